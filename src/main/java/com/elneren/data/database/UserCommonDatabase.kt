/*
 * Defines the Room database at version 5, with three entities and one DAO getter for each. The
 * companion holds the raw SQL and the Migration objects that raise older schemas. Each single-step
 * migration runs its own SQL. Each multi-step migration calls the single-step ones in ascending
 * order, so a jump gives the same schema as the chain of steps.
 */
package com.elneren.data.database

import android.util.Log
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elneren.data.dao.ImageTrafficStatisticsDao
import com.elneren.data.dao.PersistUiStateDataDao
import com.elneren.data.dao.UserViewedPopupDao
import com.elneren.data.entity.ImageTrafficStatistics
import com.elneren.data.entity.PersistUiStateData
import com.elneren.data.entity.UserViewedPopup

@Database(
    entities = [
        UserViewedPopup::class,
        ImageTrafficStatistics::class,
        PersistUiStateData::class,
    ],
    version = 5,
    exportSchema = true,
)
abstract class UserCommonDatabase : RoomDatabase() {
    companion object {
        private const val LOG_TAG = "UserCommonDatabase-dbg"

        const val DATABASE_NAME = "user_common_database"

        /**
         * Rows that already exist get 0, which Room reads as false.
         */
        const val SQL_ADD_INSTANT_SHOW =
            "ALTER TABLE user_viewed_popup ADD COLUMN instant_show INTEGER NOT NULL DEFAULT 0"

        /**
         * The composite primary key allows one row for each host, format and path combination.
         */
        const val SQL_CREATE_IMAGE_TRAFFIC = """CREATE TABLE IF NOT EXISTS image_traffic_statistics (host TEXT NOT NULL, format TEXT NOT NULL, bytes INTEGER NOT NULL DEFAULT 0, path TEXT NOT NULL, PRIMARY KEY (host, format, path));"""

        /**
         * The identifiers and column definitions must match what Room expects for
         * PersistUiStateData, or Room's schema check fails when the database opens.
         */
        const val SQL_CREATE_PERSIST_UI_STATE =
            "CREATE TABLE IF NOT EXISTS `persist_ui_state_data` (`ui_unique_key` TEXT NOT NULL, `ui_state_json` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`ui_unique_key`))"

        const val SQL_CREATE_PERSIST_UI_STATE_INDEX =
            "CREATE INDEX IF NOT EXISTS `index_persist_ui_state_data_created_at` ON `persist_ui_state_data` (`created_at`)"

        /**
         * file_path is nullable, so existing rows get NULL. SQLite requires a non-null default
         * when ALTER TABLE adds a NOT NULL column, which is why file_size and is_compressed carry
         * DEFAULT 0.
         */
        const val SQL_ADD_FILE_PATH =
            "ALTER TABLE persist_ui_state_data ADD COLUMN file_path TEXT DEFAULT NULL"

        const val SQL_ADD_FILE_SIZE =
            "ALTER TABLE persist_ui_state_data ADD COLUMN file_size INTEGER NOT NULL DEFAULT 0"

        const val SQL_ADD_IS_COMPRESSED =
            "ALTER TABLE persist_ui_state_data ADD COLUMN is_compressed INTEGER NOT NULL DEFAULT 0"

        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(SQL_ADD_INSTANT_SHOW)
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(SQL_CREATE_IMAGE_TRAFFIC)
            }
        }

        /**
         * The combined steps touch different tables, so this migration gives the same result as
         * running 1→2 and then 2→3.
         */
        val MIGRATION_1_3: Migration = object : Migration(1, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                MIGRATION_1_2.migrate(db)
                MIGRATION_2_3.migrate(db)
            }
        }

        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The table must exist before the index on its created_at column can be created.
                db.execSQL(SQL_CREATE_PERSIST_UI_STATE)
                db.execSQL(SQL_CREATE_PERSIST_UI_STATE_INDEX)
            }
        }

        val MIGRATION_2_4: Migration = object : Migration(2, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                MIGRATION_2_3.migrate(db)
                MIGRATION_3_4.migrate(db)
            }
        }

        /**
         * This migration reaches version 4 only. Moving on to version 5 still needs MIGRATION_4_5.
         */
        val MIGRATION_1_4: Migration = object : Migration(1, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                MIGRATION_1_3.migrate(db)
                MIGRATION_3_4.migrate(db)
            }
        }

        /**
         * Existing rows end up with no file path, a size of 0 and the not-compressed flag.
         */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(SQL_ADD_FILE_PATH)
                db.execSQL(SQL_ADD_FILE_SIZE)
                db.execSQL(SQL_ADD_IS_COMPRESSED)
            }
        }

        /**
         * This callback only logs the create and open events under LOG_TAG and changes no schema.
         */
        val callback = object : Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                Log.d(LOG_TAG, "[onCreate]")
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                Log.d(LOG_TAG, "[onOpen]")
            }
        }
    }

    /**
     * Room generates the implementation for each abstract DAO getter.
     */
    abstract fun getUserViewedPopupDao(): UserViewedPopupDao

    abstract fun getImageTrafficStatisticsDao(): ImageTrafficStatisticsDao

    abstract fun getPersistUiStateDataDao(): PersistUiStateDataDao
}
