/*
 * Lets the user enter or change one discharge reading (time, discharge amount, optional comment)
 * on the static PT_MeasureActivity.ptDataItemEdit. onCreate reads the item type, edit type and
 * starting timestamp from the extras, and sets the unit labels from the flow unit setting. It also
 * wires a numeric keyboard dialog to the discharge field and a time picker to the time field, and
 * fills the fields when an existing item is updated. The time picker reports back through
 * MyInnerHandler, which stores the picked hour, minute and second and calls setNewTime. Save
 * checks the fields with qualityOk, writes them into the shared item with getData and returns
 * RESULT_OK with a save extra. Close and back return RESULT_OK without that extra.
 */
package nl.talvara.buckettest.activities.pumptest;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.Date;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.dialogs.pumptest.TimeDialog;
import nl.talvara.buckettest.fragments.pumptest.PT_MeasureFragment_2_Results;
import nl.talvara.buckettest.shared_prefs.PumpTestSettings;
import nl.talvara.buckettest.utils.CustomDialog;
import nl.talvara.buckettest.utils.SoftKeyboardTextView;
import nl.talvara.buckettest.utils.TimeUtils;
import nl.talvara.common.Constants;
import nl.talvara.data_cache.models.pumptest.PtDataItem;

/* Edit data dialog activity

 */

public class PT_EditDataDialogActivity extends AppCompatActivity {

    private TextView timeView;
    private TextView dischargeView;
    private EditText commentView;

    private LinearLayout dischargeLayout;


    /**
     * Static, so the handler can dismiss the picker that showTimeDialog opened.
     */
    private static DialogFragment timeFragment;
    private PumpTestSettings ptSettings;
    private MyInnerHandler mHandler;

