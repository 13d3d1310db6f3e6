/*
 * Lists data entries stored in a Room database and lets the user create, open, submit, share or
 * delete them. The list is kept in one ArrayList that the adapter also holds, and every reload
 * clears and refills it in place before notifying the adapter. Creating an entry is a chain of
 * steps: the name dialog, then a background insert of a PumpTest, then (given a positive row id)
 * the entry gets that id as its data id and is inserted, and finally the list is reloaded. Each
 * background task reaches the activity only through a weak reference and calls back on the main
 * thread. The database field must be set, which onResume does, before any task is built.
 */
package nl.talvara.buckettest.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevia.components.adapter.AdapterListExpand;
import com.ixlevia.components.utils.Tools;
import com.ixlevia.components.widget.LineItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import nl.talvara.buckettest.BuildConfig;
import nl.talvara.buckettest.R;
import nl.talvara.buckettest.activities.pumptest.PT_MeasureActivity;
import nl.talvara.buckettest.activities.pumptest.PT_PumpTestSettingsActivity;
import nl.talvara.buckettest.activities.pumptest.PT_ShareDataActivity;
import nl.talvara.common.Constants;
import nl.talvara.data_cache.models.pumptest.PumpTest;
import nl.talvara.data_cache.room.DataEntry;
import nl.talvara.data_cache.room.Database;
import nl.talvara.transfer_data.ui.main.TransferNavHostActivity;

public class DataListActivity extends AppCompatActivity {

    /**
     * Assigned in onResume. The insert and delete tasks copy this reference when they are
     * constructed, while the load task reads it through the activity in the background, so none of
     * them may be created before onResume has run.
     */
    public Database database;
    // Storage permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private View parent_view;
    private RecyclerView recyclerView;
    private AdapterListExpand mAdapter;
    /**
     * The same instance is handed to the adapter in initComponent, so it must be mutated and never
     * reassigned, or the adapter would keep showing the old list. Click positions index into it.
     */
    private List<DataEntry> mDataEntryList = new ArrayList<>();

    /**
     * Carries the entry being created across the asynchronous pump test insert. It is set in
     * handleDialogResult and completed in commitNewDataEntry.
     */
    private DataEntry newDataEntry;

