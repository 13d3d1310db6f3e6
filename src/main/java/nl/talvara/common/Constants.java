/*
 * Holds app-wide string keys, zero-valued "no id" markers and a debug flag, and maps the device's
 * system language to one of three supported language codes. The string and number members are
 * plain constants. getLocaleCode is the only logic, and it reads the system configuration again on
 * every call.
 */
package nl.talvara.common;

import android.content.res.Resources;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public class Constants {
    public final static boolean DEBUG = false;  // make sure this is false before compiling a release version!

    // locales
    public final static String ENGLISH_CODE    = "en";
    public final static String PORTUGUESE_CODE = "pt";
    public final static String FRENCH_CODE     = "fr";

    public final static String NEW_BUNDLE = "nl.talvara.buckettest.NEW_BUNDLE";

    public static final String APP_PREFS = "nl.talvara.buckettest.prefs";
    public static final String PT_START_TIMESTAMP = "nl.talvara.buckettest.pt_start_timestamp";

    public final static String PT_SAVE_DATA = "SAVE_DATA";
    public final static String PT_DISCHARGE_DURING_FILLING = "DURING_FILLING";
    public final static String PT_DISCHARGE_BEFORE_FILLING = "BEFORE_FILLING";
    public final static String PT_DISCHARGE_FILLING_STOPPED = "FILLING_STOPPED";


    public final static String PT_EDIT_ITEM_TYPE = "nl.talvara.buckettest.pt_edit_item_type";

    public final static String PT_EDIT_ITEM_NEW = "NEW";
    public final static String PT_EDIT_ITEM_UPDATE = "UPDATE";

    public final static String DATA_ENTRY_ID_NAME = "nl.talvara.buckettest.data_entry_id";  // key for the data entry id.
    public final static String PUMP_TEST_ID_NAME = "nl.talvara.buckettest.pump_test_id";    // key for the pump test id.
    public final static String DATA_ENTRY_REFERENCE_NAME = "nl.talvara.buckettest.data_entry_reference";  // key to the reference

    public final static String PUMP_TEST_ITEM_TYPE_NAME = "nl.talvara.buckettest.pt_item_type";

    public final static String PUMP_TEST_SETTINGS = "nl.talvara.buckettest.pt_settings";

    // The data entry type key and its values.
    public final static String DATA_ENTRY_TYPE = "DATA_ENTRY_TYPE";
    public final static String DATA_ENTRY_TYPE_PUMP_TEST = "PUMPTEST";
    public final static String DATA_ENTRY_TYPE_UNKNOWN = "UNKNOWN";

    /**
     * Zero stands for "no id" for data entries, pump tests and projects. This matches the
     * DataEntry insert in DataEntryDao_Impl, where nullif(?, 0) turns an id of 0 into NULL so
     * SQLite assigns a new row id.
     */
    public final static long NO_DATA_ENTRY_ID = 0;
    public final static long NO_PUMP_TEST_ID = 0;
    public final static long NO_PROJECT_ID = 0;

    public enum SERIESTYPE {
    }

    /**
     * Returns "fr" or "pt" only when the first locale of the system configuration has exactly that
     * language code. Any other language, or no locale at all, falls back to "en". Example: pt-BR
     * gives language "pt" and returns "pt", while de-DE returns "en".
     */
    public static String getLocaleCode(){
        String localeCode = Constants.ENGLISH_CODE;
        // Resources.getSystem() reads the device-wide configuration, not one overridden for the
        // app. The null check covers the case where no first locale is returned.
        Locale current = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        if (current != null) {
            String language = current.getLanguage();
            Log.d("MTW", "language:" + language);
            // The comparison is case-sensitive, which works because Locale.getLanguage gives
            // lowercase codes.
            if (language.equals(Constants.FRENCH_CODE)) {
                localeCode = Constants.FRENCH_CODE;
            } else if(language.equals(Constants.PORTUGUESE_CODE)){
                localeCode = Constants.PORTUGUESE_CODE;
            }
        }
        return localeCode;
    }

}
