/*
 * Implements DataEntryDao on a RoomDatabase by running fixed SQL against the DataEntry table. The
 * constructor builds three reusable statement helpers on the shared database: an insert, an update
 * keyed by id, and a delete by id. Each write runs in its own transaction, which is marked
 * successful only after the statement finishes, so an exception rolls it back. Reads go through a
 * cursor that entityCursorConverter turns into DataEntry objects. Every cursor and statement is
 * closed or released in a finally block.
 */
package nl.talvara.data_cache.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DataEntryDao_Impl implements DataEntryDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfDataEntry;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDataEntry;
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataEntryById;
  public DataEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataEntry = new EntityInsertionAdapter<DataEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id. INSERT OR IGNORE
        // skips a row that breaks a constraint, such as an existing id, instead of raising an
        // error.
        return "INSERT OR IGNORE INTO `DataEntry`(`id`,`dataId`,`projectId`,`entryType`,`reference`,`lat`,`lon`,`nameDataEntryPerson`,`additionalInfo`,`changedDateStamp`,`settingsComplete`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataEntry value) {
        // Bind positions follow the column order in the query above. The id is bound as it is, and
        // the SQL maps 0 to NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDataId());
        stmt.bindLong(3, value.getProjectId());
        if (value.getEntryType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntryType());
        }
        if (value.reference == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.reference);
        }
        if (value.getLat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLon());
        }
        if (value.getNameDataEntryPerson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNameDataEntryPerson());
        }
        if (value.getAdditionalInfo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAdditionalInfo());
        }
        // The timestamp is a primitive long, so it is always bound and never NULL.
        stmt.bindLong(10, value.getChangedDateStamp());
        final int _tmp;
        // SQLite has no boolean type, so settingsComplete is stored as 1 or 0.
        // entityCursorConverter reads any non-zero value back as true.
        _tmp = value.isSettingsComplete() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__updateAdapterOfDataEntry = new EntityDeletionOrUpdateAdapter<DataEntry>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE writes id as well. If the new values clash with another row's unique
        // constraint, that other row is removed instead of the update failing.
        return "UPDATE OR REPLACE `DataEntry` SET `id` = ?,`dataId` = ?,`projectId` = ?,`entryType` = ?,`reference` = ?,`lat` = ?,`lon` = ?,`nameDataEntryPerson` = ?,`additionalInfo` = ?,`changedDateStamp` = ?,`settingsComplete` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataEntry value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDataId());
        stmt.bindLong(3, value.getProjectId());
        if (value.getEntryType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntryType());
        }
        if (value.reference == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.reference);
        }
        if (value.getLat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLon());
        }
        if (value.getNameDataEntryPerson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNameDataEntryPerson());
        }
        if (value.getAdditionalInfo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAdditionalInfo());
        }
        stmt.bindLong(10, value.getChangedDateStamp());
        final int _tmp;
        _tmp = value.isSettingsComplete() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // The twelfth placeholder is the WHERE key, matched on the entity's current id. An entity
        // that was never inserted (id 0) matches no row, and nothing changes.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDataEntryById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from DataEntry where id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertDataEntry(DataEntry dataEntry) {
    __db.beginTransaction();
    try {
      // Returns the new row id. When OR IGNORE skips the row, no row changes and the Android
      // SQLite layer reports -1.
      long _result = __insertionAdapterOfDataEntry.insertAndReturnId(dataEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDataEntry(DataEntry dataEntry) {
    __db.beginTransaction();
    try {
      // Runs the bound update for this one entity. An id with no row updates nothing and raises no
      // error.
      __updateAdapterOfDataEntry.handle(dataEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDataEntryById(long dataEntryId) {
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so the next call can reuse it. Deleting an id that does not exist changes
    // no rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataEntryById.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, dataEntryId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDataEntryById.release(_stmt);
    }
  }

  @Override
  public DataEntry getDataEntryById(long dataEntryId) {
    // Returns the first matching row as a DataEntry, or null when no row has that id.
    final String _sql = "select * from DataEntry where id = ?";
    // The pooled query object gets one argument slot. It must be released after use, which the
    // finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataEntryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final DataEntry _result;
      if(_cursor.moveToFirst()) {
        _result = entityCursorConverter(_cursor);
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
  public List<DataEntry> getAllDataEntries() {
    final String _sql = "select * from DataEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is sized to the row count. An empty table gives an empty list, not null.
      final List<DataEntry> _result = new ArrayList<DataEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataEntry _item;
        _item = entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the cursor's current row to a DataEntry by column name. A column missing from the cursor
   * (index -1) is handled by type. Numeric ids and the timestamp fall back to 0, and strings
   * passed to the constructor fall back to null. For fields applied through setters, the setter is
   * not called at all. Example: a cursor without settingsComplete leaves whatever value the
   * DataEntry constructor gives that field.
   */
  private DataEntry entityCursorConverter(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfDataId = cursor.getColumnIndex("dataId");
    final int _cursorIndexOfProjectId = cursor.getColumnIndex("projectId");
    final int _cursorIndexOfEntryType = cursor.getColumnIndex("entryType");
    final int _cursorIndexOfReference = cursor.getColumnIndex("reference");
    final int _cursorIndexOfLat = cursor.getColumnIndex("lat");
    final int _cursorIndexOfLon = cursor.getColumnIndex("lon");
    final int _cursorIndexOfNameDataEntryPerson = cursor.getColumnIndex("nameDataEntryPerson");
    final int _cursorIndexOfAdditionalInfo = cursor.getColumnIndex("additionalInfo");
    final int _cursorIndexOfChangedDateStamp = cursor.getColumnIndex("changedDateStamp");
    final int _cursorIndexOfSettingsComplete = cursor.getColumnIndex("settingsComplete");
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final long _tmpDataId;
    if (_cursorIndexOfDataId == -1) {
      _tmpDataId = 0;
    } else {
      _tmpDataId = cursor.getLong(_cursorIndexOfDataId);
    }
    final long _tmpProjectId;
    if (_cursorIndexOfProjectId == -1) {
      _tmpProjectId = 0;
    } else {
      _tmpProjectId = cursor.getLong(_cursorIndexOfProjectId);
    }
    final String _tmpEntryType;
    if (_cursorIndexOfEntryType == -1) {
      _tmpEntryType = null;
    } else {
      _tmpEntryType = cursor.getString(_cursorIndexOfEntryType);
    }
    final String _tmpReference;
    if (_cursorIndexOfReference == -1) {
      _tmpReference = null;
    } else {
      _tmpReference = cursor.getString(_cursorIndexOfReference);
    }
    final long _tmpChangedDateStamp;
    if (_cursorIndexOfChangedDateStamp == -1) {
      _tmpChangedDateStamp = 0;
    } else {
      _tmpChangedDateStamp = cursor.getLong(_cursorIndexOfChangedDateStamp);
    }
    // Six fields go through the constructor in this argument order: id, dataId, projectId,
    // reference, changedDateStamp, entryType. The rest are applied through the setters below, so a
    // change to the constructor signature must be matched here.
    final DataEntry _result = new DataEntry(_tmpId,_tmpDataId,_tmpProjectId,_tmpReference,_tmpChangedDateStamp,_tmpEntryType);
    if (_cursorIndexOfLat != -1) {
      final String _tmpLat;
      _tmpLat = cursor.getString(_cursorIndexOfLat);
      _result.setLat(_tmpLat);
    }
    if (_cursorIndexOfLon != -1) {
      final String _tmpLon;
      _tmpLon = cursor.getString(_cursorIndexOfLon);
      _result.setLon(_tmpLon);
    }
    if (_cursorIndexOfNameDataEntryPerson != -1) {
      final String _tmpNameDataEntryPerson;
      _tmpNameDataEntryPerson = cursor.getString(_cursorIndexOfNameDataEntryPerson);
      _result.setNameDataEntryPerson(_tmpNameDataEntryPerson);
    }
    if (_cursorIndexOfAdditionalInfo != -1) {
      final String _tmpAdditionalInfo;
      _tmpAdditionalInfo = cursor.getString(_cursorIndexOfAdditionalInfo);
      _result.setAdditionalInfo(_tmpAdditionalInfo);
    }
    if (_cursorIndexOfSettingsComplete != -1) {
      final boolean _tmpSettingsComplete;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfSettingsComplete);
      // Example: a stored 1 gives true and a stored 0 gives false.
      _tmpSettingsComplete = _tmp != 0;
      _result.setSettingsComplete(_tmpSettingsComplete);
    }
    return _result;
  }
}
