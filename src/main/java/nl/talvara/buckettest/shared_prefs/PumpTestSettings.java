/*
 * Holds the user's flow and length unit choices, each SI or IMPERIAL, and loads them from private
 * shared preferences as Gson JSON. When nothing is stored yet, the SI defaults are written back
 * before being returned, so later reads take the parse path.
 */
package nl.talvara.buckettest.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import nl.talvara.common.Constants;

public class PumpTestSettings {

    private String flowUnit;
    private String lengthUnit;
    public static String SI = "SI";
    public static String IMP = "IMPERIAL";

    /**
     * Imperial gallon conversion factors. Their product is about 1, so converting there and back
     * ends close to the start value.
     */
    public static final float GALLON_TO_LITER = 4.546095f;
    public static final float LITER_TO_GALLON = 0.219969f;

    public PumpTestSettings() {
        flowUnit = SI;
        lengthUnit = SI;
    }

    public String getLengthUnit() {
        return lengthUnit;
    }

    public void setLengthUnit(String lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public String getFlowUnit() {
        return flowUnit;
    }

    public void setFlowUnit(String flowUnit) {
        this.flowUnit = flowUnit;
    }

    /**
     * Gson skips static fields by default, so only the two instance unit strings are stored and
     * restored.
     */
    public static PumpTestSettings getPtSettings(Context context){
        PumpTestSettings pumpTestSettings;
        SharedPreferences prefs = context.getSharedPreferences(Constants.APP_PREFS, Context.MODE_PRIVATE);
        String settingsJSON = prefs.getString(Constants.PUMP_TEST_SETTINGS, "");

        Gson gson = new Gson();

        if(settingsJSON.isEmpty()){
            pumpTestSettings = new PumpTestSettings();
            String ptSettingsJSON = gson.toJson(pumpTestSettings);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(Constants.PUMP_TEST_SETTINGS, ptSettingsJSON);
            edit.apply();
        } else {
            pumpTestSettings = gson.fromJson(settingsJSON, PumpTestSettings.class);
        }

        return pumpTestSettings;
    }
}
