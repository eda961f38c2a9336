/*
 * Implements the favorites DAO over Room for the table gif_fav_table, which holds a title, a
 * preview URL, an original URL and an integer _id. Writes go through an insert adapter and a
 * shared delete statement, both created once in the constructor against the same database. Each
 * write runs inside its own transaction. Reads come back as LiveData that re-queries the whole
 * table whenever Room reports that gif_fav_table changed.
 */
package com.landeza.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.favorites.FavDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavDaoImpl implements FavDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<FavModel> insertAdapter;

  private final SharedSQLiteStatement deleteByUrlStatement;

  public FavDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE overwrites a row whose _id already exists instead of rejecting it. bind
    // fills placeholders 1 to 4 in this query's column order, so the query and bind must change
    // together.
    this.insertAdapter = new EntityInsertionAdapter<FavModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `gif_fav_table` (`title`,`previewUrl`,`originalUrl`,`_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
                    FavModel entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        if (entity.getPreviewUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPreviewUrl());
        }
        if (entity.getOriginalUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOriginalUrl());
        }
        // A null _id is bound as NULL, and for an INTEGER PRIMARY KEY column SQLite then assigns
        // the next row id.
        if (entity.get_id() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.get_id());
        }
      }
    };
    this.deleteByUrlStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gif_fav_table WHERE previewUrl = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FavModel params) {
    // Room rejects this blocking call while a coroutine transaction is suspended. The transaction
    // commits only if insert returns without throwing.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertAdapter.insert(params);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteByUrl(final String params) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByUrlStatement.acquire();
    // Binding NULL here deletes nothing, because previewUrl = NULL is never true in SQL.
    if (params == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, params);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The statement goes back to the shared pool only after the transaction ends, and it is
      // released even when the delete throws.
      deleteByUrlStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FavModel>> getFavorites() {
    final String _sql = "SELECT * FROM gif_fav_table";
    // The query is acquired once and reused on every run of the callable below. It is released
    // only when that callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means each run queries outside a transaction, and the callable runs again on
    // each invalidation of gif_fav_table.
    return db.getInvalidationTracker().createLiveData(new String[]{"gif_fav_table"}, false, new Callable<List<FavModel>>() {
      @Override
      public List<FavModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "previewUrl");
          final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final List<FavModel> _result = new ArrayList<FavModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavModel _item;
            final String _tmpTitle;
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
            // The constructor takes only the three text columns, so _id is set afterwards and
            // stays null when the column is NULL.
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, and FavDatabase_Impl reports this empty list for FavDao.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
