package com.video.room;

import a1.b_2;
import a1.c_2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import b1.k_2;

import com.video.VideoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dao.FavDao;

import y0.f_2;
import y0.j_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavDaoImpl implements FavDao {
  private final RoomDatabase database;

  private final f_2<VideoModel> insertionAdapter;

  public FavDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new f_2<VideoModel>(database) {
      @Override
      public String d() {
        // REPLACE overwrites the row with the same `_id`, while a null `_id` adds a new row with a
        // fresh rowid.
        return "INSERT OR REPLACE INTO `video_fav_table` (`key`,`videoId`,`videoName`,`_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void g(k_2 statement, VideoModel entity) {
        // Placeholders 1 to 4 follow the column list in the SQL; key, videoId and videoName are
        // NOT NULL in the table.
        if (entity.getKey() == null) {
          statement.C0(1);
        } else {
          statement.h(1, entity.getKey());
        }
        if (entity.getVideoId() == null) {
          statement.C0(2);
        } else {
          statement.h(2, entity.getVideoId());
        }
        if (entity.getVideoName() == null) {
          statement.C0(3);
        } else {
          statement.h(3, entity.getVideoName());
        }
        if (entity.get_id() == null) {
          statement.C0(4);
        } else {
          statement.W(4, entity.get_id());
        }
      }
    };
    // The delete statement is built but never kept.
    new y0.k_2(database) {
      @Override
      public String d() {
        return "DELETE FROM video_fav_table WHERE videoId = ?";
      }
    };
  }

  @Override
  public void insert(VideoModel video) {
    // These steps keep this order around the insert, and the call in finally runs even when the
    // insert throws.
    this.database.d();
    this.database.e();
    try {
      this.insertionAdapter.h(video);
      this.database.C();
    } finally {
      this.database.i();
    }
  }

  @Override
  public LiveData<List<VideoModel>> getFavVideos() {
    final String _sql = "SELECT * FROM video_fav_table";
    final j_2 _statement = j_2.a(_sql, 0);
    // The query lists video_fav_table as its only source table.
    return this.database.l().e(new String[]{"video_fav_table"}, false, new Callable<List<VideoModel>>() {
      @Override
      public List<VideoModel> call() throws Exception {
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfKey = b_2.e(_cursor, "key");
          final int _cursorIndexOfVideoId = b_2.e(_cursor, "videoId");
          final int _cursorIndexOfVideoName = b_2.e(_cursor, "videoName");
          final int _cursorIndexOf_id = b_2.e(_cursor, "_id");
          // An empty table yields an empty list, never null.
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
            _item = new VideoModel(_tmpKey,_tmpVideoId,_tmpVideoName);
            final Integer _tmp_id;
            if (_cursor.isNull(_cursorIndexOf_id)) {
              _tmp_id = null;
            } else {
              _tmp_id = _cursor.getInt(_cursorIndexOf_id);
            }
            // `_id` is not a constructor argument, so it is set after the model is built.
            _item.set_id(_tmp_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is finalized.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
