package nl.talvara.data_cache.models.pumptest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// A class to hold a single measurement in a pump test

public class PtDataItem implements java.lang.Comparable<PtDataItem>{

    public final static String DISCHARGE_TYPE               = "DISCHARGE";   // the item represents one of the types
    public final static String LEVEL_TYPE                   = "LEVEL";
    public final static String COMMENT_TYPE                 = "COMMENT";

    /**
     * Marks a missing value. It is a boxed Float, so compare with equals rather than ==.
     */
    public final static Float NO_DATA = -1.0f;

    public final static String LITER_PER_MIN_UNIT   = "LITER_PER_MIN";
    public final static String GALLON_PER_MIN_UNIT  = "GALLON_PER_MIN";

    public boolean expanded;
    public String state;
    private long tsMeasure;                    // The timestamp of the measurement.
    private String itemType;                   // the item type; discharge, level, comment.
    /**
     * keys, units and values are parallel lists: index i of each belongs to the same entry.
     * addKeyValueUnit appends to all three to keep them the same length.
     */
    private List<String> keys;                 // The keys -> values
    private List<String> units;                // The unit (e.g. gallon per min etc etc).
    private List<Float> values;                // e.g. discharge, level, comment
    private String uniqueId;                    // unique id to identify this record

    public final static String DISCHARGE_ITEM_TYPE = "DISCHARGE";


    /**
     * A null id gets a fresh 8-character id; a given id is kept as is, for example when an item is
     * rebuilt.
     */
    public PtDataItem(long ts, String itemType, String id){
        if(id == null){
            // The first 8 characters of a UUID are hex, giving 16^8, about 4.3 billion, possible
            // ids.
            uniqueId = UUID.randomUUID().toString().substring(0, 8);  // first 8 characters of a random UUID
        } else {
            uniqueId = id;
        }
        this.tsMeasure = ts;
        this.itemType = itemType;
        keys = new ArrayList<>();
        values = new ArrayList<>();
        units = new ArrayList<>();
    }

    public void addKeyValueUnit(String key, Float value, String unit){
        // If a list is missing, all three are recreated, which drops entries already held in the
        // others but keeps the indexes aligned.
        if(keys == null || values == null || units == null){
            // recreate the lists if they are missing.
            keys = new ArrayList<>();
            values = new ArrayList<>();
            units = new ArrayList<>();
        }
        keys.add(key);
        values.add(value);
        units.add(unit);
    }

    public void clearKeyValues(){
        keys = new ArrayList<>();
        values = new ArrayList<>();
        units = new ArrayList<>();
    }

    public long getTsMeasure() {
        return tsMeasure;
    }

    public void setTsMeasure(long tsMeasure) {
        this.tsMeasure = tsMeasure;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public List<Float> getValues() {
        return values;
    }

    public void setValues(List<Float> values) {
        this.values = values;
    }

    public List<String> getUnits() {
        return units;
    }

    public void setUnits(List<String> units) {
        this.units = units;
    }

    @Override
    public int compareTo(PtDataItem o) {
        // Orders by measurement time only; items with the same timestamp compare as 0 whatever
        // their type or id.
        return (this.getTsMeasure() < o.getTsMeasure() ? -1 : (this.getTsMeasure() == o.getTsMeasure() ? 0 : 1));
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
