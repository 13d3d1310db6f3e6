/*
 * Implements PumpTestDao by mapping PumpTest objects to and from rows of the PumpTest table
 * through Room's statement helpers. The constructor prepares four reusable statements on the
 * shared RoomDatabase: insert, update, delete by id and delete all. Each write method runs its
 * statement inside a transaction. The two lookups bind one argument and read at most the first
 * matching row. That row becomes a PumpTest through the private cursor converter, and null is
 * returned when nothing matches.
 */
package nl.talvara.data_cache.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import nl.talvara.data_cache.models.pumptest.PumpTest;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PumpTestDao_Impl implements PumpTestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPumpTest;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPumpTest;

  private final SharedSQLiteStatement __preparedStmtOfDeletePumpTestById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPumpTest;

  public PumpTestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPumpTest = new EntityInsertionAdapter<PumpTest>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; an
        // entity with id 7 is stored under 7 instead. OR IGNORE skips a row whose id already
        // exists rather than overwriting it.
        return "INSERT OR IGNORE INTO `PumpTest`(`id`,`projectId`,`createdTimestamp`,`lastUpdatedTimestamp`,`uuid`,`state`,`tsStart`,`tsLastMeas`,`stepNum`,`barrelSizeLiters`,`pumpTestDataJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PumpTest value) {
        // Bind positions follow the column list in createQuery: 1 to 4 are NOT NULL columns bound
        // directly, and 5 to 11 bind NULL when the getter returns null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProjectId());
        stmt.bindLong(3, value.getCreatedTimestamp());
        stmt.bindLong(4, value.getLastUpdatedTimestamp());
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        if (value.getState() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getState());
        }
        if (value.getTsStart() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTsStart());
        }
        if (value.getTsLastMeas() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTsLastMeas());
        }
        if (value.getStepNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStepNum());
        }
        if (value.getBarrelSizeLiters() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getBarrelSizeLiters());
        }
        if (value.getPumpTestDataJson() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPumpTestDataJson());
        }
      }
    };
    this.__updateAdapterOfPumpTest = new EntityDeletionOrUpdateAdapter<PumpTest>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes another row whose unique values would clash with the new ones instead
        // of failing the update. The target row is chosen by id, and when no row has that id
        // nothing changes.
        return "UPDATE OR REPLACE `PumpTest` SET `id` = ?,`projectId` = ?,`createdTimestamp` = ?,`lastUpdatedTimestamp` = ?,`uuid` = ?,`state` = ?,`tsStart` = ?,`tsLastMeas` = ?,`stepNum` = ?,`barrelSizeLiters` = ?,`pumpTestDataJson` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PumpTest value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProjectId());
        stmt.bindLong(3, value.getCreatedTimestamp());
        stmt.bindLong(4, value.getLastUpdatedTimestamp());
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        if (value.getState() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getState());
        }
        if (value.getTsStart() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTsStart());
        }
        if (value.getTsLastMeas() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTsLastMeas());
        }
        if (value.getStepNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStepNum());
        }
        if (value.getBarrelSizeLiters() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getBarrelSizeLiters());
        }
        if (value.getPumpTestDataJson() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPumpTestDataJson());
        }
        // Parameter 12 is the WHERE id, taken from the same getId as parameter 1, so the update
        // never moves a row to a different id.
        stmt.bindLong(12, value.getId());
      }
    };
    // Each shared statement is handed out by acquire and must be returned by release in a finally
    // block so it can be reused.
    this.__preparedStmtOfDeletePumpTestById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from PumpTest where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPumpTest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from PumpTest";
        return _query;
      }
    };
  }

  @Override
  public long insertPumpTest(PumpTest pump_test) {
    // insertAndReturnId returns the SQLite row id of the insert. Without setTransactionSuccessful,
    // endTransaction rolls back, so an exception leaves nothing written.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPumpTest.insertAndReturnId(pump_test);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePumpTest(PumpTest pump_test) {
    __db.beginTransaction();
    try {
      // handle binds the entity into the UPDATE and runs it; an id matching no row updates nothing
      // and raises no error.
      __updateAdapterOfPumpTest.handle(pump_test);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePumpTestById(long id) {
    // The statement is acquired before the transaction and released after endTransaction, so it
    // goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePumpTestById.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePumpTestById.release(_stmt);
    }
  }

  @Override
  public void deleteAllPumpTest() {
    // Removes every PumpTest row; unlike clearAllTables it leaves DataEntry alone and does no
    // checkpoint or vacuum.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPumpTest.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPumpTest.release(_stmt);
    }
  }

  @Override
  public PumpTest getPumpTestById(long id) {
    final String _sql = "select * from PumpTest where id = ?";
    // The pooled query object is sized for one argument and released only after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final PumpTest _result;
      // id is the primary key, so at most one row can match.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_nlTalvaraDataCacheModelsPumptestPumpTest(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PumpTest getPumpTestByProjectId(long projectId) {
    // projectId has no unique constraint and there is no ORDER BY, so with several matches which
    // row moveToFirst returns is up to SQLite.
    final String _sql = "select * from PumpTest where projectId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final PumpTest _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_nlTalvaraDataCacheModelsPumptestPumpTest(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up each column by name; getColumnIndex gives -1 for a column absent from the result,
  // leaving that field as the constructor set it. projectId, the constructor argument, falls back
  // to 0 when missing.
  private PumpTest __entityCursorConverter_nlTalvaraDataCacheModelsPumptestPumpTest(
      final Cursor cursor) {
    final int indexId = cursor.getColumnIndex("id");
    final int indexProjectId = cursor.getColumnIndex("projectId");
    final int indexCreatedTimestamp = cursor.getColumnIndex("createdTimestamp");
    final int indexLastUpdatedTimestamp = cursor.getColumnIndex("lastUpdatedTimestamp");
    final int indexUuid = cursor.getColumnIndex("uuid");
    final int indexState = cursor.getColumnIndex("state");
    final int indexTsStart = cursor.getColumnIndex("tsStart");
    final int indexTsLastMeas = cursor.getColumnIndex("tsLastMeas");
    final int indexStepNum = cursor.getColumnIndex("stepNum");
    final int indexBarrelSizeLiters = cursor.getColumnIndex("barrelSizeLiters");
    final int indexPumpTestDataJson = cursor.getColumnIndex("pumpTestDataJson");
    final PumpTest _entity;
    final long _tmpProjectId;
    if (indexProjectId == -1) {
      _tmpProjectId = 0;
    } else {
      _tmpProjectId = cursor.getLong(indexProjectId);
    }
    _entity = new PumpTest(_tmpProjectId);
    if (indexId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(indexId);
      _entity.setId(_tmpId);
    }
    if (indexCreatedTimestamp != -1) {
      final long _tmpCreatedTimestamp;
      _tmpCreatedTimestamp = cursor.getLong(indexCreatedTimestamp);
      _entity.setCreatedTimestamp(_tmpCreatedTimestamp);
    }
    if (indexLastUpdatedTimestamp != -1) {
      final long _tmpLastUpdatedTimestamp;
      _tmpLastUpdatedTimestamp = cursor.getLong(indexLastUpdatedTimestamp);
      _entity.setLastUpdatedTimestamp(_tmpLastUpdatedTimestamp);
    }
    if (indexUuid != -1) {
      final String _tmpUuid;
      // getString returns null for a NULL column, so the text columns need no isNull check.
      _tmpUuid = cursor.getString(indexUuid);
      _entity.setUuid(_tmpUuid);
    }
    if (indexState != -1) {
      final String _tmpState;
      _tmpState = cursor.getString(indexState);
      _entity.setState(_tmpState);
    }
    if (indexTsStart != -1) {
      final Long _tmpTsStart;
      // Nullable numeric columns check isNull first because the primitive getters cannot return
      // null.
      if (cursor.isNull(indexTsStart)) {
        _tmpTsStart = null;
      } else {
        _tmpTsStart = cursor.getLong(indexTsStart);
      }
      _entity.setTsStart(_tmpTsStart);
    }
    if (indexTsLastMeas != -1) {
      final Long _tmpTsLastMeas;
      if (cursor.isNull(indexTsLastMeas)) {
        _tmpTsLastMeas = null;
      } else {
        _tmpTsLastMeas = cursor.getLong(indexTsLastMeas);
      }
      _entity.setTsLastMeas(_tmpTsLastMeas);
    }
    if (indexStepNum != -1) {
      final Integer _tmpStepNum;
      if (cursor.isNull(indexStepNum)) {
        _tmpStepNum = null;
      } else {
        _tmpStepNum = cursor.getInt(indexStepNum);
      }
      _entity.setStepNum(_tmpStepNum);
    }
    if (indexBarrelSizeLiters != -1) {
      final Float _tmpBarrelSizeLiters;
      if (cursor.isNull(indexBarrelSizeLiters)) {
        _tmpBarrelSizeLiters = null;
      } else {
        // The REAL column is read with getFloat, so a double written by bindDouble comes back at
        // float precision.
        _tmpBarrelSizeLiters = cursor.getFloat(indexBarrelSizeLiters);
      }
      _entity.setBarrelSizeLiters(_tmpBarrelSizeLiters);
    }
    if (indexPumpTestDataJson != -1) {
      final String _tmpPumpTestDataJson;
      _tmpPumpTestDataJson = cursor.getString(indexPumpTestDataJson);
      _entity.setPumpTestDataJson(_tmpPumpTestDataJson);
    }
    return _entity;
  }
}
