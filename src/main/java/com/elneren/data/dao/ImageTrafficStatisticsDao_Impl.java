package com.elneren.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elneren.data.entity.ImageTrafficStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** ImageTrafficStatisticsDao's queries, in the form Room's compiler gives a DAO. */
public final class ImageTrafficStatisticsDao_Impl extends ImageTrafficStatisticsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImageTrafficStatistics> __insertionAdapterOfImageTrafficStatistics;

  private final EntityDeletionOrUpdateAdapter<ImageTrafficStatistics> __updateAdapterOfImageTrafficStatistics;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ImageTrafficStatisticsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageTrafficStatistics = new EntityInsertionAdapter<ImageTrafficStatistics>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `image_traffic_statistics` (`host`,`format`,`path`,`bytes`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ImageTrafficStatistics entity) {
        statement.bindString(1, entity.getHost());
        statement.bindString(2, entity.getFormat());
        statement.bindString(3, entity.getPath());
        statement.bindLong(4, entity.getBytes());
      }
    };
    this.__updateAdapterOfImageTrafficStatistics = new EntityDeletionOrUpdateAdapter<ImageTrafficStatistics>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `image_traffic_statistics` SET `host` = ?,`format` = ?,`path` = ?,`bytes` = ?"
            + " WHERE `host` = ? AND `format` = ? AND `path` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ImageTrafficStatistics entity) {
        statement.bindString(1, entity.getHost());
        statement.bindString(2, entity.getFormat());
        statement.bindString(3, entity.getPath());
        statement.bindLong(4, entity.getBytes());
        statement.bindString(5, entity.getHost());
        statement.bindString(6, entity.getFormat());
        statement.bindString(7, entity.getPath());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM image_traffic_statistics";
      }
    };
  }

  @Override
  public Object getAllStatistics(final Continuation<? super List<ImageTrafficStatistics>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM image_traffic_statistics", 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _host = _cursor.getColumnIndexOrThrow("host");
        final int _format = _cursor.getColumnIndexOrThrow("format");
        final int _path = _cursor.getColumnIndexOrThrow("path");
        final int _bytes = _cursor.getColumnIndexOrThrow("bytes");
        final List<ImageTrafficStatistics> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(new ImageTrafficStatistics(_cursor.getString(_host), _cursor.getString(_format),
              _cursor.getString(_path), _cursor.getLong(_bytes)));
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
        __preparedStmtOfDeleteAll.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getAllStatisticsOnce(final Continuation<? super List<ImageTrafficStatistics>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ImageTrafficStatisticsDao_Impl.super.getAllStatisticsOnce(__cont), $completion);
  }

  @Override
  public Object insertStatistic(final ImageTrafficStatistics statistic, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfImageTrafficStatistics.insert(statistic);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object findBytes(final String host, final String format, final String path,
      final Continuation<? super List<Long>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT bytes FROM image_traffic_statistics WHERE host = ? AND format = ? AND path = ?", 3);
    _statement.bindString(1, host);
    _statement.bindString(2, format);
    _statement.bindString(3, path);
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

  @Override
  public Object updateStatistic(final ImageTrafficStatistics statistic, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __updateAdapterOfImageTrafficStatistics.handle(statistic);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object update(final ImageTrafficStatistics imageTrafficStatisticsEntity, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ImageTrafficStatisticsDao_Impl.super.update(imageTrafficStatisticsEntity, __cont), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
