package nl.talvara.transfer_data;

import static nl.talvara.buckettest.DataSets.dataSet;
import static nl.talvara.buckettest.DataSets.discharge;

import nl.talvara.data_cache.models.pumptest.PtDataItem;
import nl.talvara.data_cache.room.DataEntry;

/** Stores a data set as the app does: a pump test with its measurements, then its data entry. */
public final class TransferDataSets {

    private TransferDataSets() {
    }

    /** Measurements of 12.5, 13.5, ... l/min a minute apart, the first with a comment; gives {pump test id, data entry id}. */
    public static long[] store(String name, int measurements) {
        PtDataItem[] items = new PtDataItem[measurements];
        for (int i = 0; i < measurements; i++) {
            items[i] = discharge(1700000000000L + i * 60000L, 12.5f + i, PtDataItem.LITER_PER_MIN_UNIT,
                    i == 0 ? "first fill" : null);
        }
        DataEntry entry = dataSet(name, items);
        return new long[]{entry.getDataId(), entry.getId()};
    }
}