    TextView projectName;
    /**
     * Used as the project id for both the new pump test and the new data entry.
     */
    private static long mActiveProjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list);

        parent_view = findViewById(android.R.id.content);

        initToolbar();
        initComponent();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Getting the database, re-registering the button and reloading happen on every resume, so
        // returning from a child activity shows entries it changed or added. The database is set
        // here, before the load task below reads it.
        database = Database.getDatabase(DataListActivity.this);

        Button button_new_data_entry = findViewById(R.id.button_new_data_entry);
        button_new_data_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewDataEntryWithDialog();
            }
        });

        new GetAllDataEntriesTask(DataListActivity.this).execute();

    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.new_project_toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just called with a toolbar.
        getSupportActionBar().setTitle(R.string.bucket_test);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        Tools.setSystemBarColor(this, R.color.colorAccent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bucket_test_setup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_info:
                showInfoDialog();
                break;

            case R.id.action_settings:
                Intent intent = new Intent();
                intent.setClass(this, PT_PumpTestSettingsActivity.class);
                startActivity(intent);
                break;
        }

        // Handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void showInfoDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_info);

        TextView okBtn = dialog.findViewById(R.id.okButton);
        TextView versionView = dialog.findViewById(R.id.version_view);
        versionView.setText("Version: " + BuildConfig.VERSION_NAME);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void initComponent() {
        recyclerView = findViewById(R.id.recyclerView_data_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Declares that content changes do not alter the RecyclerView's own size, so full reloads
        // through notifyDataSetChanged skip a relayout of the view itself.
        recyclerView.setHasFixedSize(true);

        //set data and list adapter
        mAdapter = new AdapterListExpand(this, mDataEntryList);
        recyclerView.setAdapter(mAdapter);

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterListExpand.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DataEntry obj, int position, int action) {
                switch (action) {
                    case AdapterListExpand.ACTION_OPEN:
                        /* Open selected data entry */
                        openSelectedDataEntry(mDataEntryList.get(position));

                        break;
                    case AdapterListExpand.ACTION_SUBMIT:
                        /* Open selected data entry - transfer data tab */
                        Intent transferDataIntent = new Intent(DataListActivity.this, TransferNavHostActivity.class);
                        // The same three values (pump test id from getDataId, entry id, reference)
                        // are passed under the same keys for open, submit and share, together with
                        // the NEW_BUNDLE flag.
                        transferDataIntent.putExtra(Constants.NEW_BUNDLE, true);

                        Bundle bundle = new Bundle();
                        bundle.putLong(Constants.PUMP_TEST_ID_NAME, mDataEntryList.get(position).getDataId());
                        bundle.putLong(Constants.DATA_ENTRY_ID_NAME, mDataEntryList.get(position).getId());
                        bundle.putString(Constants.DATA_ENTRY_REFERENCE_NAME, mDataEntryList.get(position).getReference());
                        transferDataIntent.putExtras(bundle);

                        startActivity(transferDataIntent);
                        break;
                    case AdapterListExpand.ACTION_DELETE:
                        /* Confirm delete data entry */
                        confirmDeleteDataEntry(mDataEntryList.get(position));
                        break;
                    case AdapterListExpand.ACTION_SHARE:
                        /* Open share data entry */
                        Intent shareDataIntent = new Intent(DataListActivity.this, PT_ShareDataActivity.class);
                        shareDataIntent.putExtra(Constants.NEW_BUNDLE, true);

                        Bundle shareBundle = new Bundle();
                        shareBundle.putLong(Constants.PUMP_TEST_ID_NAME, mDataEntryList.get(position).getDataId());
                        shareBundle.putLong(Constants.DATA_ENTRY_ID_NAME, mDataEntryList.get(position).getId());
                        shareBundle.putString(Constants.DATA_ENTRY_REFERENCE_NAME, mDataEntryList.get(position).getReference());
                        shareDataIntent.putExtras(shareBundle);

                        startActivity(shareDataIntent);
                        break;
                }
            }
        });

    }

    private void startNewDataEntryWithDialog() {

        LayoutInflater li = LayoutInflater.from(DataListActivity.this);
        // Inflated with a null root because the AlertDialog supplies the parent for the view.
        View promptsView = li.inflate(R.layout.dialog_new_data_entry, null);

        final AppCompatEditText userInput = promptsView.findViewById(R.id.data_entry_name);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DataListActivity.this);
        alertDialogBuilder.setTitle(R.string.create_new_data_entry)
                .setView(promptsView)
                .setPositiveButton(R.string.create,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                // Not checked here. An empty name is rejected in
                                // handleDialogResult, which shows a toast instead of creating
                                // anything.
                                String dataEntryName = userInput.getText().toString();

                                handleDialogResult(dataEntryName, Constants.DATA_ENTRY_TYPE_PUMP_TEST);
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                            }
                        });
        alertDialogBuilder.show();
    }

    private void handleDialogResult(String dataEntryName, String methodValue) {
        // The name must be non-null and non-empty, so "" leads to the toast while "Well 3"
        // proceeds. A name of only spaces is not empty and passes. methodValue is compared to the
        // constant by reference, and the only caller passes DATA_ENTRY_TYPE_PUMP_TEST.
        if (dataEntryName != null && !dataEntryName.isEmpty()
                && methodValue != Constants.DATA_ENTRY_TYPE_UNKNOWN) {

            // Both ids start as placeholder constants. The data id is replaced in
            // commitNewDataEntry with the pump test row id, and the entry id is replaced in
            // InsertDataEntryTask after its own insert.
            newDataEntry = new DataEntry(Constants.NO_DATA_ENTRY_ID, Constants.NO_PUMP_TEST_ID, mActiveProjectId, dataEntryName, 0, methodValue);
            PumpTest pumpTest = new PumpTest(mActiveProjectId);
            // The pump test is inserted first because the entry needs its row id. Nothing is
            // inserted for the entry until that task calls back.
            new InsertPumpTestTask(DataListActivity.this, pumpTest).execute();

        } else {
            Toast.makeText(getApplicationContext(), R.string.enter_name_choice, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reached only from InsertPumpTestTask with a positive row id. It links the pending entry to
     * that pump test before inserting it.
     */
    private void commitNewDataEntry(long pumpTestId) {
        newDataEntry.setDataId(pumpTestId);
        new InsertDataEntryTask(DataListActivity.this, newDataEntry).execute();
    }

    /**
     * The whole list is reloaded from the database instead of adding the saved entry locally, so
     * list order and contents follow the DAO query.
     */
    private void onDataEntrySaved(DataEntry savedDataEntry) {
        new GetAllDataEntriesTask(DataListActivity.this).execute();
    }

    public void getDataEntriesForProject() {
        new GetAllDataEntriesTask(DataListActivity.this).execute();
    }

    /**
     * Runs after a delete. It uses the same full reload as a save.
     */
    private void onDataEntryDeleted() {
        new GetAllDataEntriesTask(DataListActivity.this).execute();
    }

    /**
     * Loads every data entry off the main thread and replaces the list's contents with the result.
     * If the activity is gone, doInBackground returns null and onPostExecute returns early.
     */
    private static class GetAllDataEntriesTask extends AsyncTask<Void, Void, List<DataEntry>> {

        private WeakReference<DataListActivity> activityReference;

        // only retain a weak reference to the activity
        GetAllDataEntriesTask(DataListActivity context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected List<DataEntry> doInBackground(Void... voids) {
            if (activityReference.get() != null)
                return activityReference.get().database.dataEntryDao().getAllDataEntries();
            else
                return null;
        }

        @Override
        protected void onPostExecute(List<DataEntry> dataEntryList) {
            if (activityReference.get() == null)
                return;
            // A null result empties the list rather than leaving stale rows shown.
            if (dataEntryList != null) {
                activityReference.get().mDataEntryList.clear();
                activityReference.get().mDataEntryList.addAll(dataEntryList);
                activityReference.get().mAdapter.notifyDataSetChanged();
            } else {
                activityReference.get().mDataEntryList.clear();
                activityReference.get().mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stamps the pending entry's change time, inserts it and, on success, stores the new row id on
     * the entry and reloads the activity's list.
     */
    private static class InsertDataEntryTask extends AsyncTask<Void, Void, Long> {

        private WeakReference<DataListActivity> activityReference;
        private final Database database;
        private DataEntry dataEntry;

        // only retain a weak reference to the activity; the database outlives it
        InsertDataEntryTask(DataListActivity context, DataEntry dataEntry) {
            activityReference = new WeakReference<>(context);
            database = context.database;
            this.dataEntry = dataEntry;
        }

        @Override
        protected Long doInBackground(Void... obj) {

            // Integer division truncates milliseconds to whole seconds. For example, 12345678 ms
            // becomes 12345 s.
            long dateTime = System.currentTimeMillis() / 1000; // store in seconds
            dataEntry.setChangedDateStamp(dateTime);

            // The DAO's insert result is the new row id, which onPostExecute requires to be
            // positive.
            return database.dataEntryDao().insertDataEntry(dataEntry);
        }

        @Override
        protected void onPostExecute(Long createdId) {
            // Only a positive row id is written back to the entry, and only then is the list
            // reloaded, if the activity is still there.
            if (createdId > 0 && activityReference.get() != null) {
                // Keeps the in-memory entry's id equal to its database row.
                dataEntry.setId(createdId);
                activityReference.get().onDataEntrySaved(dataEntry);
            }
        }
    }

    /**
     * Opens the measurement screen for one entry, passing its pump test id, entry id and reference
     * under the same keys used for submit and share.
     */
    private void openSelectedDataEntry(DataEntry dataEntry) {
        // Intent to open
        Intent intent = new Intent(this, PT_MeasureActivity.class);
        intent.putExtra(Constants.NEW_BUNDLE, true);

        // create bundle to pass data entry properties
        Bundle bundle = new Bundle();

        bundle.putLong(Constants.PUMP_TEST_ID_NAME, dataEntry.getDataId());
        bundle.putLong(Constants.DATA_ENTRY_ID_NAME, dataEntry.getId());
        bundle.putString(Constants.DATA_ENTRY_REFERENCE_NAME, dataEntry.getReference());
        intent.putExtras(bundle);

        // start activity
        startActivity(intent);

    }

    /**
     * Called only after the user confirms in confirmDeleteDataEntry.
     */
    private void deleteDataEntry(DataEntry dataEntry) {
        new DeleteDataEntryTask(DataListActivity.this, dataEntry).execute();
    }

    /**
     * Removes one entry by its id in the background, then asks the activity to reload the list if
     * it still exists.
     */
    private static class DeleteDataEntryTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<DataListActivity> activityReference;
        private final Database database;
        private DataEntry dataEntry;

        DeleteDataEntryTask(DataListActivity context, DataEntry dataEntry) {
            activityReference = new WeakReference<>(context);
            database = context.database;
            this.dataEntry = dataEntry;
        }

        @Override
        protected Boolean doInBackground(Void... obj) {

            // The row is removed by id only. The result is always reported as true, so the reload
            // below runs whenever the activity is still there.
            database.dataEntryDao().deleteDataEntryById(dataEntry.getId());

            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            // The Boolean result is not read. Only the activity's presence decides whether the
            // list is reloaded.
            if (activityReference.get() != null)
                activityReference.get().onDataEntryDeleted();
        }
    }

    /**
     * The confirmation message shows the entry's reference, so the user sees which entry will be
     * removed. Only the OK button triggers the delete.
     */
    private void confirmDeleteDataEntry(final DataEntry entryToDelete) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_data_entry);
        builder.setMessage(entryToDelete.getReference());

        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteDataEntry(entryToDelete);
            }
        });

        // A null listener means the Cancel button only dismisses the dialog.
        builder.setNegativeButton(R.string.CANCEL, null); // default do nothing

        builder.show();
    }

    /**
     * First step of creating an entry. It inserts a new PumpTest for the active project and hands
     * its row id to commitNewDataEntry.
     */
    private static class InsertPumpTestTask extends AsyncTask<Void, Void, Long> {
        private WeakReference<DataListActivity> activityReference;
        private final Database database;
        private PumpTest pumpTest;

        // only retain a weak reference to the activity; the database outlives it
        InsertPumpTestTask(DataListActivity context, PumpTest aPumpTest) {
            activityReference = new WeakReference<>(context);
            database = context.database;
            pumpTest = aPumpTest;
        }

        @Override
        protected Long doInBackground(Void... obj) {

            long dateTime = System.currentTimeMillis() / 1000; // store in seconds
            // The created and last-updated timestamps share one value, in seconds, so a new pump
            // test starts out unchanged since creation.
            pumpTest.setLastUpdatedTimestamp(dateTime);
            pumpTest.setCreatedTimestamp(dateTime);

            // The returned row id becomes the data id of the pending data entry.
            return database.pumpTestDao().insertPumpTest(pumpTest);
        }

        @Override
        protected void onPostExecute(Long createdId) {

            // Only a positive row id continues the chain, and only while the activity is there.
            // Otherwise the pump test is not linked, no entry is inserted and the list is not
            // reloaded, all without a message.
            if (createdId > 0 && activityReference.get() != null) {
                // store the Test id and commit the data entry
                activityReference.get().commitNewDataEntry(createdId);

            }
        }
    }
}
