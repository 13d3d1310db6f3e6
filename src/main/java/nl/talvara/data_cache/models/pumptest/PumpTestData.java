/*
 * Holds the measurements of a pump test as a list of PtDataItem in the order they were added, with
 * no sorting and no duplicate check.
 */
package nl.talvara.data_cache.models.pumptest;

import java.util.ArrayList;
import java.util.List;

public class PumpTestData {
    private List<PtDataItem> ptData = new ArrayList<>();

    public PumpTestData(){

    }

    public void addPumpTestDataItem(PtDataItem ptItem){
        // setPtData can leave the list null, so the list is recreated before the first add.
        if(this.ptData == null){
            this.ptData = new ArrayList<>();   // create once if necessary.
        }
        this.ptData.add(ptItem);
    }

    public List<PtDataItem> getPtData() {
        return ptData;
    }

    public void setPtData(List<PtDataItem> ptData) {
        this.ptData = ptData;
    }

}
