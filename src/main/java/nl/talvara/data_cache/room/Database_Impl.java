/*
 * Opens the SQLite store behind Database, holding the DataEntry and PumpTest tables, through
 * Room's open helper. createOpenHelper sets up a delegate that creates and drops the tables. After
 * a migration, the delegate checks that each table on disk matches the expected column layout. On
 * open it keeps the database handle and starts change tracking for both tables. clearAllTables
 * empties both tables in one transaction and then compacts the file, while the two DAO accessors
 * lazily build one instance each over this database.
 */
package nl.talvara.data_cache.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Cached DAO instance, volatile so that the unlocked null check in dataEntryDao only ever sees a
  // fully built object published by another thread.
  private volatile DataEntryDao _dataEntryDao;

  private volatile PumpTestDao _pumpTestDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version, and the two hash strings passed after it
    // are what RoomOpenHelper compares against the hash kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must match the TableInfo definitions in
        // validateMigration exactly, or opening after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataId` INTEGER NOT NULL, `projectId` INTEGER NOT NULL, `entryType` TEXT, `reference` TEXT, `lat` TEXT, `lon` TEXT, `nameDataEntryPerson` TEXT, `additionalInfo` TEXT, `changedDateStamp` INTEGER NOT NULL, `settingsComplete` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PumpTest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `projectId` INTEGER NOT NULL, `createdTimestamp` INTEGER NOT NULL, `lastUpdatedTimestamp` INTEGER NOT NULL, `uuid` TEXT, `state` TEXT, `tsStart` INTEGER, `tsLastMeas` INTEGER, `stepNum` INTEGER, `barrelSizeLiters` REAL, `pumpTestDataJson` TEXT)");
        // INSERT OR REPLACE keeps a single fixed row for the identity hash even when the tables
        // are created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a1a146ba5407bb7e9cbb366c62a3711a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DataEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `PumpTest`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Registered callbacks run only after the handle is stored and the invalidation tracker is
        // set up on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The last Column argument is the primary key position: 1 for id, 0 for columns outside
        // the key. TableInfo.read loads the real layout, and any difference fails the open with
        // both layouts in the message.
        final HashMap<String, TableInfo.Column> _columnsDataEntry = new HashMap<String, TableInfo.Column>(11);
        _columnsDataEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDataEntry.put("dataId", new TableInfo.Column("dataId", "INTEGER", true, 0));
        _columnsDataEntry.put("projectId", new TableInfo.Column("projectId", "INTEGER", true, 0));
        _columnsDataEntry.put("entryType", new TableInfo.Column("entryType", "TEXT", false, 0));
        _columnsDataEntry.put("reference", new TableInfo.Column("reference", "TEXT", false, 0));
        _columnsDataEntry.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsDataEntry.put("lon", new TableInfo.Column("lon", "TEXT", false, 0));
        _columnsDataEntry.put("nameDataEntryPerson", new TableInfo.Column("nameDataEntryPerson", "TEXT", false, 0));
        _columnsDataEntry.put("additionalInfo", new TableInfo.Column("additionalInfo", "TEXT", false, 0));
        _columnsDataEntry.put("changedDateStamp", new TableInfo.Column("changedDateStamp", "INTEGER", true, 0));
        _columnsDataEntry.put("settingsComplete", new TableInfo.Column("settingsComplete", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataEntry = new TableInfo("DataEntry", _columnsDataEntry, _foreignKeysDataEntry, _indicesDataEntry);
        final TableInfo _existingDataEntry = TableInfo.read(_db, "DataEntry");
        if (! _infoDataEntry.equals(_existingDataEntry)) {
          throw new IllegalStateException("Migration didn't properly handle DataEntry(nl.talvara.data_cache.room.DataEntry).\n"
                  + " Expected:\n" + _infoDataEntry + "\n"
                  + " Found:\n" + _existingDataEntry);
        }
        // Same check for PumpTest, so a migration that leaves either table off its expected layout
        // stops the database from opening.
        final HashMap<String, TableInfo.Column> _columnsPumpTest = new HashMap<String, TableInfo.Column>(11);
        _columnsPumpTest.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPumpTest.put("projectId", new TableInfo.Column("projectId", "INTEGER", true, 0));
        _columnsPumpTest.put("createdTimestamp", new TableInfo.Column("createdTimestamp", "INTEGER", true, 0));
        _columnsPumpTest.put("lastUpdatedTimestamp", new TableInfo.Column("lastUpdatedTimestamp", "INTEGER", true, 0));
        _columnsPumpTest.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        _columnsPumpTest.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsPumpTest.put("tsStart", new TableInfo.Column("tsStart", "INTEGER", false, 0));
        _columnsPumpTest.put("tsLastMeas", new TableInfo.Column("tsLastMeas", "INTEGER", false, 0));
        _columnsPumpTest.put("stepNum", new TableInfo.Column("stepNum", "INTEGER", false, 0));
        _columnsPumpTest.put("barrelSizeLiters", new TableInfo.Column("barrelSizeLiters", "REAL", false, 0));
        _columnsPumpTest.put("pumpTestDataJson", new TableInfo.Column("pumpTestDataJson", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPumpTest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPumpTest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPumpTest = new TableInfo("PumpTest", _columnsPumpTest, _foreignKeysPumpTest, _indicesPumpTest);
        final TableInfo _existingPumpTest = TableInfo.read(_db, "PumpTest");
        if (! _infoPumpTest.equals(_existingPumpTest)) {
          throw new IllegalStateException("Migration didn't properly handle PumpTest(nl.talvara.data_cache.models.pumptest.PumpTest).\n"
                  + " Expected:\n" + _infoPumpTest + "\n"
                  + " Found:\n" + _existingPumpTest);
        }
      }
    }, "a1a146ba5407bb7e9cbb366c62a3711a", "09ae2ec5f5e8b43ae6d8949a9f614cc3");
    // The helper uses the caller's context and database name, with the callback above driving
    // create, migrate and open; the configured factory supplies the concrete helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are registered so writes to either one reach observers of that table.
    return new InvalidationTracker(this, "DataEntry","PumpTest");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, since the deletes, checkpoint and VACUUM below run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so on failure neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DataEntry`");
      _db.execSQL("DELETE FROM `PumpTest`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint moves logged pages into the main file, and its cursor is closed at once
      // since only the side effect matters. SQLite rejects VACUUM inside a transaction, so it is
      // skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DataEntryDao dataEntryDao() {
    // Double-checked creation: the fast path reads the volatile field without locking, and the
    // second null check inside the lock stops two racing threads from each building an instance.
    if (_dataEntryDao != null) {
      return _dataEntryDao;
    } else {
      synchronized(this) {
        if(_dataEntryDao == null) {
          _dataEntryDao = new DataEntryDao_Impl(this);
        }
        return _dataEntryDao;
      }
    }
  }

  @Override
  public PumpTestDao pumpTestDao() {
    // Same locked lazy creation as dataEntryDao, giving every caller one PumpTestDao_Impl per
    // database.
    if (_pumpTestDao != null) {
      return _pumpTestDao;
    } else {
      synchronized(this) {
        if(_pumpTestDao == null) {
          _pumpTestDao = new PumpTestDao_Impl(this);
        }
        return _pumpTestDao;
      }
    }
  }
}
