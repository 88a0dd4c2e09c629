/*
 * Moves the schema from version 11 to 12 by dropping the session table together with all its rows,
 * then runs the spec's post-migrate hook on the version 12 schema.
 */
package com.dorvetor.photoframe.api.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FrameDatabase_AutoMigration_11_12_Impl extends Migration {
   private final AutoMigrationSpec callback = (AutoMigrationSpec)(new FrameDatabase.DeleteSessionAutoMigration());

   public FrameDatabase_AutoMigration_11_12_Impl() {
      super(11, 12);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("DROP TABLE `session`");
      this.callback.onPostMigrate(db);
   }
}
