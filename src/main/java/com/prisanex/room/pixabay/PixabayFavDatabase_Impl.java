/*
 * Builds the Room database that holds pixabay_wallpaper_table and supplies a single
 * PixabayFavDaoImpl bound to it. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops and validates the table and forwards lifecycle events to registered callbacks. It then
 * asks the configured factory for the SQLite helper. The identity hash written into
 * room_master_table is the same string as the first hash given to RoomOpenHelper, which lets Room
 * detect a table that changed without a version bump. createInvalidationTracker names the same
 * table that the DAO's LiveData observes.
 */
package com.prisanex.room.pixabay;

import androidx.room.util.TableInfo;
import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import pixabayfav.PixabayFavDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PixabayFavDatabase_Impl extends PixabayFavDatabase {
  // Volatile so that the lock-free null check in getFavDao sees a fully built DAO published by
  // another thread.
  private volatile PixabayFavDao _favDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 of this schema, as PixabayFavDatabase declares. Any change to the table below needs
    // a higher version here and a new identity hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is the only primary key and autoincrements, and itemId is the only other nullable
        // column. IF NOT EXISTS makes a rerun harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pixabay_wallpaper_table` (`itemId` INTEGER, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `thumbURL` TEXT NOT NULL, `largeURL` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash that RoomOpenHelper compares on each later open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4967483fff43545355827ec9cb0a4dfd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration. Each registered callback is then told, in list order,
        // using the same database handle.
        _db.execSQL("DROP TABLE IF EXISTS `pixabay_wallpaper_table`");
        if (PixabayFavDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PixabayFavDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PixabayFavDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (PixabayFavDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PixabayFavDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PixabayFavDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up before user callbacks run, so
        // those callbacks already see a database that can be queried and observed.
        PixabayFavDatabase_Impl.this.mDatabase = _db;
        PixabayFavDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (PixabayFavDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PixabayFavDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PixabayFavDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected table. Each Column gives the name, type affinity, not-null flag,
        // primary-key position (1 only for _id) and no default, matching the CREATE TABLE above.
        final HashMap<String, TableInfo.Column> _columnsPixabayWallpaperTable = new HashMap<String, TableInfo.Column>(6);
        _columnsPixabayWallpaperTable.put("itemId", new TableInfo.Column("itemId", "INTEGER", false, 0, null, 1));
        _columnsPixabayWallpaperTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPixabayWallpaperTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPixabayWallpaperTable.put("thumbURL", new TableInfo.Column("thumbURL", "TEXT", true, 0, null, 1));
        _columnsPixabayWallpaperTable.put("largeURL", new TableInfo.Column("largeURL", "TEXT", true, 0, null, 1));
        _columnsPixabayWallpaperTable.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPixabayWallpaperTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPixabayWallpaperTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPixabayWallpaperTable = new TableInfo("pixabay_wallpaper_table", _columnsPixabayWallpaperTable, _foreignKeysPixabayWallpaperTable, _indicesPixabayWallpaperTable);
        // Reads the table as it exists on disk. Any difference in columns, foreign keys or indices
        // fails validation, and the message shows both descriptions.
        final TableInfo _existingPixabayWallpaperTable = TableInfo.read(_db, "pixabay_wallpaper_table");
        if (! _infoPixabayWallpaperTable.equals(_existingPixabayWallpaperTable)) {
          return new RoomOpenHelper.ValidationResult(false, "pixabay_wallpaper_table(com.prisanex.model.PixabayContent).\n"
                  + " Expected:\n" + _infoPixabayWallpaperTable + "\n"
                  + " Found:\n" + _existingPixabayWallpaperTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4967483fff43545355827ec9cb0a4dfd", "95ee6c300cf327c85e255739d2f22768");
    // Keeps the configured context and name but sets the RoomOpenHelper as callback, so table
    // creation and checks go through the delegate above.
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
    // Rejects calls on the main thread unless the database was built to allow main-thread queries.
    assertNotMainThread();
    beginTransaction();
    try {
      // DELETE keeps the table and its sqlite_sequence entry, so later _id values continue from
      // the highest ever used instead of restarting.
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `pixabay_wallpaper_table`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, and only pixabay_wallpaper_table is tracked, so only
    // writes to it wake the DAO's LiveData.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pixabay_wallpaper_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface, whose implementation reports an empty converter list.
    _typeConvertersMap.put(PixabayFavDao.class, PixabayFavDaoImpl.requiredConverters());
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
    // No automatic migrations are declared, so this list is empty and no specs are required.
    return Arrays.asList();
  }

  @Override
  public PixabayFavDao getFavDao() {
    // Double-checked locking: once the DAO is built the fast path skips the lock, and the recheck
    // inside the lock stops two threads from each creating one.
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
