/*
 * Lets the user choose SI or imperial units for pump tests, and stores the choice as JSON in the
 * app's shared preferences. hydrateFields reads the current settings through
 * PumpTestSettings.getPtSettings and checks the matching radio button. saveData builds a new
 * PumpTestSettings from the position of the checked button, serializes it with Gson and writes it
 * under Constants.PUMP_TEST_SETTINGS. Saving happens from the toolbar save action, and also when
 * the user leaves through up or back.
 */
package nl.talvara.buckettest.activities.pumptest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.shared_prefs.PumpTestSettings;
import nl.talvara.common.Constants;

public class PT_PumpTestSettingsActivity extends AppCompatActivity {

    private RadioGroup      flowRadioGroup;
    PumpTestSettings        ptSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pt_pump_test_settings_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        flowRadioGroup = findViewById(R.id.pt_settings_rg_flow);

        hydrateFields();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pt_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up and back both go through GoBack, so leaving saves before finishing.
                GoBack();
                break;
            case R.id.action_save:
                saveData();
                break;
         }
        return super.onOptionsItemSelected(item);
    }

    private void hydrateFields() {

        // Assigned only here. saveData works on its own new instance.
        ptSettings = PumpTestSettings.getPtSettings(this);

        if (ptSettings.getFlowUnit().equals(PumpTestSettings.SI)) {
            flowRadioGroup.check(R.id.pt_settings_radio_unit_f1); // check first item
        } else {
            flowRadioGroup.check(R.id.pt_settings_radio_unit_f2);
        }
    }

    private void saveData() {

        // A new object, so the stored JSON holds only what is set below plus what a new instance
        // carries.
        PumpTestSettings ptSettings = new PumpTestSettings();

        // -1 means that no radio button is checked.
        if (flowRadioGroup.getCheckedRadioButtonId() == -1)
        {
            Toast.makeText(getApplicationContext(), "Please select flow unit", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            int radioId = flowRadioGroup.getCheckedRadioButtonId();

            View radioButton = flowRadioGroup.findViewById(radioId);

            // The child position decides the unit, not the id. Position 0 sets SI for both flow
            // and length, and any other position sets IMP. This depends on the radio buttons being
            // direct children in that order.
            int index = flowRadioGroup.indexOfChild(radioButton);

            if (index == 0) {
                ptSettings.setFlowUnit(PumpTestSettings.SI);
                ptSettings.setLengthUnit(PumpTestSettings.SI);
            } else {
                ptSettings.setFlowUnit(PumpTestSettings.IMP);
                ptSettings.setLengthUnit(PumpTestSettings.IMP);
            }
        }

        // save as JSON
        Gson gson = new Gson();

        String jsonPtSettings = gson.toJson(ptSettings);

        // save to shared prefs

        SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences(Constants.APP_PREFS, Context.MODE_PRIVATE).edit();
        prefsEditor.putString(Constants.PUMP_TEST_SETTINGS, jsonPtSettings);
        // apply writes the preferences in the background and does not report failure.
        prefsEditor.apply();

        Toast.makeText(getApplicationContext(), "Settings saved", Toast.LENGTH_SHORT).show();

    }

    public void onBackPressed() {

        GoBack();
    }

    void GoBack() {

        saveData();
        // Runs even when saveData returned early because no unit was selected.
        finish();
    }


}
