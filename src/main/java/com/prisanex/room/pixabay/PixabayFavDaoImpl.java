/*
 * Stores and reads favourite Pixabay wallpapers in pixabay_wallpaper_table through the
 * RoomDatabase passed to the constructor. The constructor prepares two reusable statements: an
 * INSERT OR REPLACE adapter and a delete keyed on largeURL. insert and deleteByLargeUrl each run
 * one of these statements inside its own transaction. getAll returns a LiveData that reruns its
 * query through the database's invalidation tracker whenever that table changes, and it rebuilds
 * PixabayContent objects column by column. Both write methods first assert that they are not
 * inside a suspending transaction.
 */
package com.prisanex.room.pixabay;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.prisanex.model.PixabayContent;

import pixabayfav.PixabayFavDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PixabayFavDaoImpl implements PixabayFavDao {
  private final RoomDatabase database;

  // Binds one PixabayContent per call into the INSERT OR REPLACE statement below, and is shared
  // across every insert.
  private final EntityInsertionAdapter<PixabayContent> insertionAdapter;

  // Holds one compiled DELETE statement, which deleteByLargeUrl borrows with acquire and must hand
  // back with release.
  private final SharedSQLiteStatement deleteAdapter;

  public PixabayFavDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<PixabayContent>(__db) {
      @Override
      public String createQuery() {
        // Only _id is a key and the table has no unique index, so REPLACE overwrites a row only
        // when _id matches. With a null _id SQLite assigns the next id, so saving the same
        // wallpaper twice gives two rows.
        return "INSERT OR REPLACE INTO `pixabay_wallpaper_table` (`itemId`,`name`,`type`,`thumbURL`,`largeURL`,`_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PixabayContent entity) {
        // Parameters follow the column list: 1 is itemId and 6 is _id. A null value binds SQL
        // NULL, but name, type, thumbURL and largeURL are NOT NULL in the table, so a null there
        // makes the insert throw a constraint error.
        if (entity.getItemId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getItemId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        if (entity.getThumbURL() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getThumbURL());
        }
        if (entity.getLargeURL() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLargeURL());
        }
        if (entity.get_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.get_id());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pixabay_wallpaper_table WHERE largeURL = ?";
      }
    };
  }

  @Override
  public void insert(final PixabayContent pixabayContent) {
    // Fails fast inside a suspending transaction, before any transaction is opened.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(pixabayContent);
      // Without this mark endTransaction rolls the insert back, so an exception from the adapter
      // leaves the table unchanged.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByLargeUrl(final String largeUrl) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    // A null URL binds SQL NULL, and largeURL = NULL is never true in SQL, so that call deletes
    // nothing. Every row sharing a given URL is deleted.
    if (largeUrl == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, largeUrl);
    }
    // The argument is bound before the transaction starts, and only the delete itself runs inside
    // the transaction.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Runs in finally after endTransaction, so the shared statement is returned even when the
      // delete throws.
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PixabayContent>> getAll() {
    final String _sql = "SELECT * FROM pixabay_wallpaper_table";
    // Acquired once for this LiveData with no bind arguments, and reused on every requery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches only pixabay_wallpaper_table and reruns call() after each write to it.
    // The false flag means the query runs outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"pixabay_wallpaper_table"}, false, new Callable<List<PixabayContent>>() {
      @Override
      public List<PixabayContent> call() throws Exception {
        // Runs the stored query with no cancellation signal. The cursor is closed in finally even
        // if mapping a row throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, and a missing column throws instead
          // of reading the wrong data.
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfThumbURL = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbURL");
          final int _cursorIndexOfLargeURL = CursorUtil.getColumnIndexOrThrow(_cursor, "largeURL");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Sized to the row count, so an empty table yields an empty list, not null.
          final List<PixabayContent> _result = new ArrayList<PixabayContent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PixabayContent _item;
            final Integer _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpThumbURL;
            if (_cursor.isNull(_cursorIndexOfThumbURL)) {
              _tmpThumbURL = null;
            } else {
              _tmpThumbURL = _cursor.getString(_cursorIndexOfThumbURL);
            }
            final String _tmpLargeURL;
            if (_cursor.isNull(_cursorIndexOfLargeURL)) {
              _tmpLargeURL = null;
            } else {
              _tmpLargeURL = _cursor.getString(_cursorIndexOfLargeURL);
            }
            // The constructor takes five columns, so _id is applied afterwards through the setter.
            _item = new PixabayContent(_tmpItemId,_tmpName,_tmpType,_tmpThumbURL,_tmpLargeURL);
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
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is finalized, because every requery
        // reuses it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> requiredConverters() {
    // No type converters are needed, since every column maps to an Integer or a String.
    return Collections.emptyList();
  }
}
