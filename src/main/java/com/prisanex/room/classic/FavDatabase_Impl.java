package com.prisanex.room.classic;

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

import dao.FavoriteDao;

public final class FavDatabase_Impl extends FavDatabase {

    /**
     * Volatile so the unlocked null check in getFavDao never sees a partly built DAO from another
     * thread.
     */
    private volatile FavoriteDao favoriteDao;

    @Override
    public FavoriteDao getFavDao() {
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            // Rechecked under the lock so two threads racing past the first check still share one
            // DAO instance.
            synchronized(this) {
                if(favoriteDao == null) {
                    favoriteDao = new ObservableFavoriteDao(this);
                }
                return favoriteDao;
            }
        }
    }

    @Override
    protected h_2 createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 2, which RoomOpenHelper compares with the version stored in the file to
        // decide whether to create, migrate or just open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(final g_2 _db) {
                _db.E("CREATE TABLE IF NOT EXISTS `wallpaper_fav_table` (`key` TEXT NOT NULL, `imageSource` TEXT NOT NULL, PRIMARY KEY(`imageSource`))");
                _db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string passed as the first hash to RoomOpenHelper below,
                // so a schema change has to update both places together.
                _db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c27969a30b1e90fddfdfb9b4aa39aa4')");
            }

            @Override
            public void dropAllTables(final g_2 _db) {
                _db.E("DROP TABLE IF EXISTS `wallpaper_fav_table`");
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Callbacks hear of the destructive migration only after the table is
                        // already dropped.
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(final g_2 _db) {
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final g_2 _db) {
                // The database is stored before the invalidation tracker is set up and before user
                // callbacks run, so both can use the open connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(final g_2 _db) {
            }

            @Override
            public void onPreMigrate(final g_2 _db) {
                a1.c_2.a(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(final g_2 _db) {
                final HashMap<String, a1.g_2.a_2> _columnsWallpaperFavTable = new HashMap<String, a1.g_2.a_2>(2);
                // These column entries must describe the same table as the CREATE TABLE statement
                // above, or validation fails on every open.
                _columnsWallpaperFavTable.put("key", new a1.g_2.a_2("key", "TEXT", true, 0, null, 1));
                _columnsWallpaperFavTable.put("imageSource", new a1.g_2.a_2("imageSource", "TEXT", true, 1, null, 1));
                final HashSet<a1.g_2.b_2> _foreignKeysWallpaperFavTable = new HashSet<a1.g_2.b_2>(0);
                final HashSet<a1.g_2.d_2> _indicesWallpaperFavTable = new HashSet<a1.g_2.d_2>(0);
                final a1.g_2 _infoWallpaperFavTable = new a1.g_2("wallpaper_fav_table", _columnsWallpaperFavTable, _foreignKeysWallpaperFavTable, _indicesWallpaperFavTable);
                final a1.g_2 _existingWallpaperFavTable = a1.g_2.a(_db, "wallpaper_fav_table");
                // A mismatch fails the open and reports the expected and found layouts side by
                // side.
                if (!_infoWallpaperFavTable.equals(_existingWallpaperFavTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "wallpaper_fav_table(com.prisanex.model.WallpaperModel).\n"
                            + " Expected:\n" + _infoWallpaperFavTable + "\n"
                            + " Found:\n" + _existingWallpaperFavTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7c27969a30b1e90fddfdfb9b4aa39aa4", "051fcdb856632d41a2531499bbe87c04");
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.context).c(configuration.name).b(_openCallback).a();
        final h_2 _helper = configuration.sqliteOpenHelperFactory.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only wallpaper_fav_table is tracked, with no shadow tables or views; observers must name
        // this exact table to be notified.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wallpaper_fav_table");
    }

    @Override
    public List<z0.b_2> getAutoMigrations(final Map<Class<? extends z0.a_2>, z0.a_2> autoMigrationSpecs) {
        // No auto-migrations are declared, which is why the required spec set below is empty.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends z0.a_2>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends z0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends z0.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters, since its dependency list is empty.
        _typeConvertersMap.put(FavoriteDao.class, ObservableFavoriteDao.getDependencies());
        return _typeConvertersMap;
    }
}
