package nl.talvara.buckettest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import nl.talvara.buckettest.activities.DataListActivity;
import nl.talvara.data_cache.models.pumptest.PtDataItem;
import nl.talvara.data_cache.models.pumptest.PumpTest;
import nl.talvara.data_cache.room.DataEntry;
import nl.talvara.data_cache.room.Database;

/** Data made as the app makes it, and the app started as the launcher starts it. */
public final class DataSets {

    public static Database db() {
        return Database.getDatabase(RuntimeEnvironment.getApplication());
    }

    /** A data set as the list stores it: a PumpTest row holding the items, then its DataEntry. */
    public static DataEntry dataSet(String name, PtDataItem... items) {
        PumpTest pumpTest = new PumpTest(0);
        for (PtDataItem item : items) {
            pumpTest.getPumpTestData().addPumpTestDataItem(item);
        }
        pumpTest.serializeDataJson();
        DataEntry entry = new DataEntry(0, db().pumpTestDao().insertPumpTest(pumpTest), 0, name, 0, "PUMPTEST");
        entry.setId(db().dataEntryDao().insertDataEntry(entry));
        return entry;
    }

    /** A measurement as the measure screen stores it: discharge first, then any comment. */
    public static PtDataItem discharge(long ts, float value, String unit, String comment) {
        PtDataItem item = new PtDataItem(ts, PtDataItem.DISCHARGE_TYPE, null);
        item.addKeyValueUnit("DISCHARGE", value, unit);
        if (comment != null) {
            item.addKeyValueUnit("COMMENT", PtDataItem.NO_DATA, comment);
        }
        return item;
    }

    public static DataListActivity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        DataListActivity list = (DataListActivity) Robolectric
                .buildActivity(DataListActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }
}
