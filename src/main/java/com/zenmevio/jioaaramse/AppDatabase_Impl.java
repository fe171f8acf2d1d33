/*
 * Supplies the concrete database behind AppDatabase. createOpenHelper hands the SQLite helper a
 * callback that creates or drops the three tables and, on open, stores the database and starts the
 * invalidation tracker. createInvalidationTracker watches the same three tables, so observers hear
 * of writes to any of them. Each DAO getter builds its DAO over this database on first request and
 * returns that one afterwards.
 */
package com.zenmevio.jioaaramse;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

/**
 * Room finds this class by name beside AppDatabase. It creates the three tables with the columns
 * that the DAO SQL names. On open, RoomOpenHelper checks the stored identity hash against this
 * schema.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * RoomOpenHelper gets this value as both the identity hash and the legacy hash, so a file stored
   * under another value does not match this schema.
   */
  private static final String IDENTITY_HASH = "automation-rooms-modules-switches-1";

  /**
   * These fields are volatile so that a DAO set by its getter on one thread is seen by other
   * threads.
   */
  private volatile SwitchDao _switchDao;

  private volatile ModuleDao _moduleDao;

  private volatile RoomDao _roomDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version and matches version = 1 on AppDatabase.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names here must match the @ColumnInfo names and the DAO SQL. IF NOT EXISTS lets
        // this statement run against a file that already has the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Rooms` (`room_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_name` TEXT, `room_desc` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Modules` (`module_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `module_name` TEXT, `room_name_module` TEXT)");
        // Every Switches column except the id is TEXT, including the times and the timer flag,
        // which the tests store as strings such as "ON: 06:30" and "0" or "1".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Switches` (`switch_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `switch_name` TEXT, `switch_room_name` TEXT, `switch_module_name` TEXT, `switch_code` TEXT, `switch_onicon` TEXT, `switch_officon` TEXT, `switch_ontime` TEXT, `switch_offtime` TEXT, `switch_timer` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drop order does not matter, because no table has a foreign key; rooms are referred
        // to only by name.
        _db.execSQL("DROP TABLE IF EXISTS `Rooms`");
        _db.execSQL("DROP TABLE IF EXISTS `Modules`");
        _db.execSQL("DROP TABLE IF EXISTS `Switches`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored and the tracker started on it here, before any DAO query
        // runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Version 1 has no migrations to validate.
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper opens the file named in the builder ("automation" in this app) and uses the
    // callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These are the tables the tracker watches; a table added to the schema has to be listed here
    // too.
    return new InvalidationTracker(this, "Rooms", "Modules", "Switches");
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // The three deletes run in one transaction. endTransaction in finally ends it even when a
    // delete throws, and without setTransactionSuccessful nothing is committed.
    beginTransaction();
    try {
      _db.execSQL("DELETE FROM `Rooms`");
      _db.execSQL("DELETE FROM `Modules`");
      _db.execSQL("DELETE FROM `Switches`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public SwitchDao switchDao() {
    // The DAO is made on the first call and the same instance is returned afterwards.
    if (_switchDao == null) {
      _switchDao = new SwitchDao_Impl(this);
    }
    return _switchDao;
  }

  @Override
  public ModuleDao moduleDao() {
    if (_moduleDao == null) {
      _moduleDao = new ModuleDao_Impl(this);
    }
    return _moduleDao;
  }

  @Override
  public RoomDao roomDao() {
    if (_roomDao == null) {
      _roomDao = new RoomDao_Impl(this);
    }
    return _roomDao;
  }
}
