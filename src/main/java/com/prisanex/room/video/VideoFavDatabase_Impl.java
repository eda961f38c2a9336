/*
 * Builds the Room database for pixabay_video_table and lazily supplies one VideoFavDaoImpl per
 * database instance. createOpenHelper hands the SQLite helper, produced by the configured factory,
 * a version-1 delegate. That delegate creates, drops and checks the table and forwards lifecycle
 * events to registered callbacks. The identity hash stored in room_master_table equals the first
 * hash passed to RoomOpenHelper, so Room catches an altered table that lacks a new version when
 * the database opens. The invalidation tracker watches this one table, which is what makes the
 * DAO's LiveData refresh.
 */
package com.prisanex.room.video;

import androidx.room.util.TableInfo;
import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import videofav.VideoFavDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoFavDatabase_Impl extends VideoFavDatabase {
  // Volatile so the lock-free read in getFavDao never sees a half-built DAO.
  private volatile VideoFavDao _favDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) marks schema version 1, the schema that createAllTables, onValidateSchema and
    // the identity hash all describe. A column change needs a higher version and a new hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except _id is NOT NULL, including both INTEGER columns, and _id is the
        // autoincrementing primary key. IF NOT EXISTS makes a rerun a no-op.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pixabay_video_table` (`videoId` INTEGER NOT NULL, `durationInSeconds` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `largeVideoUrl` TEXT NOT NULL, `mediumVideoUrl` TEXT NOT NULL, `smallVideoUrl` TEXT NOT NULL, `tinyVideoUrl` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash that RoomOpenHelper checks on later opens. It must equal the
        // first of the two hashes passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c279da8d20c231c51c635acf64591eb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: the table is dropped first, then each callback is told
        // in registration order.
        _db.execSQL("DROP TABLE IF EXISTS `pixabay_video_table`");
        if (VideoFavDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = VideoFavDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            VideoFavDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (VideoFavDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = VideoFavDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            VideoFavDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker initialised before user callbacks run,
        // so those callbacks can already query and observe.
        VideoFavDatabase_Impl.this.mDatabase = _db;
        VideoFavDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (VideoFavDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = VideoFavDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            VideoFavDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before migrating.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: not-null is true for every column except _id, which has primary-key
        // position 1, and there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsPixabayVideoTable = new HashMap<String, TableInfo.Column>(8);
        _columnsPixabayVideoTable.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
        _columnsPixabayVideoTable.put("durationInSeconds", new TableInfo.Column("durationInSeconds", "INTEGER", true, 0, null, 1));
        _columnsPixabayVideoTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        _columnsPixabayVideoTable.put("largeVideoUrl", new TableInfo.Column("largeVideoUrl", "TEXT", true, 0, null, 1));
        _columnsPixabayVideoTable.put("mediumVideoUrl", new TableInfo.Column("mediumVideoUrl", "TEXT", true, 0, null, 1));
        _columnsPixabayVideoTable.put("smallVideoUrl", new TableInfo.Column("smallVideoUrl", "TEXT", true, 0, null, 1));
        _columnsPixabayVideoTable.put("tinyVideoUrl", new TableInfo.Column("tinyVideoUrl", "TEXT", true, 0, null, 1));
        _columnsPixabayVideoTable.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPixabayVideoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPixabayVideoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPixabayVideoTable = new TableInfo("pixabay_video_table", _columnsPixabayVideoTable, _foreignKeysPixabayVideoTable, _indicesPixabayVideoTable);
        // Reads the live table. If it differs from the expected description, for example by
        // lacking a tinyVideoUrl column, validation fails and the message shows both descriptions.
        final TableInfo _existingPixabayVideoTable = TableInfo.read(_db, "pixabay_video_table");
        if (! _infoPixabayVideoTable.equals(_existingPixabayVideoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "pixabay_video_table(com.prisanex.room.video.VideoRoomModel).\n"
                  + " Expected:\n" + _infoPixabayVideoTable + "\n"
                  + " Found:\n" + _existingPixabayVideoTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7c279da8d20c231c51c635acf64591eb", "1ae6520cd02cdd212bcd4d61089845d5");
    // Passes the configured context and name, with the RoomOpenHelper as callback, to the factory
    // chosen in the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Room's generated form: empties the table in one transaction.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    assertNotMainThread();
    beginTransaction();
    try {
      // DELETE leaves the table and its autoincrement sequence in place, so later _id values do
      // not restart at 1.
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `pixabay_video_table`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only pixabay_video_table is tracked, with no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pixabay_video_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface, whose implementation declares no converters.
    _typeConvertersMap.put(VideoFavDao.class, VideoFavDaoImpl.requiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations or specs exist for this schema, so both collections are empty.
    return Arrays.asList();
  }

  @Override
  public VideoFavDao getFavDao() {
    // Lazy creation with double-checked locking. The second null check inside the lock stops a
    // race from building two DAOs.
    if (_favDao != null) {
      return _favDao;
    } else {
      synchronized(this) {
        if(_favDao == null) {
          _favDao = new VideoFavDaoImpl(this);
        }
        return _favDao;
      }
    }
  }
}
