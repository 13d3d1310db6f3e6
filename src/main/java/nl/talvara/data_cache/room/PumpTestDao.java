/*
 * Declares the storage operations on PumpTest rows: insert, update, delete by id or all, and
 * lookup by id or project.
 */
package nl.talvara.data_cache.room;

import nl.talvara.data_cache.models.pumptest.PumpTest;

public interface PumpTestDao {
    long insertPumpTest(PumpTest pump_test);

    void updatePumpTest(PumpTest pump_test);

    void deletePumpTestById(long id);

    void deleteAllPumpTest();

    PumpTest getPumpTestById(long id);

    PumpTest getPumpTestByProjectId(long projectId);
}