    protected  boolean dataChanged;
    private int mHour, mMinute, mSecond;
    private String itemType, editType;
    /**
     * Base time for the picker until the user picks a time.
     */
    private Long startingTimestamp;
    /**
     * Null until a time is picked. Once set, it replaces the item's measure time in getData and
     * seeds the next picker.
     */
    private Long newTimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.pt_activity_edit_data_dialog);

        dischargeLayout = findViewById(R.id.pt_edit_discharge_layout);
        timeView = findViewById(R.id.pt_edit_time_view);
        dischargeView = findViewById(R.id.pt_edit_discharge_view);
        commentView = findViewById(R.id.pt_edit_comment_view);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // editType must arrive in the extras, because the hydrate check and showTimeDialog call
        // equals on it.
        if ( !extras.isEmpty()) {
            itemType = extras.getString(Constants.PUMP_TEST_ITEM_TYPE_NAME);
            editType = extras.getString(Constants.PT_EDIT_ITEM_TYPE);
            // Bundle.getLong gives 0 for a missing key, so the picker would then start from the
            // epoch.
            startingTimestamp = extras.getLong(Constants.PT_START_TIMESTAMP);
        }

        ptSettings = PumpTestSettings.getPtSettings(this);

        // show unit labels
        TextView levelText = findViewById(R.id.pt_edit_data_level_text);
        TextView dischargeText = findViewById(R.id.pt_edit_data_discharge_text);

        // the level label stays hidden, so the flow unit picks the labels
        if (ptSettings.getFlowUnit().equals(PumpTestSettings.SI)) {
            dischargeText.setText(R.string.discharge_l_per_min);
            levelText.setText(R.string.level_m);
        } else {
            levelText.setText(R.string.level_f);
            dischargeText.setText(R.string.discharge_g_per_min);
        }

        String discharge_unit;

        // This unit string becomes the title of the numeric keyboard dialog.
        if (ptSettings.getFlowUnit().equals(PumpTestSettings.SI)) {
            discharge_unit = getString(R.string.discharge_l_per_min);
        }  else {
            discharge_unit = getString(R.string.discharge_g_per_min);
        }

        dischargeLayout.setVisibility(View.VISIBLE);
        addNumericKeyboard(dischargeView, discharge_unit);

        timeView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        } );

        // save
        findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // data validation

                if (!qualityOk(itemType)) return;

                // convert to pump test data entry item
                getData(PT_MeasureActivity.ptDataItemEdit, itemType);

                // pass back to data entry
                Intent resultIntent = new Intent();
                // This extra tells a save apart from the plain RESULT_OK that close and back
                // return.
                resultIntent.putExtra(PT_MeasureFragment_2_Results.RESULT_CODE_SAVE_STRING, PT_MeasureFragment_2_Results.RESULT_CODE_SAVE);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        // cancel
        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While dataChanged is true, the click does nothing and the screen stays open.
                if (dataChanged) {
                    // keep the dialog open while data is changed

                } else {
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });

        //  if item exists, hydrate fields
        if (PT_MeasureActivity.ptDataItemEdit != null) {
            // Only update mode fills in the fields. New mode starts empty, even when an item is
            // present.
            if (editType.equals(Constants.PT_EDIT_ITEM_UPDATE)) {
                hydrateFields(PT_MeasureActivity.ptDataItemEdit, itemType);
            }
        }

        mHandler = new MyInnerHandler(this);
    }

    // display time picker
    private void showTimeDialog() {

        FragmentTransaction ftTime = getFragmentManager().beginTransaction();
        // Removes any earlier "dialog" fragment first, so two pickers never stack.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            ftTime.remove(prev);
        }

        ftTime.addToBackStack(null);

        Date measureDate;

       // The picker opens at the last picked time, otherwise at the starting timestamp.
       if (newTimeStamp != null) {
           measureDate = new Date(newTimeStamp);
       }else {
           measureDate = new Date(startingTimestamp);

           // New items start at 00:00:00 local time on the starting day. For example, a start of
           // 14:35:10 opens the picker at 0:0:0 on the same date.
           if (editType.equals(Constants.PT_EDIT_ITEM_NEW)) { // start at midnight
               measureDate.setHours(0);
               measureDate.setMinutes(0);
               measureDate.setSeconds(0);
           }
       }

        int hour = measureDate.getHours();
        int minute = measureDate.getMinutes();
        int second = measureDate.getSeconds();

        timeFragment = TimeDialog.newInstance(mHandler, hour, minute, second);
        timeFragment.show(ftTime, "dialog");

    }

    // set new discharge time
    private void setNewTime() {

        // Keeps the date of the item's measure timestamp and replaces only hour, minute and
        // second. For example, an item at 08:00:00 and a pick of 10:15:30 give 10:15:30 on the
        // same day. This needs ptDataItemEdit to be non-null.
        long timeStamp = PT_MeasureActivity.ptDataItemEdit.getTsMeasure();
        Date measureDate = new Date(timeStamp);
        measureDate.setHours(mHour);
        measureDate.setMinutes(mMinute);
        measureDate.setSeconds(mSecond);
        newTimeStamp = measureDate.getTime();

        timeView.setText(TimeUtils.formatTimeAbsolute(newTimeStamp));
    }

    // save new discharge point
    private void getData(PtDataItem ptDataItem, String itemType) {

        // discharge

        ptDataItem.clearKeyValues();

        if (newTimeStamp != null) {
            ptDataItem.setTsMeasure(newTimeStamp);
        }

        // qualityOk has already rejected empty text before this parse.
        Float dischargeAmount = Float.valueOf(dischargeView.getText().toString());

        // we're storing flow in SI units so convert to SI if entered in IMP
        if (ptSettings.getFlowUnit().equals(PumpTestSettings.SI)) {
            ptDataItem.addKeyValueUnit(PtDataItem.DISCHARGE_TYPE, dischargeAmount, PtDataItem.LITER_PER_MIN_UNIT);
        } else {
            // Imperial input is scaled by GALLON_TO_LITER, so the stored unit is always litres per
            // minute.
            Float dischargeImp = dischargeAmount * PumpTestSettings.GALLON_TO_LITER;
            ptDataItem.addKeyValueUnit(PtDataItem.DISCHARGE_TYPE, dischargeImp, PtDataItem.LITER_PER_MIN_UNIT);
        }

        // comment
        if (!commentView.getText().toString().isEmpty()) {
            // The comment text goes in the unit slot with NO_DATA as the value, which is why
            // hydrateFields reads it from getUnits().get(1).
            ptDataItem.addKeyValueUnit(PtDataItem.COMMENT_TYPE, PtDataItem.NO_DATA, commentView.getText().toString() );
        }

    }

    /**
     * Returns RESULT_OK without the save extra, so the caller can tell that nothing was saved.
     */
    public void onBackPressed() {

        Intent resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
        finish();

    }

    // if editing existing item, hydrate fields
    private void hydrateFields(PtDataItem dataItem, String itemType) {

        // time
        timeView.setText(TimeUtils.formatTimeAbsolute(dataItem.getTsMeasure()));

        // discharge / level

        // saved in SI units, reconvert to imperial
        if (ptSettings.getFlowUnit().equals(PumpTestSettings.SI)) {
            // Index 0 holds the discharge that getData wrote, already in litres per minute.
            dischargeView.setText(String.valueOf(dataItem.getValues().get(0)));
        } else {
            // Reverses the conversion made in getData, using LITER_TO_GALLON.
            Float imp_discharge = dataItem.getValues().get(0) * PumpTestSettings.LITER_TO_GALLON;
            dischargeView.setText("" + imp_discharge);
        }

        // comment
        if (dataItem.getValues().size() >  1) {
            commentView.setText( dataItem.getUnits().get(1));
        }

    }

    public boolean qualityOk(String itemType) {

        // data validation
        boolean ok = true;

        // time
        if (timeView.getText().toString().isEmpty()) {
            ok = false;
            Toast.makeText(this, R.string.no_time_entered, Toast.LENGTH_SHORT).show();
            return ok;
        }

        if (dischargeView.getText().toString().isEmpty() ) {
            ok = false;
            Toast.makeText(this, R.string.no_data_specified, Toast.LENGTH_SHORT).show();
        }

        return ok;
    }

    // allow editing on numeric keyboard
    private void addNumericKeyboard(final TextView view, final String title) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click makes a new keyboard view seeded with the current text. OK copies the
                // result back, and dismissing leaves the field unchanged.
                final SoftKeyboardTextView softKeyboardTextView = new SoftKeyboardTextView(v.getContext());
                softKeyboardTextView.setText(view.getText().toString());
                CustomDialog dialog = CustomDialog.getDialog(PT_EditDataDialogActivity.this, softKeyboardTextView, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.setText(softKeyboardTextView.getText());
                    }
                }, null, getResources().getString(R.string.OK), null);

                dialog.setTitle(title);
                dialog.show();
            }
        });

    }

    // handle pick dialogs
    private class MyInnerHandler extends Handler {
        WeakReference<PT_EditDataDialogActivity> mAct;

        MyInnerHandler(PT_EditDataDialogActivity aAct) {
            mAct = new WeakReference<>(aAct);
        }

        @Override
        public void handleMessage(Message msg) {

            Bundle b = msg.getData();

            String messageText = b.getString("msg");

            // Messages with any other text fall through and are ignored.
            switch (messageText) {

                case TimeDialog.CANCEL_MESSAGE:
                    timeFragment.dismiss();
                    break;

                // The picked values go into fields first, because setNewTime reads them from
                // there.
                case TimeDialog.SET_TIME_MESSAGE:
                    mHour = b.getInt("set_hour");
                    mMinute = b.getInt("set_minute");
                    mSecond = b.getInt("set_second");
                    setNewTime();
                    timeFragment.dismiss();
                    break;

            }
        }
    }

}
