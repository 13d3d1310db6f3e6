/*
 * Declares the insert, update, delete-by-id and read operations on stored DataEntry rows;
 * DataEntryDao_Impl implements them.
 */
package nl.talvara.data_cache.room;

import java.util.List;

public interface DataEntryDao {
    long insertDataEntry(DataEntry dataEntry);
    void updateDataEntry(DataEntry dataEntry);
    void deleteDataEntryById(long dataEntryId);
    DataEntry getDataEntryById(long dataEntryId);
    List<DataEntry> getAllDataEntries();
}
