/*
 * Builds and opens the SQLite database for three tables: `user_viewed_popup`,
 * `image_traffic_statistics` (bytes keyed by host, format and path) and `persist_ui_state_data`
 * (JSON text keyed by a unique string). createOpenHelper hands Room a delegate at schema version 5
 * that creates, drops and validates those tables as the database is created, opened or migrated.
 * The invalidation tracker watches the same three table names, and each DAO getter lazily builds a
 * single implementation that is bound to this database object. Each method except the empty
 * onPostMigrate first offers its call to PatchProxy and returns the proxy's result instead when
 * the proxy reports support.
 */
package com.elneren.data.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import com.elneren.data.dao.ImageTrafficStatisticsDao;
import com.elneren.data.dao.ImageTrafficStatisticsDao_Impl;
import com.elneren.data.dao.PersistUiStateDataDao;
import com.elneren.data.dao.PersistUiStateDataDao_Impl;
import com.elneren.data.dao.UserViewedPopupDao;
import com.elneren.data.dao.UserViewedPopupDao_Impl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserCommonDatabase_Impl extends UserCommonDatabase {
  // Shared by every PatchProxy.proxy call in this class; its value is passed through to the proxy
  // unchanged.
  public static ChangeQuickRedirect changeQuickRedirect;

  // The three DAO fields are volatile so that the unsynchronized null check in each getter sees a
  // fully constructed instance published by another thread.
  private volatile UserViewedPopupDao _userViewedPopupDao;

  private volatile ImageTrafficStatisticsDao _imageTrafficStatisticsDao;

  private volatile PersistUiStateDataDao _persistUiStateDataDao;

  // Called by Room once per database instance; it joins the schema delegate below with the
  // configured SQLite helper factory.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 3613, new Class[]{DatabaseConfiguration.class}, SupportSQLiteOpenHelper.class);
    // When the proxy handles the call, its result replaces the whole helper, so none of the schema
    // callbacks below are installed.
    if (proxyResult.isSupported) {
      return (SupportSQLiteOpenHelper) proxyResult.result;
    }
    // The 5 is the schema version; Room compares it with the file's stored version to choose
    // between creating the tables, migrating them or dropping them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3623, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
            if (proxyResult.isSupported) {
              return;
            }
            // The autoincrementing `id` is the only key, so the same user_id and popup_id pair can
            // be stored more than once.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `user_viewed_popup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `popup_id` TEXT NOT NULL, `instant_show` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
            // The composite key means the same host and format with a different path make a
            // separate row; `bytes` starts at 0 when an insert leaves it out.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `image_traffic_statistics` (`host` TEXT NOT NULL, `format` TEXT NOT NULL, `bytes` INTEGER NOT NULL DEFAULT 0, `path` TEXT NOT NULL, PRIMARY KEY(`host`, `format`, `path`))");
            // `file_path` is the only nullable column in the three tables, and onValidateSchema
            // below expects exactly that.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `persist_ui_state_data` (`ui_unique_key` TEXT NOT NULL, `ui_state_json` TEXT NOT NULL, `file_path` TEXT, `file_size` INTEGER NOT NULL, `is_compressed` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`ui_unique_key`))");
            // This index must be declared again in onValidateSchema, or validation reports a
            // mismatch on every open.
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_persist_ui_state_data_created_at` ON `persist_ui_state_data` (`created_at`)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This hash must equal the first hash passed to RoomOpenHelper below, because Room
            // checks the stored value on open and rejects a database whose hash differs.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3c92c6665b6756cd4fcdea5e923b555')");
          }

          // Runs when Room falls back to destroying the data; it drops only the three entity
          // tables and leaves room_master_table in place.
          @Override
          public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3624, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
            if (proxyResult.isSupported) {
              return;
            }
            _db.execSQL("DROP TABLE IF EXISTS `user_viewed_popup`");
            _db.execSQL("DROP TABLE IF EXISTS `image_traffic_statistics`");
            _db.execSQL("DROP TABLE IF EXISTS `persist_ui_state_data`");
            // The callbacks are told after the drop, so they see empty tables that createAllTables
            // will fill again.
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onDestructiveMigration(_db);
              }
            }
          }

          // Runs only when the database file is first created, after createAllTables, and only
          // forwards the event to the registered callbacks.
          @Override
          public void onCreate(@NonNull SupportSQLiteDatabase _db) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3625, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
            if (proxyResult.isSupported) {
              return;
            }
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onCreate(_db);
              }
            }
          }

          @Override
          public void onOpen(@NonNull SupportSQLiteDatabase _db) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3626, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
            if (proxyResult.isSupported) {
              return;
            }
            // The database is stored before the tracker is set up and before the callbacks run, so
            // any query made from a callback already has a live database.
            mDatabase = _db;
            // Sets up change tracking on this connection for the tables listed in
            // createInvalidationTracker.
            internalInitInvalidationTracker(_db);
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onOpen(_db);
              }
            }
          }

          @Override
          public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3627, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
            if (proxyResult.isSupported) {
              return;
            }
            // Full-text-search sync triggers are removed before a migration runs so that they
            // cannot fire against tables being changed.
            DBUtil.dropFtsSyncTriggers(_db);
          }

          @Override
          public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
          }

          // Compares the expected shape of each table with the one read from the file, stopping at
          // the first table that differs; a false result makes Room abandon the open with the
          // message built here.
          @Override
          @NonNull
          public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 3628, new Class[]{SupportSQLiteDatabase.class}, RoomOpenHelper.ValidationResult.class);
            if (proxyResult.isSupported) {
              return (RoomOpenHelper.ValidationResult) proxyResult.result;
            }
            final HashMap<String, TableInfo.Column> _columnsUserViewedPopup = new HashMap<String, TableInfo.Column>(5);
            // The fourth argument is the column's position in the primary key, with 0 meaning the
            // column is not part of it; here `id` is the single key column.
            _columnsUserViewedPopup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsUserViewedPopup.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsUserViewedPopup.put("popup_id", new TableInfo.Column("popup_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsUserViewedPopup.put("instant_show", new TableInfo.Column("instant_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsUserViewedPopup.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysUserViewedPopup = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesUserViewedPopup = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoUserViewedPopup = new TableInfo("user_viewed_popup", _columnsUserViewedPopup, _foreignKeysUserViewedPopup, _indicesUserViewedPopup);
            // Reads the live columns, foreign keys and indices of the table from the database
            // file, so any difference from the CREATE statement above shows up as a mismatch.
            final TableInfo _existingUserViewedPopup = TableInfo.read(_db, "user_viewed_popup");
            if (!_infoUserViewedPopup.equals(_existingUserViewedPopup)) {
              return new RoomOpenHelper.ValidationResult(false, "user_viewed_popup(com.elneren.data.entity.UserViewedPopupEntity).\n"
                      + " Expected:\n" + _infoUserViewedPopup + "\n"
                      + " Found:\n" + _existingUserViewedPopup);
            }
            final HashMap<String, TableInfo.Column> _columnsImageTrafficStatistics = new HashMap<String, TableInfo.Column>(4);
            // Positions 1, 2 and 3 for host, format and path must follow the order in PRIMARY
            // KEY(`host`, `format`, `path`); swapping any two fails validation.
            _columnsImageTrafficStatistics.put("host", new TableInfo.Column("host", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsImageTrafficStatistics.put("format", new TableInfo.Column("format", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
            // The default is given as the text "0" to match `DEFAULT 0` in the CREATE statement.
            _columnsImageTrafficStatistics.put("bytes", new TableInfo.Column("bytes", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
            _columnsImageTrafficStatistics.put("path", new TableInfo.Column("path", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysImageTrafficStatistics = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesImageTrafficStatistics = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoImageTrafficStatistics = new TableInfo("image_traffic_statistics", _columnsImageTrafficStatistics, _foreignKeysImageTrafficStatistics, _indicesImageTrafficStatistics);
            final TableInfo _existingImageTrafficStatistics = TableInfo.read(_db, "image_traffic_statistics");
            if (!_infoImageTrafficStatistics.equals(_existingImageTrafficStatistics)) {
              return new RoomOpenHelper.ValidationResult(false, "image_traffic_statistics(com.elneren.data.entity.ImageTrafficStatisticsEntity).\n"
                      + " Expected:\n" + _infoImageTrafficStatistics + "\n"
                      + " Found:\n" + _existingImageTrafficStatistics);
            }
            final HashMap<String, TableInfo.Column> _columnsPersistUiStateData = new HashMap<String, TableInfo.Column>(6);
            _columnsPersistUiStateData.put("ui_unique_key", new TableInfo.Column("ui_unique_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsPersistUiStateData.put("ui_state_json", new TableInfo.Column("ui_state_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            // Passing false for notNull matches the column being declared without NOT NULL.
            _columnsPersistUiStateData.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsPersistUiStateData.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsPersistUiStateData.put("is_compressed", new TableInfo.Column("is_compressed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsPersistUiStateData.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysPersistUiStateData = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesPersistUiStateData = new HashSet<TableInfo.Index>(1);
            // Marked non-unique and ascending on `created_at`, matching the CREATE INDEX statement
            // in createAllTables.
            _indicesPersistUiStateData.add(new TableInfo.Index("index_persist_ui_state_data_created_at", false, Arrays.asList("created_at"), Arrays.asList("ASC")));
            final TableInfo _infoPersistUiStateData = new TableInfo("persist_ui_state_data", _columnsPersistUiStateData, _foreignKeysPersistUiStateData, _indicesPersistUiStateData);
            final TableInfo _existingPersistUiStateData = TableInfo.read(_db, "persist_ui_state_data");
            if (!_infoPersistUiStateData.equals(_existingPersistUiStateData)) {
              return new RoomOpenHelper.ValidationResult(false, "persist_ui_state_data(com.elneren.data.entity.PersistUiStateEntity).\n"
                      + " Expected:\n" + _infoPersistUiStateData + "\n"
                      + " Found:\n" + _existingPersistUiStateData);
            }
            // Reached only when all three tables match.
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        }, "f3c92c6665b6756cd4fcdea5e923b555", "b3f6d1fa5a62eba0085257d0e654b218");
    // The helper takes its name and context from Room's configuration, so the same database file
    // is opened each time.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Change notifications cover only the three tables listed here, with no shadow tables or views,
  // so a table added later must also be named here.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3614, new Class[0], InvalidationTracker.class);
    if (proxyResult.isSupported) {
      return (InvalidationTracker) proxyResult.result;
    }
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_viewed_popup","image_traffic_statistics","persist_ui_state_data");
  }

  // Empties all three tables in one transaction, then reclaims the file space the deleted rows
  // used.
  @Override
  public void clearAllTables() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3615, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Throws when called on the main thread, before any database work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all; an exception skips
      // setTransactionSuccessful, so endTransaction rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_viewed_popup`");
      _db.execSQL("DELETE FROM `image_traffic_statistics`");
      _db.execSQL("DELETE FROM `persist_ui_state_data`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup steps in this finally block run even when a delete throws.
      super.endTransaction();
      // A full checkpoint writes the write-ahead log back into the main file, so the VACUUM that
      // follows can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares, so Room can
  // check that they are supplied before any DAO is used.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3616, new Class[0], Map.class);
    if (proxyResult.isSupported) {
      return (Map<Class<?>, List<Class<?>>>) proxyResult.result;
    }
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserViewedPopupDao.class, UserViewedPopupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageTrafficStatisticsDao.class, ImageTrafficStatisticsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersistUiStateDataDao.class, PersistUiStateDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The set is empty, so no auto-migration spec has to be supplied.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3617, new Class[0], Set.class);
    if (proxyResult.isSupported) {
      return (Set<Class<? extends AutoMigrationSpec>>) proxyResult.result;
    }
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so moving to a new schema version depends on migrations given elsewhere
  // or on the destructive path in dropAllTables.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{autoMigrationSpecsMap}, this, changeQuickRedirect, false, 3618, new Class[]{Map.class}, List.class);
    if (proxyResult.isSupported) {
      return (List<Migration>) proxyResult.result;
    }
    return new ArrayList<Migration>();
  }

  // The three DAO getters use the same double-checked pattern: a fast read without a lock, then a
  // second check under the database's lock, so at most one implementation is created per database
  // instance.
  @Override
  public UserViewedPopupDao getUserViewedPopupDao() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3619, new Class[0], UserViewedPopupDao.class);
    if (proxyResult.isSupported) {
      return (UserViewedPopupDao) proxyResult.result;
    }
    if (_userViewedPopupDao != null) {
      return _userViewedPopupDao;
    } else {
      synchronized(this) {
        // The second check stops a thread that waited on the lock from replacing an instance
        // another thread has just created.
        if(_userViewedPopupDao == null) {
          _userViewedPopupDao = new UserViewedPopupDao_Impl(this);
        }
        return _userViewedPopupDao;
      }
    }
  }

  // Same lazy pattern as getUserViewedPopupDao, for the `image_traffic_statistics` table.
  @Override
  public ImageTrafficStatisticsDao getImageTrafficStatisticsDao() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3620, new Class[0], ImageTrafficStatisticsDao.class);
    if (proxyResult.isSupported) {
      return (ImageTrafficStatisticsDao) proxyResult.result;
    }
    if (_imageTrafficStatisticsDao != null) {
      return _imageTrafficStatisticsDao;
    } else {
      synchronized(this) {
        if(_imageTrafficStatisticsDao == null) {
          _imageTrafficStatisticsDao = new ImageTrafficStatisticsDao_Impl(this);
        }
        return _imageTrafficStatisticsDao;
      }
    }
  }

  // Same lazy pattern as getUserViewedPopupDao, for the `persist_ui_state_data` table.
  @Override
  public PersistUiStateDataDao getPersistUiStateDataDao() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3621, new Class[0], PersistUiStateDataDao.class);
    if (proxyResult.isSupported) {
      return (PersistUiStateDataDao) proxyResult.result;
    }
    if (_persistUiStateDataDao != null) {
      return _persistUiStateDataDao;
    } else {
      synchronized(this) {
        if(_persistUiStateDataDao == null) {
          _persistUiStateDataDao = new PersistUiStateDataDao_Impl(this);
        }
        return _persistUiStateDataDao;
      }
    }
  }
}
