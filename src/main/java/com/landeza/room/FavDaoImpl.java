package com.landeza.room;

import a1.b_2;
import a1.c_2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.favorites.FavDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import y0.f_2;
import y0.j_2;
import y0.k_2;

/**
 * Room DAO for gif_fav_table. Writes run inside a transaction, and reads come back as LiveData.
 */
public final class FavDaoImpl implements FavDao {
  private final RoomDatabase db;

  private final f_2<FavModel> insertAdapter;

  private final k_2 deleteByUrlStatement;

  public FavDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new f_2<FavModel>(__db) {
      @Override
      public String d() {
        // OR REPLACE: a row whose _id already exists is overwritten. A null _id lets SQLite assign
        // the next autoincrement id.
        return "INSERT OR REPLACE INTO `gif_fav_table` (`title`,`previewUrl`,`originalUrl`,`_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void g(b1.k_2 statement,
                    FavModel entity) {
        // Null title, previewUrl or originalUrl values are still bound, but the table's NOT NULL
        // constraints reject the insert.
        if (entity.getTitle() == null) {
          statement.C0(1);
        } else {
          statement.h(1, entity.getTitle());
        }
        if (entity.getPreviewUrl() == null) {
          statement.C0(2);
        } else {
          statement.h(2, entity.getPreviewUrl());
        }
        if (entity.getOriginalUrl() == null) {
          statement.C0(3);
        } else {
          statement.h(3, entity.getOriginalUrl());
        }
        if (entity.get_id() == null) {
          statement.C0(4);
        } else {
          statement.W(4, entity.get_id());
        }
      }
    };
    this.deleteByUrlStatement = new k_2(__db) {
      @Override
      public String d() {
        // Deletes every row with that previewUrl, not just the first one.
        final String _query = "DELETE FROM gif_fav_table WHERE previewUrl = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FavModel params) {
    db.d();
    db.e();
    try {
      insertAdapter.h(params);
      app.network.C();
    } finally {
      db.i();
    }
  }

  @Override
  public void deleteByUrl(final String params) {
    db.d();
    final b1.k_2 _stmt = deleteByUrlStatement.a();
    // A null url matches no rows, because "= NULL" is never true in SQL.
    if (params == null) {
      _stmt.C0(1);
    } else {
      _stmt.h(1, params);
    }
    db.e();
    try {
      _stmt.K();
      app.network.C();
    } finally {
      db.i();
      deleteByUrlStatement.f(_stmt);
    }
  }

  @Override
  public LiveData<List<FavModel>> getFavorites() {
    final String _sql = "SELECT * FROM gif_fav_table";
    final j_2 _statement = j_2.a(_sql, 0);
    // The query reruns whenever gif_fav_table is invalidated, and each run reads every row.
    return db.l().e(new String[]{"gif_fav_table"}, false, new Callable<List<FavModel>>() {
      @Override
      public List<FavModel> call() throws Exception {
        final Cursor _cursor = c_2.b(db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = b_2.e(_cursor, "title");
          final int _cursorIndexOfPreviewUrl = b_2.e(_cursor, "previewUrl");
          final int _cursorIndexOfOriginalUrl = b_2.e(_cursor, "originalUrl");
          final int _cursorIndexOfId = b_2.e(_cursor, "_id");
          // Pre-sized to the row count, for example 12 rows gives capacity 12.
          final List<FavModel> _result = new ArrayList<FavModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavModel _item;
            final String _tmpTitle;
            // Columns are NOT NULL in the schema, but the cursor is still null-checked, so a null
            // reaches FavModel as null.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpPreviewUrl;
            if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
              _tmpPreviewUrl = null;
            } else {
              _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            }
            final String _tmpOriginalUrl;
            if (_cursor.isNull(_cursorIndexOfOriginalUrl)) {
              _tmpOriginalUrl = null;
            } else {
              _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
            }
            // _id is not a constructor argument. It is set afterwards and stays null when the
            // column is null.
            _item = new FavModel(_tmpTitle,_tmpPreviewUrl,_tmpOriginalUrl);
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.set_id(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is shared by every rerun of the query. It is released only when this
      // callable is finalized, not after each call.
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
