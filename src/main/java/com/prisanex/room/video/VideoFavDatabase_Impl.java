package com.prisanex.room.video;

import a1.c_2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import b1.g_2;
import b1.h_2;

import videofav.VideoFavDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schema and open-time setup for pixabay_video_table. The CREATE TABLE, the validation map and
 * both occurrences of the identity hash must agree.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoFavDatabase_Impl extends VideoFavDatabase {
  // Volatile, so the unlocked read in getFavDao never sees a partly built DAO.
  private volatile VideoFavDao _favDao;

  @Override
  protected h_2 h(DatabaseConfiguration configuration) {
    // Version 1 of this schema. A table change needs a higher version here.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(g_2 _db) {
        // Every column except _id is NOT NULL. _id is an autoincrementing key that SQLite assigns
        // when NULL is inserted.
        _db.E("CREATE TABLE IF NOT EXISTS `pixabay_video_table` (`videoId` INTEGER NOT NULL, `durationInSeconds` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `largeVideoUrl` TEXT NOT NULL, `mediumVideoUrl` TEXT NOT NULL, `smallVideoUrl` TEXT NOT NULL, `tinyVideoUrl` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the first hash passed to RoomOpenHelper at the end of this constructor call.
        _db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c279da8d20c231c51c635acf64591eb')");
      }

      @Override
      public void b(g_2 _db) {
        _db.E("DROP TABLE IF EXISTS `pixabay_video_table`");
        // The list may be null, so each loop is guarded. The size is read once before iterating.
        if (VideoFavDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = VideoFavDatabase_Impl.this.g.size(); _i < _size; _i++) {
            VideoFavDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(g_2 _db) {
        if (VideoFavDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = VideoFavDatabase_Impl.this.g.size(); _i < _size; _i++) {
            VideoFavDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        VideoFavDatabase_Impl.this.a = _db;
        VideoFavDatabase_Impl.this.v(_db);
        if (VideoFavDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = VideoFavDatabase_Impl.this.g.size(); _i < _size; _i++) {
            VideoFavDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(g_2 _db) {
        // Eight entries for eight columns. Only _id is nullable, and it holds primary key position
        // 1, matching the CREATE TABLE above.
        final HashMap<String, a1.g_2.a_2> _columnsPixabayVideoTable = new HashMap<String, a1.g_2.a_2>(8);
        _columnsPixabayVideoTable.put("videoId", new a1.g_2.a_2("videoId", "INTEGER", true, 0, null, 1));
        _columnsPixabayVideoTable.put("durationInSeconds", new a1.g_2.a_2("durationInSeconds", "INTEGER", true, 0, null, 1));
        _columnsPixabayVideoTable.put("imageUrl", new a1.g_2.a_2("imageUrl", "TEXT", true, 0, null, 1));
        _columnsPixabayVideoTable.put("largeVideoUrl", new a1.g_2.a_2("largeVideoUrl", "TEXT", true, 0, null, 1));
        _columnsPixabayVideoTable.put("mediumVideoUrl", new a1.g_2.a_2("mediumVideoUrl", "TEXT", true, 0, null, 1));
        _columnsPixabayVideoTable.put("smallVideoUrl", new a1.g_2.a_2("smallVideoUrl", "TEXT", true, 0, null, 1));
        _columnsPixabayVideoTable.put("tinyVideoUrl", new a1.g_2.a_2("tinyVideoUrl", "TEXT", true, 0, null, 1));
        _columnsPixabayVideoTable.put("_id", new a1.g_2.a_2("_id", "INTEGER", false, 1, null, 1));
        final HashSet<a1.g_2.b_2> _foreignKeysPixabayVideoTable = new HashSet<a1.g_2.b_2>(0);
        final HashSet<a1.g_2.d_2> _indicesPixabayVideoTable = new HashSet<a1.g_2.d_2>(0);
        final a1.g_2 _infoPixabayVideoTable = new a1.g_2("pixabay_video_table", _columnsPixabayVideoTable, _foreignKeysPixabayVideoTable, _indicesPixabayVideoTable);
        final a1.g_2 _existingPixabayVideoTable = a1.g_2.a(_db, "pixabay_video_table");
        // The failure message names VideoRoomModel and prints the expected and found schemas.
        if (! _infoPixabayVideoTable.equals(_existingPixabayVideoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "pixabay_video_table(com.prisanex.room.video.VideoRoomModel).\n"
                  + " Expected:\n" + _infoPixabayVideoTable + "\n"
                  + " Found:\n" + _existingPixabayVideoTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7c279da8d20c231c51c635acf64591eb", "1ae6520cd02cdd212bcd4d61089845d5");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only pixabay_video_table is tracked; there are no FTS tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pixabay_video_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its list is empty.
    _typeConvertersMap.put(VideoFavDao.class, VideoFavDaoImpl.requiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends z0.a_2>> o() {
    final HashSet<Class<? extends z0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends z0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<z0.b_2> j(
      Map<Class<? extends z0.a_2>, z0.a_2> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so both this list and the spec set are empty.
    return Arrays.asList();
  }

  // Double-checked locking. The inner null check keeps a race from creating two DAOs.
  @Override
  public VideoFavDao getFavDao() {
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
