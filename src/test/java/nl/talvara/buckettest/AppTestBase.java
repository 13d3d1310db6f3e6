package nl.talvara.buckettest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import nl.talvara.data_cache.room.Database;

/**
 * Common ground of the app's tests: each test gets a new database file, and the app's
 * AsyncTasks run their background part at once on the test's thread (the database allows
 * main-thread queries); their results arrive when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void runTasksInline() {
        Database.destroyInstance();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void closeDatabase() {
        Database.getDatabase(RuntimeEnvironment.getApplication()).close();
        Database.destroyInstance();
    }

    /** Runs what is due on the main looper: posted results, callbacks and animation frames. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
