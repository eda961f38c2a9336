/*
 * Room's concrete database for FavDatabase, managing the single table gif_fav_table.
 * createOpenHelper wires a delegate that creates, validates and drops that table and forwards
 * open, create and destructive-migration events to any registered callbacks. The platform helper
 * is then built from the configuration. favDao hands out one lazily built FavDaoImpl bound to this
 * database. The invalidation tracker watches gif_fav_table so that LiveData from the DAO refreshes
 * after writes.
 */
package com.landeza.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.favorites.FavDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FavDatabase_Impl extends FavDatabase {
  /**
   * The field is volatile so that the unsynchronized first read in favDao sees a fully built DAO
   * published by another thread.
   */
  private volatile FavDao _favDao;

  @Override
  public FavDao favDao() {
    if (_favDao != null) {
      return _favDao;
    }
    // The null check is repeated under the lock, so two threads that both pass the first check
    // still create only one FavDaoImpl.
    synchronized (this) {
      if (_favDao == null) {
        _favDao = new FavDaoImpl(this);
      }
      return _favDao;
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _tablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The empty shadow-table and view maps mean only gif_fav_table itself is observed.
    return new InvalidationTracker(this, _tablesMap, _viewTables, "gif_fav_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version handed to Room's delegate, as FavDatabase declares.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every text column is NOT NULL, while _id may be null and autoincrements, matching what
        // onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gif_fav_table` (`title` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `originalUrl` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here is the same literal passed to RoomOpenHelper below, which lets Room
        // tell whether an existing file was created from this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ba65d04eb8078a326c18ae161d309a0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Callbacks hear about the destructive migration only after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `gif_fav_table`");
        if (FavDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FavDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (FavDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FavDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Field mDatabase is assigned before internalInitInvalidationTracker runs and before the
        // callbacks are called, so those steps see the handle already set.
        FavDatabase_Impl.this.mDatabase = _db;
        FavDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (FavDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FavDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before migrating, and no FTS table is declared here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsGifFavTable = new HashMap<String, TableInfo.Column>(4);
        // The TableInfo.Column arguments are name, affinity, not-null flag, primary-key position
        // (0 when the column is not part of the key), default value and creation source. Only _id
        // is in the key, at position 1.
        _columnsGifFavTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsGifFavTable.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", true, 0, null, 1));
        _columnsGifFavTable.put("originalUrl", new TableInfo.Column("originalUrl", "TEXT", true, 0, null, 1));
        _columnsGifFavTable.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGifFavTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGifFavTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGifFavTable = new TableInfo("gif_fav_table", _columnsGifFavTable, _foreignKeysGifFavTable, _indicesGifFavTable);
        final TableInfo _existingGifFavTable = TableInfo.read(_db, "gif_fav_table");
        // Any difference in columns, foreign keys or indices fails validation. The message then
        // prints the expected and found table descriptions one after the other.
        if (!_infoGifFavTable.equals(_existingGifFavTable)) {
          return new RoomOpenHelper.ValidationResult(false, "gif_fav_table(com.landeza.room.FavModel).\n"
                  + " Expected:\n" + _infoGifFavTable + "\n"
                  + " Found:\n" + _existingGifFavTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3ba65d04eb8078a326c18ae161d309a0", "1b5e1a3897f2fb966e380c1e8549341b");
    // The file name and callback come from the configuration, and the factory supplied by the
    // caller builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Clearing must not run on the main thread, and Room throws there unless main-thread queries
    // were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `gif_fav_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends so that freed pages are returned
      // to the file. VACUUM is skipped while an enclosing transaction is still open, because
      // SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no automatic migrations, and no specs are required for them.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
    // FavDao is listed with the empty dependency list that FavDaoImpl reports.
    _daoMap.put(FavDao.class, FavDaoImpl.getDependencies());
    return _daoMap;
  }
}
