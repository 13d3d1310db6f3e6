package nl.talvara.buckettest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.TimeZone;

import nl.talvara.data_cache.room.Database;

/**
 * Common ground of the app's tests: each test gets a new database file, and the app's
 * AsyncTasks run their background part at once on the test's thread (the database allows
 * main-thread queries); their results arrive when the main looper is idled. Dates are shown in
 * UTC, so fixed times read the same on every machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private TimeZone zone;

    @Before
    public void runTasksInline() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Database.destroyInstance();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void closeDatabase() {
        TimeZone.setDefault(zone);
        Database.getDatabase(RuntimeEnvironment.getApplication()).close();
        Database.destroyInstance();
    }

    /** Runs what is due on the main looper: posted results, callbacks and animation frames. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
