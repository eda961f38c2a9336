/*
 * Implements the favorites DAO over wallpaper_fav_table: insert writes or replaces one
 * WallpaperModel keyed by image source, deleteByImageSource removes the row with a given image
 * source, and observeAll returns LiveData that re-runs a full-table query whenever the
 * invalidation tracker reports a write to that table. Both writes use statements built once in the
 * constructor and run inside a database transaction, so the tracker sees each change when it
 * commits.
 */
package com.prisanex.room.classic;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.prisanex.model.WallpaperModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dao.FavoriteDao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class ObservableFavoriteDao implements FavoriteDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<WallpaperModel> insertAdapter;

  /**
   * One compiled DELETE is shared between calls; each acquire must be matched by a release.
   */
  private final SharedSQLiteStatement deleteAdapter;

  public ObservableFavoriteDao(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<WallpaperModel>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wallpaper_fav_table` (`key`,`imageSource`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final WallpaperModel entity) {
        // Both columns are NOT NULL with no default, so a bound NULL makes SQLite reject the row
        // and the transaction ends without committing.
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKey());
        }
        if (entity.getImageSource() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImageSource());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM wallpaper_fav_table WHERE imageSource = ?";
      }
    };
  }

  @Override
  public void insert(final WallpaperModel wallpaperModel) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Inserting ("a", "x") then ("b", "x") leaves one row ("b", "x"), because imageSource is the
      // key.
      insertAdapter.insert(wallpaperModel);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByImageSource(final String imageSource) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in the finally block after
    // endTransaction, so it returns to the adapter even when the delete throws.
    final SupportSQLiteStatement stmt = deleteAdapter.acquire();
    if (imageSource == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, imageSource);
    }
    database.beginTransaction();
    try {
      // No matching row is not an error; the delete simply changes nothing.
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(stmt);
    }
  }

  @Override
  public LiveData<List<WallpaperModel>> observeAll() {
    final String _sql = "SELECT * FROM wallpaper_fav_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs on each invalidation of the listed table while the LiveData is
    // observed.
    return database.getInvalidationTracker().createLiveData(new String[] {"wallpaper_fav_table"}, false, new Callable<List<WallpaperModel>>() {
      @Override
      public List<WallpaperModel> call() throws Exception {
        // Each run opens a fresh cursor over the same query, and the finally block closes it even
        // if a column lookup throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfImageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSource");
          // An empty table yields an empty list, never null.
          final List<WallpaperModel> _result = new ArrayList<WallpaperModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WallpaperModel _item;
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpImageSource;
            if (_cursor.isNull(_cursorIndexOfImageSource)) {
              _tmpImageSource = null;
            } else {
              _tmpImageSource = _cursor.getString(_cursorIndexOfImageSource);
            }
            _item = new WallpaperModel(_tmpKey,_tmpImageSource);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released once the observing callable is garbage collected.
      @Override
      protected void finalize() {
        // Every run of the callable shares this RoomSQLiteQuery, so it can only return to the pool
        // once the callable is unreachable.
        _statement.release();
      }
    });
  }

  /**
   * FavDatabase_Impl reports this empty list as the DAO's required type converters.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
