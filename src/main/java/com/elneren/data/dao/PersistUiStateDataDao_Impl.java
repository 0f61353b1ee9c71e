package com.elneren.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elneren.data.entity.PersistUiStateData;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** PersistUiStateDataDao's queries, in the form Room's compiler gives a DAO. */
public final class PersistUiStateDataDao_Impl extends PersistUiStateDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PersistUiStateData> __insertionAdapterOfPersistUiStateData;

  public PersistUiStateDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersistUiStateData = new EntityInsertionAdapter<PersistUiStateData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `persist_ui_state_data` (`ui_unique_key`,`ui_state_json`,`file_path`,`file_size`,`is_compressed`,`created_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PersistUiStateData entity) {
        statement.bindString(1, entity.getUiKey());
        statement.bindString(2, entity.getValue());
        if (entity.getFilePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFilePath());
        }
        statement.bindLong(4, entity.getFileSize());
        statement.bindLong(5, entity.isCompressed() ? 1 : 0);
        statement.bindLong(6, entity.getCreatedAt());
      }
    };
  }

  /** Runs one parameterized write statement in its own transaction. */
  private Object write(final String sql, final Object arg, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
      if (arg instanceof Long) {
        _stmt.bindLong(1, (Long) arg);
      } else if (arg != null) {
        _stmt.bindString(1, (String) arg);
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
  public Object insertUiStateData(final PersistUiStateData data, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfPersistUiStateData.insert(data);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object deleteCreatedBefore(final long timestamp, final Continuation<? super Unit> $completion) {
    return write("DELETE FROM persist_ui_state_data WHERE created_at < ?", timestamp, $completion);
  }

  @Override
  public Object saveUiStateData(final PersistUiStateData data, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PersistUiStateDataDao_Impl.super.saveUiStateData(data, __cont), $completion);
  }

  @Override
  public Object getUiStateData(final String uiUniqueKey, final Continuation<? super PersistUiStateData> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM persist_ui_state_data WHERE ui_unique_key = ?", 1);
    _statement.bindString(1, uiUniqueKey);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        if (!_cursor.moveToFirst()) {
          return null;
        }
        final int _filePath = _cursor.getColumnIndexOrThrow("file_path");
        return new PersistUiStateData(
            _cursor.getString(_cursor.getColumnIndexOrThrow("ui_unique_key")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("ui_state_json")),
            _cursor.isNull(_filePath) ? null : _cursor.getString(_filePath),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("file_size")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("is_compressed")) != 0,
            _cursor.getLong(_cursor.getColumnIndexOrThrow("created_at")));
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, $completion);
  }

  @Override
  public Object deleteByUiKey(final String uiUniqueKey, final Continuation<? super Unit> $completion) {
    return write("DELETE FROM persist_ui_state_data WHERE ui_unique_key = ?", uiUniqueKey, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return write("DELETE FROM persist_ui_state_data", null, $completion);
  }

  @Override
  public Object deleteByUserIdPrefix(final String userIdPrefix, final Continuation<? super Unit> $completion) {
    return write("DELETE FROM persist_ui_state_data WHERE ui_unique_key LIKE ? || '%'", userIdPrefix, $completion);
  }

  @Override
  public Object clearUiStateData(final String userId, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PersistUiStateDataDao_Impl.super.clearUiStateData(userId, __cont), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
