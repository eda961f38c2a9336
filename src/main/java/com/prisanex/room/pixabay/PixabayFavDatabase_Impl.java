package com.prisanex.room.pixabay;

import a1.c_2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import b1.g_2;
import b1.h_2;

import pixabayfav.PixabayFavDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schema and open-time setup for pixabay_wallpaper_table. The CREATE TABLE text, the column map in
 * the validation step and the identity hash must all describe the same schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PixabayFavDatabase_Impl extends PixabayFavDatabase {
  // Volatile, so a DAO published by one thread in getFavDao is seen fully built by the others.
  private volatile PixabayFavDao _favDao;

  @Override
  protected h_2 h(DatabaseConfiguration configuration) {
    // Version 2 of this schema. Any change to the table below needs a higher version here and a
    // new identity hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void a(g_2 _db) {
        // _id is the only key. Inserting NULL into it makes SQLite assign the next id.
        _db.E("CREATE TABLE IF NOT EXISTS `pixabay_wallpaper_table` (`itemId` INTEGER, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `thumbURL` TEXT NOT NULL, `largeURL` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must stay equal to the first hash argument passed to RoomOpenHelper below.
        _db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4967483fff43545355827ec9cb0a4dfd')");
      }

      @Override
      public void b(g_2 _db) {
        _db.E("DROP TABLE IF EXISTS `pixabay_wallpaper_table`");
        // The list may be null, so every loop over it is guarded. The size is read once before
        // iterating.
        if (PixabayFavDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = PixabayFavDatabase_Impl.this.g.size(); _i < _size; _i++) {
            PixabayFavDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(g_2 _db) {
        if (PixabayFavDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = PixabayFavDatabase_Impl.this.g.size(); _i < _size; _i++) {
            PixabayFavDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        PixabayFavDatabase_Impl.this.a = _db;
        PixabayFavDatabase_Impl.this.v(_db);
        if (PixabayFavDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = PixabayFavDatabase_Impl.this.g.size(); _i < _size; _i++) {
            PixabayFavDatabase_Impl.this.g.get(_i).c(_db);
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
        // Capacity 6 matches the six columns. Each entry must mirror the CREATE TABLE: itemId
        // nullable, the four TEXT columns NOT NULL, and _id in primary key position 1.
        final HashMap<String, a1.g_2.a_2> _columnsPixabayWallpaperTable = new HashMap<String, a1.g_2.a_2>(6);
        _columnsPixabayWallpaperTable.put("itemId", new a1.g_2.a_2("itemId", "INTEGER", false, 0, null, 1));
        _columnsPixabayWallpaperTable.put("name", new a1.g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsPixabayWallpaperTable.put("type", new a1.g_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsPixabayWallpaperTable.put("thumbURL", new a1.g_2.a_2("thumbURL", "TEXT", true, 0, null, 1));
        _columnsPixabayWallpaperTable.put("largeURL", new a1.g_2.a_2("largeURL", "TEXT", true, 0, null, 1));
        _columnsPixabayWallpaperTable.put("_id", new a1.g_2.a_2("_id", "INTEGER", false, 1, null, 1));
        final HashSet<a1.g_2.b_2> _foreignKeysPixabayWallpaperTable = new HashSet<a1.g_2.b_2>(0);
        final HashSet<a1.g_2.d_2> _indicesPixabayWallpaperTable = new HashSet<a1.g_2.d_2>(0);
        final a1.g_2 _infoPixabayWallpaperTable = new a1.g_2("pixabay_wallpaper_table", _columnsPixabayWallpaperTable, _foreignKeysPixabayWallpaperTable, _indicesPixabayWallpaperTable);
        final a1.g_2 _existingPixabayWallpaperTable = a1.g_2.a(_db, "pixabay_wallpaper_table");
        // Any difference in columns, nullability or key position gives a failed result that prints
        // both the expected and found schemas.
        if (! _infoPixabayWallpaperTable.equals(_existingPixabayWallpaperTable)) {
          return new RoomOpenHelper.ValidationResult(false, "pixabay_wallpaper_table(com.prisanex.model.PixabayContent).\n"
                  + " Expected:\n" + _infoPixabayWallpaperTable + "\n"
                  + " Found:\n" + _existingPixabayWallpaperTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4967483fff43545355827ec9cb0a4dfd", "95ee6c300cf327c85e255739d2f22768");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    // Both maps are empty because the schema has no FTS tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pixabay_wallpaper_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PixabayFavDao.class, PixabayFavDaoImpl.requiredConverters());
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
    // No auto-migrations are declared, so this list and the spec set above are empty.
    return Arrays.asList();
  }

  // Double-checked locking. The unlocked read is the fast path, and the second check inside the
  // lock stops two threads from each building a DAO.
  @Override
  public PixabayFavDao getFavDao() {
    if (_favDao != null) {
      return _favDao;
    } else {
      synchronized(this) {
        if(_favDao == null) {
          _favDao = new PixabayFavDaoImpl(this);
        }
        return _favDao;
      }
    }
  }
}
