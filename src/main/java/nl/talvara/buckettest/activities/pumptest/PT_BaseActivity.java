/*
 * Loads one pump test from the Room database on a background task when the activity is created,
 * and writes it back on request, so subclasses can work on it through two hooks. onCreate reads
 * the pump test id and data entry id from the intent and starts RetrievePumpTestByIdTask. When
 * that task finishes, it stores the record in the static pumpTest, deserializes it and calls
 * afterInit. UpdatePumpTestTask serializes pumpTest, writes it through the DAO and then calls
 * afterUpdate. An update therefore needs a completed load first, because pumpTest stays null until
 * then.
 */
package nl.talvara.buckettest.activities.pumptest;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import nl.talvara.common.Constants;
import nl.talvara.data_cache.models.pumptest.PumpTest;
import nl.talvara.data_cache.room.Database;
import nl.talvara.data_cache.room.PumpTestDao;

/*
Base activity for handling db access
 */

public class PT_BaseActivity extends AppCompatActivity {

    /**
     * Static, so every instance and subclass shares one record. It is null until the retrieve task
     * delivers a non-null result.
     */
    public static PumpTest pumpTest;
    private Context context;
    private Database database;

    /**
     * Static, so an id from an earlier launch is reused when a later intent has no id extra. A
     * missing extra reads as 0.
     */
    private static long pumpTestId;
    private static long dataEntryId;

    // overriden for after init activities
    protected void afterInit() {
    }

    // override for after save activities
    protected void afterUpdate() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = this;

        database = Database.getDatabase(this);

        // check if data was provided
        Intent intent=getIntent();

        long ptId = intent.getLongExtra(Constants.PUMP_TEST_ID_NAME,0);
        // Overwritten on every creation, and 0 when the extra is absent.
        dataEntryId = intent.getLongExtra(Constants.DATA_ENTRY_ID_NAME,0);

        // keep the previous pump test id if none was provided
        if (ptId != 0) {
            pumpTestId = ptId;
        }

        // retrieve pump test from storage
        new RetrievePumpTestByIdTask(this, pumpTestId).execute();
    }

    // save changed pump test

    public class UpdatePumpTestTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<PT_BaseActivity> activityReference;
        private boolean saveDataOnly;

        UpdatePumpTestTask(PT_BaseActivity context, boolean saveDataOnly) {
            activityReference = new WeakReference<>(context);
            this.saveDataOnly = saveDataOnly;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Serializing first puts the in-memory data into the JSON form that the DAO stores.
            // This needs pumpTest to be loaded, or the call fails on null.
            pumpTest.serializeDataJson();

            // update
            PumpTestDao ptDao = activityReference.get().database.pumpTestDao();
            ptDao.updatePumpTest(pumpTest);
            return true;

        }

        protected void onPostExecute(Boolean result) {

            // afterUpdate runs on the UI thread, and only for a true result, which doInBackground
            // returns once the DAO call completes.
            if (result) {
                afterUpdate();
            }

        }
    }

    // get a pump test by id
    protected class RetrievePumpTestByIdTask extends AsyncTask<Void, Void, PumpTest> {

        private WeakReference<PT_BaseActivity> activityReference;
        long pumpTestId;

        // only retain a weak reference to the activity
        RetrievePumpTestByIdTask(PT_BaseActivity context, long pumpTestId ) {
            activityReference = new WeakReference<>(context);
            this.pumpTestId = pumpTestId;

        }

        protected PumpTest doInBackground(Void... voids) {

            // Returns null if the activity has been collected, and onPostExecute treats that as
            // nothing loaded.
            if (activityReference.get() != null) {
                return activityReference.get().database.pumpTestDao().getPumpTestById(pumpTestId);
            } else {
                return null;
            }
        }

        protected void onPostExecute(PumpTest result) {

            // A null result (no row found, or the activity is gone) leaves the previous pumpTest
            // in place and skips afterInit.
            if (result != null) {

                pumpTest = result;

                // deserialize
                pumpTest.deserializeJson();

                // Called only after deserializeJson, so subclasses see the decoded data.
                afterInit();
            }

        }
    }

}
