/*
 * Models one pump test of a project and keeps its measurement data in two forms: a PumpTestData
 * object and a JSON string of it made by Gson. The two forms are not kept in step automatically.
 * serializeDataJson copies the object into the string, and deserializeJson rebuilds the object
 * from the string, so callers must run the right one after changing either side. Each new test
 * gets a fresh random UUID and an empty data object.
 */
package nl.talvara.data_cache.models.pumptest;

import com.google.gson.Gson;

import java.util.UUID;

public class PumpTest {
    private long id;
    private long projectId;
    private long createdTimestamp;
    private long lastUpdatedTimestamp;
    private String pumpTestDataJson;

    private PumpTestData pumpTestData;

    private String state;

    private Long tsStart;
    private Integer stepNum;
    private Long tsLastMeas;
    private Float barrelSizeLiters;
    private String uuid;              // uuid identifying the pump test

    /**
     * Object and JSON start out matching, because an empty PumpTestData is serialised at once, so
     * the JSON string is not null on a new instance. id stays 0, the same value as
     * Constants.NO_PUMP_TEST_ID, and the boxed fields stay null until set.
     */
    public PumpTest(long projectId){
        state = null;
        uuid = UUID.randomUUID().toString();
        this.projectId = projectId;
        pumpTestData = new PumpTestData();
        pumpTestDataJson = new Gson().toJson(pumpTestData);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public void setLastUpdatedTimestamp(long lastUpdatedTimestamp) {
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    public String getPumpTestDataJson() {
        return pumpTestDataJson;
    }

    /**
     * Setting the JSON does not touch pumpTestData; call deserializeJson afterwards to make the
     * object match.
     */
    public void setPumpTestDataJson(String pumpTestDataJson) {
        this.pumpTestDataJson = pumpTestDataJson;
    }

    public PumpTestData getPumpTestData() {
        return pumpTestData;
    }

    /**
     * Setting the object does not touch pumpTestDataJson; call serializeDataJson before the string
     * is read or stored.
     */
    public void setPumpTestData(PumpTestData pumpTestData){
        this.pumpTestData = pumpTestData;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Long getTsStart() {
        return tsStart;
    }

    public void setTsStart(Long tsStart) {
        this.tsStart = tsStart;
    }

    public Integer getStepNum() {
        return stepNum;
    }

    public void setStepNum(Integer stepNum) {
        this.stepNum = stepNum;
    }

    public Long getTsLastMeas() {
        return tsLastMeas;
    }

    public void setTsLastMeas(Long tsLastMeas) {
        this.tsLastMeas = tsLastMeas;
    }

    public Float getBarrelSizeLiters() {
        return barrelSizeLiters;
    }

    public void setBarrelSizeLiters(Float barrelSizeLiters) {
        this.barrelSizeLiters = barrelSizeLiters;
    }

    /**
     * Replaces pumpTestData with a new object parsed from the JSON string, so any changes made to
     * the old object and not yet serialised are lost. A null JSON string makes Gson return null
     * here.
     */
    public void deserializeJson(){
        Gson gson = new Gson();
        pumpTestData = gson.fromJson(pumpTestDataJson, PumpTestData.class);
    }

    /**
     * Run this after adding or changing items so that the stored string reflects the current
     * object.
     */
    public void serializeDataJson(){
        Gson gson = new Gson();
        pumpTestDataJson = gson.toJson(pumpTestData);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
