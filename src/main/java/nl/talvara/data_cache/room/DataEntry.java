/*
 * Holds one stored data set in memory: its own id, the id of its PumpTest row (dataId), the
 * project id, type, name and change stamp. The constructor sets those six fields. lat, lon, the
 * person's name, additional info and settingsComplete keep Java's defaults (null or false) until
 * their setters run. expanded is list state for the UI, kept beside the stored fields.
 */
package nl.talvara.data_cache.room;

/**
 * One row of the DataEntry table: a named data set whose dataId is the id of its PumpTest row.
 */
public class DataEntry {
    /**
     * In DaoTest, inserting with 0 gets an id assigned by the database (1, then 2), while
     * inserting an id already taken returns -1.
     */
    private long id;
    /**
     * Links to the PumpTest row; DataListActivityTest looks the PumpTest up through this value.
     */
    private long dataId;
    private long projectId;
    private String entryType;
    /**
     * Public, so it can be written directly, as DaoTest does, as well as read through
     * getReference.
     */
    public String reference;               // the name the user gave the data set
    private String lat;
    private String lon;
    private String nameDataEntryPerson;
    private String additionalInfo;
    /**
     * Counted in seconds, not milliseconds.
     */
    private long changedDateStamp;         // in seconds
    /**
     * False until setSettingsComplete runs; DaoTest shows true survives a store and read.
     */
    private boolean settingsComplete;

    /**
     * Whether the row's detail panel is open in the list; not stored in the table.
     */
    public boolean expanded;

    /**
     * The constructor leaves the optional fields unset; callers set them afterwards.
     */
    public DataEntry(long id, long dataId, long projectId, String reference, long changedDateStamp, String entryType) {
        this.id = id;
        this.dataId = dataId;
        this.projectId = projectId;
        this.reference = reference;
        this.changedDateStamp = changedDateStamp;
        this.entryType = entryType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getEntryType() {
        return entryType;
    }

    public String getReference() {
        return reference;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getNameDataEntryPerson() {
        return nameDataEntryPerson;
    }

    public void setNameDataEntryPerson(String nameDataEntryPerson) {
        this.nameDataEntryPerson = nameDataEntryPerson;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public long getChangedDateStamp() {
        return changedDateStamp;
    }

    public void setChangedDateStamp(long changedDateStamp) {
        this.changedDateStamp = changedDateStamp;
    }

    public boolean isSettingsComplete() {
        return settingsComplete;
    }

    public void setSettingsComplete(boolean settingsComplete) {
        this.settingsComplete = settingsComplete;
    }
}
