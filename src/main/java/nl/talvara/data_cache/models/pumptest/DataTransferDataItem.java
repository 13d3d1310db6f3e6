package nl.talvara.data_cache.models.pumptest;

// One measurement as sent to another device inside a DataTransferObject.

public class DataTransferDataItem {
    private String uniqueId;                    // the id of the PtDataItem it was made from
    private long tsMeasure;                     // The timestamp of the measurement.
    private Float value;                        // the first value of the item
    private String unit;                        // the unit of that value

    public DataTransferDataItem(String uniqueId, long tsMeasure, Float value, String unit){
        this.uniqueId = uniqueId;
        this.tsMeasure = tsMeasure;
        this.value = value;
        this.unit = unit;
    }
}
