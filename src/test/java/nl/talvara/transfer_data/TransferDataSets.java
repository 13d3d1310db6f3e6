package nl.talvara.transfer_data;

import android.content.Context;

import nl.talvara.data_cache.models.pumptest.PtDataItem;
import nl.talvara.data_cache.models.pumptest.PumpTest;
import nl.talvara.data_cache.room.DataEntry;
import nl.talvara.data_cache.room.Database;

/** Stores a data set as the app does: a pump test with its measurements, then its data entry. */
public final class TransferDataSets {

    private TransferDataSets() {
    }

    /** Measurements of 12.5, 13.5, ... l/min a minute apart, the first with a comment; gives {pump test id, data entry id}. */
    public static long[] store(Context context, String name, int measurements) {
        Database db = Database.getDatabase(context);
        PumpTest pumpTest = new PumpTest(0);
        for (int i = 0; i < measurements; i++) {
            PtDataItem item = new PtDataItem(1700000000000L + i * 60000L, "DISCHARGE", null);
            item.addKeyValueUnit("DISCHARGE", 12.5f + i, "LITER_PER_MIN");
            if (i == 0) {
                item.addKeyValueUnit("COMMENT", PtDataItem.NO_DATA, "first fill");
            }
            pumpTest.getPumpTestData().addPumpTestDataItem(item);
        }
        pumpTest.serializeDataJson();
        long pumpTestId = db.pumpTestDao().insertPumpTest(pumpTest);
        long entryId = db.dataEntryDao().insertDataEntry(new DataEntry(0, pumpTestId, 0, name, 0, "PUMPTEST"));
        return new long[]{pumpTestId, entryId};
    }
}
