/*
 * Stores and reads favourite videos as VideoRoomModel rows in pixabay_video_table, using the
 * RoomDatabase passed to the constructor. Two statements are prepared once. insert runs an INSERT
 * OR REPLACE adapter in a transaction, and deleteByImageUrl borrows, binds and returns a delete
 * statement keyed on imageUrl. getAll builds a LiveData from the database's invalidation tracker,
 * so its query reruns after any write to the table and maps each row back into a VideoRoomModel.
 * Both write methods assert that they are not inside a suspending transaction before touching the
 * database.
 */
package com.prisanex.room.video;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import videofav.VideoFavDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoFavDaoImpl implements VideoFavDao {
  private final RoomDatabase database;

  // Shared insert adapter that binds one VideoRoomModel per call into the statement below.
  private final EntityInsertionAdapter<VideoRoomModel> insertionAdapter;

  // Pooled DELETE statement. Each acquire must be paired with a release.
  private final SharedSQLiteStatement deleteAdapter;

  public VideoFavDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<VideoRoomModel>(__db) {
      @Override
      public String createQuery() {
        // Eight parameters in column order. _id is the only key, so REPLACE overwrites a row only
        // when _id matches, and a null _id gets a fresh autoincrement value.
        return "INSERT OR REPLACE INTO `pixabay_video_table` (`videoId`,`durationInSeconds`,`imageUrl`,`largeVideoUrl`,`mediumVideoUrl`,`smallVideoUrl`,`tinyVideoUrl`,`_id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VideoRoomModel entity) {
        // videoId and durationInSeconds come from plain ints and are bound with no null branch,
        // matching their NOT NULL INTEGER columns.
        statement.bindLong(1, entity.getVideoId());
        statement.bindLong(2, entity.getDurationInSeconds());
        // The five URL values may bind NULL, but their columns are NOT NULL, so a null URL makes
        // the insert throw and the transaction roll back.
        if (entity.getImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImageUrl());
        }
        if (entity.getLargeVideoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLargeVideoUrl());
        }
        if (entity.getMediumVideoUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMediumVideoUrl());
        }
        if (entity.getSmallVideoUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSmallVideoUrl());
        }
        if (entity.getTinyVideoUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTinyVideoUrl());
        }
        // A null _id lets SQLite choose the row id, while a set _id targets that row for
        // replacement.
        if (entity.get_id() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.get_id());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pixabay_video_table WHERE imageUrl = ?";
      }
    };
  }

  @Override
  public void insert(final VideoRoomModel videoRoomModel) {
    // Rejects use inside a suspending transaction before a transaction is begun.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      insertionAdapter.insert(videoRoomModel);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByImageUrl(final String imageUrl) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    // Null binds SQL NULL, and imageUrl = NULL matches no row, so a null argument deletes nothing.
    // A URL shared by several rows deletes all of them.
    if (imageUrl == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, imageUrl);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Returned in finally after the transaction ends, so an exception during the delete still
      // frees the shared statement.
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public LiveData<List<VideoRoomModel>> getAll() {
    final String _sql = "SELECT * FROM pixabay_video_table";
    // One query object per LiveData, with no arguments, reused for each requery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only pixabay_video_table, and the callable runs again after each change. The false
    // flag keeps the query outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"pixabay_video_table"}, false, new Callable<List<VideoRoomModel>>() {
      @Override
      public List<VideoRoomModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are resolved by name once per run, and a missing column throws at once.
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInSeconds");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfLargeVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "largeVideoUrl");
          final int _cursorIndexOfMediumVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumVideoUrl");
          final int _cursorIndexOfSmallVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallVideoUrl");
          final int _cursorIndexOfTinyVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tinyVideoUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Presized to the row count, so an empty table gives an empty list, not null.
          final List<VideoRoomModel> _result = new ArrayList<VideoRoomModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VideoRoomModel _item;
            final int _tmpVideoId;
            // videoId and durationInSeconds are NOT NULL columns, so they are read with getInt and
            // no isNull check.
            _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
            final int _tmpDurationInSeconds;
            _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpLargeVideoUrl;
            if (_cursor.isNull(_cursorIndexOfLargeVideoUrl)) {
              _tmpLargeVideoUrl = null;
            } else {
              _tmpLargeVideoUrl = _cursor.getString(_cursorIndexOfLargeVideoUrl);
            }
            final String _tmpMediumVideoUrl;
            if (_cursor.isNull(_cursorIndexOfMediumVideoUrl)) {
              _tmpMediumVideoUrl = null;
            } else {
              _tmpMediumVideoUrl = _cursor.getString(_cursorIndexOfMediumVideoUrl);
            }
            final String _tmpSmallVideoUrl;
            if (_cursor.isNull(_cursorIndexOfSmallVideoUrl)) {
              _tmpSmallVideoUrl = null;
            } else {
              _tmpSmallVideoUrl = _cursor.getString(_cursorIndexOfSmallVideoUrl);
            }
            final String _tmpTinyVideoUrl;
            if (_cursor.isNull(_cursorIndexOfTinyVideoUrl)) {
              _tmpTinyVideoUrl = null;
            } else {
              _tmpTinyVideoUrl = _cursor.getString(_cursorIndexOfTinyVideoUrl);
            }
            // _id is not a constructor argument, so it is applied through the setter below.
            _item = new VideoRoomModel(_tmpVideoId,_tmpDurationInSeconds,_tmpImageUrl,_tmpLargeVideoUrl,_tmpMediumVideoUrl,_tmpSmallVideoUrl,_tmpTinyVideoUrl);
            final Integer _tmp_id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp_id = null;
            } else {
              _tmp_id = _cursor.getInt(_cursorIndexOfId);
            }
            _item.set_id(_tmp_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so that a failing row does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query returns to the pool only when this callable is finalized, because every
        // requery reuses it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> requiredConverters() {
    // No type converters are needed, as all columns are ints or strings.
    return Collections.emptyList();
  }
}
