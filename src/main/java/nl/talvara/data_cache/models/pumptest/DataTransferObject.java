/*
 * Bundles a list of pump test data items with a timestamp, a hash string and the pump test
 * reference, so they can be handed over as one object. Items are either appended one by one
 * through addItem or swapped in as a whole list with setPtList.
 */
package nl.talvara.data_cache.models.pumptest;

import java.util.ArrayList;
import java.util.List;

// Data Transfer Object holding pump test data items.

public class DataTransferObject {
    private List<DataTransferDataItem> ptList;  // list of DataTransferDataItem
    private Long timestampNow;                  // timestamp
    private String hash;
    private String reference;                   // The pump test's reference

    /**
     * Only the list is set up here; timestampNow, hash and reference stay null until their setters
     * are called.
     */
    public DataTransferObject(){
        ptList = new ArrayList<>();
    }

    public void addItem(DataTransferDataItem dtdi){
        ptList.add(dtdi);
    }

    public List<DataTransferDataItem> getPtList() {
        return ptList;
    }

    /**
     * addItem appends to whatever list is set here, so the list passed in must be non-null and
     * modifiable.
     */
    public void setPtList(List<DataTransferDataItem> ptList) {
        this.ptList = ptList;
    }

    public Long getTimestampNow() {
        return timestampNow;
    }

    public void setTimestampNow(Long timestampNow) {
        this.timestampNow = timestampNow;
    }


    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
