/*
 * Hosts the two measurement tabs, discharge entry and results, for the pump test that
 * PT_BaseActivity loads. onCreate sets the layout, reads the ids and the data entry reference from
 * the intent, and builds the toolbar. The tab listener and the first fragment are set up only in
 * afterInit, after pumpTest has been loaded, so neither fragment is shown before data exists.
 * Fragments send PT_SAVE_DATA to onFragmentInteraction, which stores the shared pumpTest through
 * the base class's UpdatePumpTestTask. ptDataItemEdit is the static slot that
 * PT_EditDataDialogActivity reads and writes.
 */
package nl.talvara.buckettest.activities.pumptest;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.ixlevia.components.utils.Tools;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.fragments.pumptest.PT_MeasureFragment_1_Discharge;
import nl.talvara.buckettest.fragments.pumptest.PT_MeasureFragment_2_Results;
import nl.talvara.common.Constants;
import nl.talvara.data_cache.models.pumptest.PtDataItem;

/*
Pump test measurement activity
 */

public class PT_MeasureActivity extends PT_BaseActivity implements PT_MeasureFragment_1_Discharge.OnDischargeFragmentInteractionListener, PT_MeasureFragment_2_Results.OnResultsFragmentInteractionListener {

    /**
     * Static item that PT_EditDataDialogActivity edits in place.
     */
    public static PtDataItem ptDataItemEdit;

    /**
     * Separate from the base class's private static fields with the same names.
     */
    private long pumpTestId;
    /**
     * Used in the toolbar title. When the extra is absent, this is null and the title ends in
     * "null".
     */
    private static String dataEntryReference;
    private long dataEntryId;

    private PT_MeasureFragment_1_Discharge dischargeFrag;
    private PT_MeasureFragment_2_Results resultsFrag;

    private FragmentManager mFragmentManager;
    private TabLayout tabLayout;

    protected void onCreate(Bundle savedInstanceState) {

        // The base class starts the load here, but its result is delivered on the main thread
        // after onCreate returns, so tabLayout is assigned before afterInit uses it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pt_activity_measure);

        mFragmentManager = getSupportFragmentManager();

        tabLayout = findViewById(R.id.measureTabs);

        Intent intent=getIntent();

        if (intent != null) {
            long ptId = intent.getLongExtra(Constants.PUMP_TEST_ID_NAME,0);
            long dataEntryId = intent.getLongExtra(Constants.DATA_ENTRY_ID_NAME,0);
            dataEntryReference = intent.getStringExtra(Constants.DATA_ENTRY_REFERENCE_NAME);

            this.pumpTestId = ptId;
            this.dataEntryId = dataEntryId;
        }

        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.pt_measure_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.data_set) +  " - " + dataEntryReference);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorAccent);

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // listen for tab changes
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                moveToTab(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // default to first tab
        moveToTab(0);

    }

    // show fragment
    private void replaceFragment(Fragment frag)
    {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.measureContentFragment, frag);

        // commitAllowingStateLoss lets the swap go through even when the load finishes after the
        // state was saved, at the cost of losing that transaction on restore.
        transaction.commitAllowingStateLoss();

    }

    // select tab
    private void moveToTab(int index) {
        switch (index) {
            case 0:
            {
                // Each fragment is created once and then reused, so switching tabs keeps the same
                // instances.
                if (dischargeFrag == null) {
                    dischargeFrag = PT_MeasureFragment_1_Discharge.newInstance();
                }
                replaceFragment(dischargeFrag);

                // Selecting the tab keeps the highlight in line when moveToTab is called directly
                // instead of from the listener.
                tabLayout.getTabAt(0).select();
                break;
            }
            case 1: {
                if (resultsFrag == null) {
                    resultsFrag = PT_MeasureFragment_2_Results.newInstance();
                }
                replaceFragment(resultsFrag);
                tabLayout.getTabAt(1).select();
                break;
            }
        }

    }

    // make sure data is saved
    @Override
    public void onFragmentInteraction(String message) {

        // Other messages are ignored. The true argument is the saveDataOnly flag.
        if (message.equals(Constants.PT_SAVE_DATA)) {
            // update
            new UpdatePumpTestTask(this, true).execute();
        }
    }

}
