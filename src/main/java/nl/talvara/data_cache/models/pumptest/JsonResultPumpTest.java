/*
 * Groups a database version number with a data entry and its pump test so they travel as one
 * object. The data entry is set only by the constructor and has no setter, while the version and
 * the pump test can be replaced afterwards.
 */
package nl.talvara.data_cache.models.pumptest;

import nl.talvara.data_cache.room.DataEntry;

public class JsonResultPumpTest {

    private int databaseVersion;
    private DataEntry dataEntry;   // The DataEntry to which the pump test belongs.

    private PumpTest pumpTest;

    public JsonResultPumpTest(int databaseVersion, DataEntry dataEntry, PumpTest pt){
        this.databaseVersion = databaseVersion;
        this.dataEntry = dataEntry;
        pumpTest = pt;
    }

    public DataEntry getDataEntry() {
        return dataEntry;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDatabaseVersion(int databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public PumpTest getPumpTest() {
        return pumpTest;
    }

    public void setPumpTest(PumpTest pumpTest) {
        this.pumpTest = pumpTest;
    }
}
