/*
 * Supplies the SQLite layer behind FavDatabase: it builds an open helper whose delegate creates,
 * checks and drops a single two-column favorites table, hands out one lazily built
 * ObservableFavoriteDao, and tracks that table so observers learn of writes. RoomOpenHelper calls
 * the delegate when the file opens: createAllTables and onCreate for a new file, onPreMigrate and
 * dropAllTables around migrations, onValidateSchema to compare the stored table with the expected
 * shape, and onOpen, which records the database and starts invalidation tracking.
 */
package com.prisanex.room.classic;

import androidx.room.util.TableInfo;
import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.FavoriteDao;

public final class FavDatabase_Impl extends FavDatabase {

    /**
     * Volatile so that a DAO published inside the synchronized block is seen fully built by
     * threads that read it without the lock.
     */
    private volatile FavoriteDao favoriteDao;

    @Override
    public FavoriteDao getFavDao() {
        // Double-checked locking: the unlocked check skips the monitor once the DAO exists, and
        // the second check inside the lock stops two threads that both saw null from each building
        // one.
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            synchronized(this) {
                if(favoriteDao == null) {
                    favoriteDao = new ObservableFavoriteDao(this);
                }
                return favoriteDao;
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1, as FavDatabase declares, which RoomOpenHelper compares with the version
        // stored in the file to decide whether to create, migrate or just open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // imageSource is the primary key, so under the DAO's INSERT OR REPLACE a second
                // favorite with the same image source replaces the first row instead of adding
                // one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `wallpaper_fav_table` (`key` TEXT NOT NULL, `imageSource` TEXT NOT NULL, PRIMARY KEY(`imageSource`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE keeps a single row with id 42; RoomOpenHelper reads its identity hash
                // on later opens to notice a schema that changed without a version change.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c27969a30b1e90fddfdfb9b4aa39aa4')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `wallpaper_fav_table`");
                // The null check covers a database built with no callback list; each registered
                // callback is told that the data was dropped.
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker is initialised and before user callbacks
                // run, so both see the opened database.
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
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // No FTS tables are declared here, so onPostMigrate has no triggers to recreate.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsWallpaperFavTable = new HashMap<String, TableInfo.Column>(2);
                // The fourth argument is the primary-key position: 0 for key, which is outside the
                // key, and 1 for imageSource, matching PRIMARY KEY(`imageSource`).
                _columnsWallpaperFavTable.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
                _columnsWallpaperFavTable.put("imageSource", new TableInfo.Column("imageSource", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWallpaperFavTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWallpaperFavTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWallpaperFavTable = new TableInfo("wallpaper_fav_table", _columnsWallpaperFavTable, _foreignKeysWallpaperFavTable, _indicesWallpaperFavTable);
                // TableInfo.read loads the table as it exists in the file, and equals compares
                // columns, foreign keys and indices, so a missing column or a different key fails
                // validation with both shapes in the message.
                final TableInfo _existingWallpaperFavTable = TableInfo.read(_db, "wallpaper_fav_table");
                if (!_infoWallpaperFavTable.equals(_existingWallpaperFavTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "wallpaper_fav_table(com.prisanex.model.WallpaperModel).\n"
                            + " Expected:\n" + _infoWallpaperFavTable + "\n"
                            + " Found:\n" + _existingWallpaperFavTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7c27969a30b1e90fddfdfb9b4aa39aa4", "051fcdb856632d41a2531499bbe87c04");
        // The factory taken from the configuration decides which SQLite implementation opens the
        // named file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Room's generated form: empties the table in one transaction.
    @Override
    public void clearAllTables() {
        assertNotMainThread();
        beginTransaction();
        try {
            // The DELETE runs inside the transaction and commits only when
            // setTransactionSuccessful is reached, so a failure leaves the rows in place.
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `wallpaper_fav_table`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only wallpaper_fav_table is tracked, with no shadow or view mappings; writes to it are
        // what re-run observers such as observeAll's LiveData.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wallpaper_fav_table");
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto migrations are declared, so this list and the spec set below are both empty.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters, since getDependencies returns an empty list.
        _typeConvertersMap.put(FavoriteDao.class, ObservableFavoriteDao.getDependencies());
        return _typeConvertersMap;
    }
}
