/*
 * Lets the user share a pump test's discharge measurements as plain text through any app that
 * accepts text. onCreate reads the test id and reference from the launching intent and, for a
 * non-zero id, starts a lookup of the test. afterInit then turns the loaded test into the text
 * body held in dataPackage. The share button passes that body to a system chooser, so sharing
 * before afterInit runs sends an empty body.
 */
package nl.talvara.buckettest.activities.pumptest;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixlevia.components.utils.Tools;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.utils.IconTextView;
import nl.talvara.buckettest.utils.TimeUtils;
import nl.talvara.common.Constants;
import nl.talvara.data_cache.models.pumptest.PtDataItem;

public class PT_ShareDataActivity extends PT_BaseActivity {

    private long pumpTestId;
    private long dataEntryId;
    private String dataEntryReference;
    /**
     * Starts empty and is only filled by afterInit.
     */
    private String dataPackage  = "";

    private Button startTransfer;
    private LinearLayout transferLayout;
    private IconTextView transferIcon;
    private TextView transferIconText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_data);

        Intent intent = getIntent();
        if (intent != null) {
            pumpTestId = intent.getLongExtra(Constants.PUMP_TEST_ID_NAME, 0);
            dataEntryId = intent.getLongExtra(Constants.DATA_ENTRY_ID_NAME, 0);
            dataEntryReference = intent.getStringExtra(Constants.DATA_ENTRY_REFERENCE_NAME);
        }

        // A missing extra leaves the id at its default of 0, so no lookup is started and the share
        // text is never built.
        if (pumpTestId != 0) {
            new RetrievePumpTestByIdTask(PT_ShareDataActivity.this, pumpTestId);
        }

        startTransfer =  findViewById(R.id.start_data_shareing);
        startTransfer.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initializeShare();
            }
        });

        initToolbar();
    }

    private void initializeShare() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, dataPackage);
        // If the reference extra was absent, string concatenation yields the subject "Bucket Test
        // results - null".
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Bucket Test results - " + dataEntryReference);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent,null));

    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.new_project_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.share_data_title) + " - " + dataEntryReference);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorAccent);
    }

    @Override
    protected void afterInit(){

        // Reset first so that a repeated afterInit call rebuilds the text instead of appending a
        // second copy.
        dataPackage = "";
        dataPackage += "Bucket Test results\n\n";
        dataPackage += "data set reference: " + dataEntryReference + "\n\n";
        dataPackage += "date,  time,  discharge,  unit\n";
        for (PtDataItem dataItem : pumpTest.getPumpTestData().getPtData()) {
            String dateString = TimeUtils.formatDateAbsolute(dataItem.getTsMeasure());
            String timeString = TimeUtils.formatTimeAbsolute(dataItem.getTsMeasure());
            // Only the first value and first unit of each item are exported; an item with empty
            // lists would throw here.
            String valueString = dataItem.getValues().get(0).toString();
            String unitString = "g/min";
            // Any unit other than the litre constant is labelled g/min; for example, a value of
            // 12.5 in litres becomes the row "date, time, 12.5, l/min".
            if ( dataItem.getUnits().get(0).equals(PtDataItem.LITER_PER_MIN_UNIT) ) { unitString = "l/min"; }
           dataPackage += dateString +", " + timeString +", " + valueString +", " + unitString + "\n";
        }
        dataPackage += "\n\n" + getString(R.string.info_text);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ( item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows an empty options menu while keeping the
        // toolbar's up button.
        return true;
    }

}
