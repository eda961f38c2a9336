package com.video.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import b1.g_2;
import b1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.FavDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavDatabase_Impl extends FavDatabase {
  private volatile FavDao favDao;

  @Override
  protected h_2 h(DatabaseConfiguration configuration) {
    // The hash written into room_master_table below must match the first hash string passed after
    // this delegate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(g_2 _db) {
        // `_id` is a nullable INTEGER PRIMARY KEY, which SQLite treats as the rowid, so a row
        // inserted with no `_id` gets one assigned.
        _db.E("CREATE TABLE IF NOT EXISTS `video_fav_table` (`key` TEXT NOT NULL, `videoId` TEXT NOT NULL, `videoName` TEXT NOT NULL, `_id` INTEGER, PRIMARY KEY(`_id`))");
        _db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 makes INSERT OR REPLACE overwrite one master row instead of adding
        // another each time.
        _db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '12c9e594ff2cacb5dcc6205593dc01f7')");
      }

      @Override
      public void b(g_2 _db) {
        _db.E("DROP TABLE IF EXISTS `video_fav_table`");
        // The callback list may be unset, so it is null-checked before each callback gets the
        // database.
        if (FavDatabase_Impl.this.g != null) {
          int size = FavDatabase_Impl.this.g.size();
          for (int i = 0; i < size; i++) {
            FavDatabase_Impl.this.g.get(i).b(_db);
          }
        }
      }

      @Override
      protected void c(g_2 _db) {
        if (FavDatabase_Impl.this.g != null) {
          int size = FavDatabase_Impl.this.g.size();
          for (int i = 0; i < size; i++) {
            FavDatabase_Impl.this.g.get(i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // The opened database is stored first, so it is already set when v and the callbacks
        // receive it.
        FavDatabase_Impl.this.a = _db;
        FavDatabase_Impl.this.v(_db);
        if (FavDatabase_Impl.this.g != null) {
          int size = FavDatabase_Impl.this.g.size();
          for (int i = 0; i < size; i++) {
            FavDatabase_Impl.this.g.get(i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        a1.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(g_2 _db) {
        // The expected shape mirrors the CREATE statement: three NOT NULL TEXT columns and a
        // nullable `_id` in primary key position 1.
        final HashMap<String, a1.g_2.a_2> _columnsVideoFavTable = new HashMap<String, a1.g_2.a_2>(4);
        _columnsVideoFavTable.put("key", new a1.g_2.a_2("key", "TEXT", true, 0, null, 1));
        _columnsVideoFavTable.put("videoId", new a1.g_2.a_2("videoId", "TEXT", true, 0, null, 1));
        _columnsVideoFavTable.put("videoName", new a1.g_2.a_2("videoName", "TEXT", true, 0, null, 1));
        _columnsVideoFavTable.put("_id", new a1.g_2.a_2("_id", "INTEGER", false, 1, null, 1));
        final HashSet<a1.g_2.b_2> _foreignKeysVideoFavTable = new HashSet<a1.g_2.b_2>(0);
        final HashSet<a1.g_2.d_2> _indicesVideoFavTable = new HashSet<a1.g_2.d_2>(0);
        final a1.g_2 _infoVideoFavTable = new a1.g_2("video_fav_table", _columnsVideoFavTable, _foreignKeysVideoFavTable, _indicesVideoFavTable);
        final a1.g_2 _existingVideoFavTable = a1.g_2.a(_db, "video_fav_table");
        // Any difference between the expected table and the one found in the file fails
        // validation, and the message lists both shapes.
        if (! _infoVideoFavTable.equals(_existingVideoFavTable)) {
          return new RoomOpenHelper.ValidationResult(false, "video_fav_table(com.video.VideoModel).\n"
                  + " Expected:\n" + _infoVideoFavTable + "\n"
                  + " Found:\n" + _existingVideoFavTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "12c9e594ff2cacb5dcc6205593dc01f7", "4477ea179fd8df3b04296081b6138c96");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so video_fav_table is the only table tracked for
    // changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_fav_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavDao.class, FavDaoImpl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends z0.a_2>> o() {
    final HashSet<Class<? extends z0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends z0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<z0.b_2> j(
      Map<Class<? extends z0.a_2>, z0.a_2> autoMigrationSpecs) {
    // No auto-migrations exist, matching the empty spec set above.
    return Arrays.asList();
  }

  @Override
  public FavDao getVideoDao() {
    // This is double-checked lazy creation; the volatile field lets a second thread see the fully
    // built DAO without taking the lock.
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
