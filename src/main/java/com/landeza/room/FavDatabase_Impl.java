package com.landeza.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import b1.g_2;
import b1.h_2;

import app.favorites.FavDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FavDatabase_Impl extends FavDatabase {
  private volatile FavDao _favDao;

  @Override
  public FavDao favDao() {
    // Double-checked lazy init. The volatile field makes the unlocked read safe, and the recheck
    // under the lock keeps a single FavDaoImpl.
    if (_favDao != null) {
      return _favDao;
    }
    synchronized (this) {
      if (_favDao == null) {
        _favDao = new FavDaoImpl(this);
      }
      return _favDao;
    }
  }

  @Override
  protected InvalidationTracker g() {
    // Both maps are empty, so gif_fav_table is the only tracked table, with no views.
    final HashMap<String, String> _tablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _tablesMap, _viewTables, "gif_fav_table");
  }

  @Override
  protected h_2 createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version handed to Room's delegate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void a(g_2 _db) {
        _db.E("CREATE TABLE IF NOT EXISTS `gif_fav_table` (`title` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `originalUrl` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string must stay identical to the first hash argument passed at the end of
        // this constructor. Update both together whenever the schema changes.
        _db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ba65d04eb8078a326c18ae161d309a0')");
      }

      @Override
      public void b(g_2 _db) {
        _db.E("DROP TABLE IF EXISTS `gif_fav_table`");
        if (FavDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = FavDatabase_Impl.this.g.size(); _i < _size; _i++) {
            FavDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(g_2 _db) {
        if (FavDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = FavDatabase_Impl.this.g.size(); _i < _size; _i++) {
            FavDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // Field a is assigned before v runs and before the entries of g are called, so those steps
        // see the handle already set.
        FavDatabase_Impl.this.a = _db;
        FavDatabase_Impl.this.v(_db);
        if (FavDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = FavDatabase_Impl.this.g.size(); _i < _size; _i++) {
            FavDatabase_Impl.this.g.get(_i).c(_db);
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
        // Expected columns mirror the CREATE statement: three NOT NULL text columns and a nullable
        // INTEGER _id as the only key column. Any difference from the table read from _db fails
        // with both descriptions in the message.
        final HashMap<String, a1.g_2.a_2> _columnsGifFavTable = new HashMap<String, a1.g_2.a_2>(4);
        _columnsGifFavTable.put("title", new a1.g_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsGifFavTable.put("previewUrl", new a1.g_2.a_2("previewUrl", "TEXT", true, 0, null, 1));
        _columnsGifFavTable.put("originalUrl", new a1.g_2.a_2("originalUrl", "TEXT", true, 0, null, 1));
        _columnsGifFavTable.put("_id", new a1.g_2.a_2("_id", "INTEGER", false, 1, null, 1));
        final HashSet<a1.g_2.b_2> _foreignKeysGifFavTable = new HashSet<a1.g_2.b_2>(0);
        final HashSet<a1.g_2.d_2> _indicesGifFavTable = new HashSet<a1.g_2.d_2>(0);
        final a1.g_2 _infoGifFavTable = new a1.g_2("gif_fav_table", _columnsGifFavTable, _foreignKeysGifFavTable, _indicesGifFavTable);
        final a1.g_2 _existingGifFavTable = a1.g_2.a(_db, "gif_fav_table");
        if (!_infoGifFavTable.equals(_existingGifFavTable)) {
          return new RoomOpenHelper.ValidationResult(false, "gif_fav_table(com.landeza.room.FavModel).\n"
                  + " Expected:\n" + _infoGifFavTable + "\n"
                  + " Found:\n" + _existingGifFavTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3ba65d04eb8078a326c18ae161d309a0", "1b5e1a3897f2fb966e380c1e8549341b");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<z0.b_2> getAutoMigrations(
      Map<Class<? extends z0.a_2>, z0.a_2> autoMigrationSpecs) {
    // No auto-migrations are declared, so the list is always empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends z0.a_2>> o(
      ) {
    final HashSet<Class<? extends z0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends z0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
    _daoMap.put(FavDao.class, FavDaoImpl.getDependencies());
    return _daoMap;
  }
}
