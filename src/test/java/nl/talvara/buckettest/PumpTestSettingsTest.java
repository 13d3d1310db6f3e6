/*
 * Checks that the flow unit picked in the settings screen is written as JSON to shared preferences
 * and read back by other code. Every test uses the same preference file and key through prefs()
 * and storedJson(), so what one screen saves is what the next screen or
 * PumpTestSettings.getPtSettings reads. The JSON holds both flowUnit and lengthUnit, and picking a
 * flow radio button sets both: saving the second button stores IMPERIAL for each. A choice is
 * stored by the menu's save item and by back, and an empty store is filled with SI on the first
 * read.
 */
package nl.talvara.buckettest;

import static nl.talvara.buckettest.DataSets.dataSet;
import static nl.talvara.buckettest.DataSets.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import nl.talvara.buckettest.activities.DataListActivity;
import nl.talvara.buckettest.activities.pumptest.PT_MeasureActivity;
import nl.talvara.buckettest.activities.pumptest.PT_PumpTestSettingsActivity;
import nl.talvara.buckettest.shared_prefs.PumpTestSettings;
import nl.talvara.data_cache.room.DataEntry;

/** Job 5: the flow unit chosen in the settings screen, kept as JSON in shared preferences. */
public class PumpTestSettingsTest extends AppTestBase {

    /**
     * Expected stored strings are compared as exact text, so key order and the lack of spaces
     * matter.
     */
    private static final String SI_JSON = "{\"flowUnit\":\"SI\",\"lengthUnit\":\"SI\"}";
    private static final String IMP_JSON = "{\"flowUnit\":\"IMPERIAL\",\"lengthUnit\":\"IMPERIAL\"}";

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("nl.talvara.buckettest.prefs", Context.MODE_PRIVATE);
    }

    /**
     * Gives null when nothing has been stored under the key, which keeps "never written" apart
     * from a stored value.
     */
    private static String storedJson() {
        return prefs().getString("nl.talvara.buckettest.pt_settings", null);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensSettingsShowingSiAndSaveOfImperialRelabelsMeasureScreen() {
        // The data set exists before the app starts, so the list has a row and the measure screen
        // below has a pump test id to open.
        DataEntry entry = dataSet("Well A");
        DataListActivity list = startApp();
        shadowOf(list).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PT_PumpTestSettingsActivity.class.getName(), intent.getComponent().getClassName());

        PT_PumpTestSettingsActivity settings =
                Robolectric.buildActivity(PT_PumpTestSettingsActivity.class, intent).setup().get();
        RadioGroup group = settings.findViewById(R.id.pt_settings_rg_flow);
        // With nothing stored, the first button is checked; the next line confirms it is child
        // index 0, the SI choice.
        assertEquals(R.id.pt_settings_radio_unit_f1, group.getCheckedRadioButtonId());
        assertEquals(0, group.indexOfChild(settings.findViewById(R.id.pt_settings_radio_unit_f1)));
        group.check(R.id.pt_settings_radio_unit_f2);
        // Saving from the menu writes both units as IMPERIAL even though only the flow group was
        // changed.
        shadowOf(settings).clickMenuItem(R.id.action_save);
        assertEquals(IMP_JSON, storedJson());

        // Opened by explicit intent with the three extras a data set needs, so the measure screen
        // reads the units just saved.
        Intent open = new Intent(list, PT_MeasureActivity.class)
                .putExtra("nl.talvara.buckettest.pump_test_id", entry.getDataId())
                .putExtra("nl.talvara.buckettest.data_entry_id", entry.getId())
                .putExtra("nl.talvara.buckettest.data_entry_reference", entry.getReference());
        PT_MeasureActivity measure = Robolectric.buildActivity(PT_MeasureActivity.class, open).setup().get();
        // Lets posted work finish so the labels are set before they are read.
        idle();
        assertEquals("Bucket size (gallons)", text(measure, R.id.pt_discharge_barrel_size));
        assertEquals("Discharge (g/min)", text(measure, R.id.pt_discharge_flow));
    }

    @Test
    public void backShowsStoredImperialAndStoresChangedChoice() {
        // commit writes synchronously, so the settings screen built next sees the IMPERIAL choice.
        prefs().edit().putString("nl.talvara.buckettest.pt_settings", IMP_JSON).commit();
        PT_PumpTestSettingsActivity settings =
                Robolectric.buildActivity(PT_PumpTestSettingsActivity.class).setup().get();
        RadioGroup group = settings.findViewById(R.id.pt_settings_rg_flow);
        assertEquals(R.id.pt_settings_radio_unit_f2, group.getCheckedRadioButtonId());
        group.check(R.id.pt_settings_radio_unit_f1);
        // Back stores the changed choice and then finishes; no save item is pressed, yet SI_JSON
        // is written.
        settings.onBackPressed();
        assertEquals(SI_JSON, storedJson());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void firstReadGivesSiAndStoresItThenStoredJsonIsRead() {
        Context context = RuntimeEnvironment.getApplication();
        // With no stored JSON the first read gives SI for both units and also writes SI_JSON, so
        // later reads find a value.
        PumpTestSettings first = PumpTestSettings.getPtSettings(context);
        assertEquals(PumpTestSettings.SI, first.getFlowUnit());
        assertEquals(PumpTestSettings.SI, first.getLengthUnit());
        assertEquals(SI_JSON, storedJson());

        // After the stored JSON is overwritten, the next read gives IMP, not the SI of the first
        // result.
        prefs().edit().putString("nl.talvara.buckettest.pt_settings", IMP_JSON).commit();
        PumpTestSettings stored = PumpTestSettings.getPtSettings(context);
        assertEquals(PumpTestSettings.IMP, stored.getFlowUnit());
        assertEquals(PumpTestSettings.IMP, stored.getLengthUnit());
    }
}
