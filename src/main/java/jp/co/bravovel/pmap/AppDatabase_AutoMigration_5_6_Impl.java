/*
 * Upgrades the Room database from schema version 5 to 6 by adding the hallMapIcon table, holding
 * one border colour and image URL per hallId.
 */
package jp.co.bravovel.pmap;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * ホールアイコンテーブル追加マイグレート.
 */
class AppDatabase_AutoMigration_5_6_Impl extends Migration {
    public AppDatabase_AutoMigration_5_6_Impl() {
        super(/* startVersion= */ 5, /* endVersion= */  6);
    }

    /**
     * IF NOT EXISTS keeps this step from failing when the table is already there; other tables and
     * their rows are left as they are.
     */
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // ホールアイコンテーブル.
        database.execSQL("CREATE TABLE IF NOT EXISTS " +
                "`hallMapIcon` (" +
                "`hallId` INTEGER NOT NULL, " +
                "`borderColor` INTEGER NOT NULL, " +
                "`imageUrl` TEXT NOT NULL, " +
                "PRIMARY KEY(`hallId`))");
    }
}
