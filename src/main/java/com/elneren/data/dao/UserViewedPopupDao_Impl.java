package com.elneren.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elneren.data.entity.UserViewedPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** UserViewedPopupDao's queries, in the form Room's compiler gives a DAO. */
public final class UserViewedPopupDao_Impl extends UserViewedPopupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserViewedPopup> __insertionAdapterOfUserViewedPopup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public UserViewedPopupDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserViewedPopup = new EntityInsertionAdapter<UserViewedPopup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `user_viewed_popup` (`user_id`,`popup_id`,`instant_show`,`created_at`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserViewedPopup entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindString(2, entity.getPopupId());
        statement.bindLong(3, entity.getInstantShow() ? 1 : 0);
        statement.bindLong(4, entity.getCreatedAt());
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM user_viewed_popup WHERE user_id = ?";
      }
    };
  }

  @Override
  public Object deleteByUserId(final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
      _stmt.bindString(1, userId);
      try {
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfDeleteByUserId.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object insert(final UserViewedPopup userViewedPopup, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UserViewedPopupDao_Impl.super.insert(userViewedPopup, __cont), $completion);
  }

  @Override
  public Object insertRecord(final UserViewedPopup userViewedPopup, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfUserViewedPopup.insert(userViewedPopup);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object findViewedPopup(final String userId, final String popupId, final boolean instantShow,
      final Continuation<? super UserViewedPopup> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM user_viewed_popup WHERE user_id = ? AND popup_id = ? AND instant_show = ?", 3);
    _statement.bindString(1, userId);
    _statement.bindString(2, popupId);
    _statement.bindLong(3, instantShow ? 1 : 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
      final List<UserViewedPopup> _rows = read(_statement);
      return _rows.isEmpty() ? null : _rows.get(0);
    }, $completion);
  }

  @Override
  public Object getInstantShowPopups(final String userId, final boolean instantShow,
      final Continuation<? super List<UserViewedPopup>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM user_viewed_popup WHERE user_id = ? AND instant_show = ?", 2);
    _statement.bindString(1, userId);
    _statement.bindLong(2, instantShow ? 1 : 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> read(_statement), $completion);
  }

  @Override
  public Object deleteByIds(final List<Long> excessIds, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final StringBuilder _sql = StringUtil.newStringBuilder();
      _sql.append("DELETE FROM user_viewed_popup WHERE id IN (");
      StringUtil.appendPlaceholders(_sql, excessIds.size());
      _sql.append(")");
      final SupportSQLiteStatement _stmt = __db.compileStatement(_sql.toString());
      int _argIndex = 1;
      for (Long _item : excessIds) {
        _stmt.bindLong(_argIndex++, _item);
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object getExcessPopupIds(final boolean instantShow, final Continuation<? super List<Long>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT id FROM user_viewed_popup WHERE instant_show = ? ORDER BY created_at ASC"
            + " LIMIT (SELECT MAX(0, COUNT(*) - 100) FROM user_viewed_popup WHERE instant_show = ?)", 2);
    _statement.bindLong(1, instantShow ? 1 : 0);
    _statement.bindLong(2, instantShow ? 1 : 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<Long> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(_cursor.getLong(0));
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, $completion);
  }

  private List<UserViewedPopup> read(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _id = _cursor.getColumnIndexOrThrow("id");
      final int _userId = _cursor.getColumnIndexOrThrow("user_id");
      final int _popupId = _cursor.getColumnIndexOrThrow("popup_id");
      final int _instantShow = _cursor.getColumnIndexOrThrow("instant_show");
      final int _createdAt = _cursor.getColumnIndexOrThrow("created_at");
      final List<UserViewedPopup> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new UserViewedPopup(_cursor.getString(_userId), _cursor.getString(_popupId),
            _cursor.getInt(_instantShow) != 0, _cursor.getLong(_createdAt), _cursor.getLong(_id)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
