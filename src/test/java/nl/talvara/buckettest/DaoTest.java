/*
 * Runs the data entry and pump test DAOs against a fresh database file for each test, set up by
 * AppTestBase. The first test covers inserting, reading, updating and deleting data entries,
 * including an insert with a taken id. The second stores a pump test whose measurements live in a
 * JSON column: the test parses that column before reading the items and serializes it before
 * updating.
 */
package nl.talvara.buckettest;

import static nl.talvara.buckettest.DataSets.db;
import static nl.talvara.buckettest.DataSets.discharge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import nl.talvara.data_cache.models.pumptest.PtDataItem;
import nl.talvara.data_cache.models.pumptest.PumpTest;
import nl.talvara.data_cache.room.DataEntry;
import nl.talvara.data_cache.room.DataEntryDao;
import nl.talvara.data_cache.room.PumpTestDao;

/** The Room DAOs the data set jobs rest on, on the app's database file. */
public class DaoTest extends AppTestBase {

    @Test
    public void dataEntryInsertReadUpdateAndDeleteById() {
        DataEntryDao dao = db().dataEntryDao();
        DataEntry a = new DataEntry(0, 7, 3, "Well A", 1234, "PUMPTEST");
        a.setLat("52.1");
        a.setSettingsComplete(true);
        // The ids start at 1 because each test gets a new database file.
        long idA = dao.insertDataEntry(a);
        long idB = dao.insertDataEntry(new DataEntry(0, 8, 3, "Well B", 99, "PUMPTEST"));
        assertEquals(1, idA);
        assertEquals(2, idB);
        // a taken id is ignored
        assertEquals(-1, dao.insertDataEntry(new DataEntry(idA, 9, 3, "Copy", 0, "PUMPTEST")));

        // Read back as a new object, so the asserts check stored values and not the object that
        // was inserted.
        DataEntry read = dao.getDataEntryById(idA);
        assertEquals(7, read.getDataId());
        assertEquals(3, read.getProjectId());
        assertEquals("Well A", read.getReference());
        assertEquals("PUMPTEST", read.getEntryType());
        assertEquals(1234, read.getChangedDateStamp());
        assertEquals("52.1", read.getLat());
        // lon was never set, so it stays null through the store and read.
        assertNull(read.getLon());
        assertTrue(read.isSettingsComplete());

        // Changed through the public field, and the update below still stores it.
        read.reference = "Well A2";
        read.setDataId(11);
        // The update matches on id: only row A changes, and row B keeps its name.
        dao.updateDataEntry(read);
        assertEquals("Well A2", dao.getDataEntryById(idA).getReference());
        assertEquals(11, dao.getDataEntryById(idA).getDataId());
        assertEquals("Well B", dao.getDataEntryById(idB).getReference());

        dao.deleteDataEntryById(idA);
        assertNull(dao.getDataEntryById(idA));
        // After the delete, only row B remains in the full list.
        List<DataEntry> left = dao.getAllDataEntries();
        assertEquals(1, left.size());
        assertEquals(idB, left.get(0).getId());
    }

    @Test
    public void pumpTestInsertUpdateOfDataJsonAndDeleteById() {
        PumpTestDao dao = db().pumpTestDao();
        PumpTest created = new PumpTest(3);
        long id = dao.insertPumpTest(created);
        long other = dao.insertPumpTest(new PumpTest(3));

        // A new PumpTest stores null for tsStart and barrel size, not 0.
        PumpTest read = dao.getPumpTestById(id);
        assertEquals(created.getUuid(), read.getUuid());
        assertNull(read.getTsStart());
        assertNull(read.getBarrelSizeLiters());
        // The stored JSON is parsed into the item list before that list is read.
        read.deserializeJson();
        assertTrue(read.getPumpTestData().getPtData().isEmpty());

        // Trace: discharge with 12.5 and the note "muddy" reads back as values [12.5, NO_DATA] and
        // units ["LITER_PER_MIN", "muddy"].
        read.getPumpTestData().addPumpTestDataItem(discharge(1000L, 12.5f, PtDataItem.LITER_PER_MIN_UNIT, "muddy"));
        read.setBarrelSizeLiters(20.5f);
        read.setTsStart(5L);
        // Serialized before the update, so the JSON column written to the table holds the new
        // item.
        read.serializeDataJson();
        dao.updatePumpTest(read);

        PumpTest again = dao.getPumpTestById(id);
        again.deserializeJson();
        PtDataItem item = again.getPumpTestData().getPtData().get(0);
        assertEquals(1000L, item.getTsMeasure());
        assertEquals(Arrays.asList(12.5f, PtDataItem.NO_DATA), item.getValues());
        assertEquals(Arrays.asList("LITER_PER_MIN", "muddy"), item.getUnits());
        assertEquals(20.5f, again.getBarrelSizeLiters(), 0f);
        assertEquals(Long.valueOf(5L), again.getTsStart());
        // The other row is untouched and still holds an empty item list.
        assertTrue(dao.getPumpTestById(other).getPumpTestDataJson().contains("[]"));

        dao.deletePumpTestById(id);
        assertNull(dao.getPumpTestById(id));
        // Deleting by id removes only that row.
        assertNotNull(dao.getPumpTestById(other));
    }
}
