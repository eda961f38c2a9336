/*
 * Implements FavDao with Room over the single table video_fav_table. insert writes one VideoModel
 * with INSERT OR REPLACE inside its own transaction. getFavVideos returns LiveData whose query is
 * run again by the database's invalidation tracker after writes to that table. Each result row is
 * mapped back into a VideoModel. The constructor must receive the RoomDatabase that both methods
 * then share.
 */
package com.video.room;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.video.VideoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dao.FavDao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavDaoImpl implements FavDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<VideoModel> insertionAdapter;

  public FavDaoImpl(RoomDatabase database) {
    this.database = database;
    // OR REPLACE means inserting a model whose _id already exists overwrites that row instead of
    // failing on the primary key.
    this.insertionAdapter = new EntityInsertionAdapter<VideoModel>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `video_fav_table` (`key`,`videoId`,`videoName`,`_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VideoModel entity) {
        // Values bind by 1-based position in the order of the INSERT column list, and each null
        // field becomes SQL NULL.
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKey());
        }
        if (entity.getVideoId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getVideoId());
        }
        if (entity.getVideoName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVideoName());
        }
        // With _id bound as NULL, SQLite gives the INTEGER PRIMARY KEY column a fresh rowid, so a
        // model without an id is added as a new row.
        if (entity.get_id() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.get_id());
        }
      }
    };
    // The delete statement is built but never kept.
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM video_fav_table WHERE videoId = ?";
      }
    };
  }

  @Override
  public void insert(VideoModel video) {
    // The explicit transaction commits the single insert atomically, and endTransaction in finally
    // rolls it back if insert throws before setTransactionSuccessful is reached.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(video);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<List<VideoModel>> getFavVideos() {
    final String _sql = "SELECT * FROM video_fav_table";
    // The query takes no bind arguments and is held for the life of the LiveData, then released
    // only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only video_fav_table is observed, with inTransaction false, and the Callable runs on Room's
    // query executor when first observed and again after the table changes.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"video_fav_table"}, false, new Callable<List<VideoModel>>() {
      @Override
      public List<VideoModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up once per query, not once per row, and a missing column
          // throws instead of reading a wrong index.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final List<VideoModel> _result = new ArrayList<VideoModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VideoModel _item;
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpVideoId;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoId = null;
            } else {
              _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            }
            final String _tmpVideoName;
            if (_cursor.isNull(_cursorIndexOfVideoName)) {
              _tmpVideoName = null;
            } else {
              _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
            }
            // The three text columns go through the constructor, while _id is set afterwards with
            // the setter.
            _item = new VideoModel(_tmpKey,_tmpVideoId,_tmpVideoName);
            final Integer _tmp_id;
            if (_cursor.isNull(_cursorIndexOf_id)) {
              _tmp_id = null;
            } else {
              // getInt reads _id as a 32-bit value, so a stored id beyond the int range would not
              // come back intact.
              _tmp_id = _cursor.getInt(_cursorIndexOf_id);
            }
            _item.set_id(_tmp_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or row read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object to RoomSQLiteQuery's pool once the Callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  // This DAO needs no type converters, and FavDatabase_Impl registers this empty list under
  // FavDao.class.
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
