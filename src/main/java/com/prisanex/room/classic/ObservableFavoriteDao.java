package com.prisanex.room.classic;

import a1.b_2;
import a1.c_2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.prisanex.model.WallpaperModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dao.FavoriteDao;

import y0.f_2;
import y0.j_2;
import y0.k_2;

public final class ObservableFavoriteDao implements FavoriteDao {
  private final RoomDatabase database;

  /**
   * Inserts replace on the imageSource primary key: saving the same imageSource again with a new
   * key leaves one row holding the new key.
   */
  private final f_2<WallpaperModel> insertAdapter;

  private final k_2 deleteAdapter;

  public ObservableFavoriteDao(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new f_2<WallpaperModel>(database) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `wallpaper_fav_table` (`key`,`imageSource`) VALUES (?,?)";
      }

      @Override
      public void g(final b1.k_2 statement,
          final WallpaperModel entity) {
        // A null key or imageSource is bound as SQL NULL, and the NOT NULL columns then make the
        // insert fail.
        if (entity.getKey() == null) {
          statement.C0(1);
        } else {
          statement.h(1, entity.getKey());
        }
        if (entity.getImageSource() == null) {
          statement.C0(2);
        } else {
          statement.h(2, entity.getImageSource());
        }
      }
    };
    this.deleteAdapter = new k_2(database) {
      @Override
      public String d() {
        return "DELETE FROM wallpaper_fav_table WHERE imageSource = ?";
      }
    };
  }

  @Override
  public void insert(final WallpaperModel wallpaperModel) {
    // Inserting runs in its own transaction, and an exception skips setTransactionSuccessful so
    // the write is rolled back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.h(wallpaperModel);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByImageSource(final String imageSource) {
    database.assertNotSuspendingTransaction();
    final b1.k_2 stmt = deleteAdapter.a();
    // A null argument matches no rows, since imageSource = NULL is never true in SQL.
    if (imageSource == null) {
      stmt.C0(1);
    } else {
      stmt.h(1, imageSource);
    }
    database.beginTransaction();
    try {
      stmt.K();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is handed back in finally, after the transaction ends, so it is returned
      // even when execution throws.
      deleteAdapter.f(stmt);
    }
  }

  @Override
  public LiveData<List<WallpaperModel>> observeAll() {
    final String _sql = "SELECT * FROM wallpaper_fav_table";
    final j_2 _statement = j_2.a(_sql, 0);
    // The LiveData reruns this query whenever wallpaper_fav_table is invalidated; false means it
    // is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"wallpaper_fav_table"}, false, new Callable<List<WallpaperModel>>() {
      @Override
      public List<WallpaperModel> call() throws Exception {
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          // Column positions are looked up once by name, so the read does not depend on column
          // order.
          final int _cursorIndexOfKey = b_2.e(_cursor, "key");
          final int _cursorIndexOfImageSource = b_2.e(_cursor, "imageSource");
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
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
