/*
 * Builds the Room database that holds favourite videos in the single table video_fav_table at
 * schema version 6. createOpenHelper wires a delegate whose hooks Room calls in turn:
 * createAllTables and onCreate for a new file, onPreMigrate, onValidateSchema and onPostMigrate
 * around migrations, and onOpen last. The invalidation tracker watches the same table, so the
 * LiveData from FavDaoImpl is refreshed after writes. getVideoDao lazily creates one FavDaoImpl
 * per database and shares it across threads.
 */
package com.video.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.FavDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavDatabase_Impl extends FavDatabase {
  // It is volatile so the double-checked creation in getVideoDao never lets another thread see a
  // partly built DAO.
  private volatile FavDao favDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash written into room_master_table below must match the first hash string passed after
    // this delegate. 6 is the schema version FavDatabase declares.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is the only primary-key column and may be NULL, while the three text columns are NOT
        // NULL, and onValidateSchema expects exactly this shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_fav_table` (`key` TEXT NOT NULL, `videoId` TEXT NOT NULL, `videoName` TEXT NOT NULL, `_id` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which later opens compare against the hash passed to
        // RoomOpenHelper to detect a schema that differs from this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '12c9e594ff2cacb5dcc6205593dc01f7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `video_fav_table`");
        // mCallbacks is null when no callbacks were registered; otherwise each callback is told
        // that the data was wiped by a destructive migration.
        if (FavDatabase_Impl.this.mCallbacks != null) {
          int size = FavDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            FavDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (FavDatabase_Impl.this.mCallbacks != null) {
          int size = FavDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            FavDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored first, so it is already set when the invalidation tracker
        // and the callbacks receive it.
        FavDatabase_Impl.this.mDatabase = _db;
        FavDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (FavDatabase_Impl.this.mCallbacks != null) {
          int size = FavDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            FavDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVideoFavTable = new HashMap<String, TableInfo.Column>(4);
        // Here true marks NOT NULL and 0 means the column is outside the primary key, while _id's
        // false and 1 make it a nullable first primary-key column, matching the CREATE TABLE.
        _columnsVideoFavTable.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsVideoFavTable.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 0, null, 1));
        _columnsVideoFavTable.put("videoName", new TableInfo.Column("videoName", "TEXT", true, 0, null, 1));
        _columnsVideoFavTable.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoFavTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoFavTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoFavTable = new TableInfo("video_fav_table", _columnsVideoFavTable, _foreignKeysVideoFavTable, _indicesVideoFavTable);
        final TableInfo _existingVideoFavTable = TableInfo.read(_db, "video_fav_table");
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // shows both the expected and the found table info to help trace a mismatched migration.
        if (! _infoVideoFavTable.equals(_existingVideoFavTable)) {
          return new RoomOpenHelper.ValidationResult(false, "video_fav_table(com.video.VideoModel).\n"
                  + " Expected:\n" + _infoVideoFavTable + "\n"
                  + " Found:\n" + _existingVideoFavTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "12c9e594ff2cacb5dcc6205593dc01f7", "4477ea179fd8df3b04296081b6138c96");
    // The helper opens the file named in the configuration and routes every lifecycle event
    // through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow or view tables, only video_fav_table is tracked, and it is the table the
    // DAO's LiveData observes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_fav_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits first, and then a full WAL checkpoint and a VACUUM reclaim the freed
      // space; VACUUM is skipped while an outer transaction is open, because SQLite cannot run it
      // inside one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_fav_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO interface maps to its converter dependencies, which are empty here.
    _typeConvertersMap.put(FavDao.class, FavDaoImpl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The empty set and the empty list below mean this database declares no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public FavDao getVideoDao() {
    // The fast path reads the volatile field without locking, and the second null check inside the
    // lock ensures that two racing threads still create only one FavDaoImpl.
    if (favDao != null) {
      return favDao;
    } else {
      synchronized(this) {
        if(favDao == null) {
          favDao = new FavDaoImpl(this);
        }
        return favDao;
      }
    }
  }
}
