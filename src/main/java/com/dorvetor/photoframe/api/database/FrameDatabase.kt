/*
 * Declares the Room database with fifteen entity tables and one DAO accessor per table, and keeps
 * a single instance per process. getInstance(context) builds it on the first call from any thread,
 * and the no-argument getInstance only returns what that call built. Each schema step from 4
 * upward is automatic. The steps that drop tables or a column name them in nested spec classes,
 * because Room cannot tell a deletion from a rename without them. Opening a file older than
 * version 4 fails, since the builder adds no other migration or fallback.
 */
package com.dorvetor.photoframe.api.database

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.DeleteTable
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import com.dorvetor.photoframe.api.database.background.BackgroundCategoryDao
import com.dorvetor.photoframe.api.database.background.BackgroundDao
import com.dorvetor.photoframe.api.database.editor.EditorDao
import com.dorvetor.photoframe.api.database.font.FontDao
import com.dorvetor.photoframe.api.database.font.FontOfflineDao
import com.dorvetor.photoframe.api.database.frame.FrameCategoryDao
import com.dorvetor.photoframe.api.database.frame.FrameDao
import com.dorvetor.photoframe.api.database.framecollage.FrameCollageCategoryDao
import com.dorvetor.photoframe.api.database.framecollage.FrameCollageDao
import com.dorvetor.photoframe.api.database.frames.FramesDao
import com.dorvetor.photoframe.api.database.modelversion.VersionDao
import com.dorvetor.photoframe.api.database.preset.PresetCategoryDao
import com.dorvetor.photoframe.api.database.preset.PresetDao
import com.dorvetor.photoframe.api.database.sticker.StickerCategoryDao
import com.dorvetor.photoframe.api.database.sticker.StickerDao
import com.dorvetor.photoframe.api.model.background.Background
import com.dorvetor.photoframe.api.model.background.BackgroundCategory
import com.dorvetor.photoframe.api.model.editor.Editor
import com.dorvetor.photoframe.api.model.font.Font
import com.dorvetor.photoframe.api.model.font.FontOffline
import com.dorvetor.photoframe.api.model.frame.Frame
import com.dorvetor.photoframe.api.model.frame.FrameCategory
import com.dorvetor.photoframe.api.model.framecollage.FrameCollage
import com.dorvetor.photoframe.api.model.framecollage.FrameCollageCategory
import com.dorvetor.photoframe.api.model.frames.Frames
import com.dorvetor.photoframe.api.model.modelversion.Version
import com.dorvetor.photoframe.api.model.preset.TextPreset
import com.dorvetor.photoframe.api.model.preset.TextPresetCategory
import com.dorvetor.photoframe.api.model.sticker.ItemSticker
import com.dorvetor.photoframe.api.model.sticker.StickerCategory

/**
 * The app's content database: the catalogue synced from the server (frames, stickers,
 * backgrounds, fonts, text presets, frame collages), the editors' saved state and the record of
 * the server's data versions. Schema 14; files from version 4 on are moved up by the
 * auto-migrations.
 */
@Database(
    entities = [
        Frame::class,
        Frames::class,
        FrameCategory::class,
        BackgroundCategory::class,
        Background::class,
        StickerCategory::class,
        ItemSticker::class,
        FrameCollageCategory::class,
        FrameCollage::class,
        Font::class,
        FontOffline::class,
        TextPresetCategory::class,
        TextPreset::class,
        Editor::class,
        Version::class
    ],
    version = 14,
    autoMigrations = [
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8, spec = FrameDatabase.BackgroundOfEditorAutoMigration::class),
        AutoMigration(from = 8, to = 9, spec = FrameDatabase.FrameOfCategoryAutoMigration::class),
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 10, to = 11, spec = FrameDatabase.RemoveCacheAutoMigration::class),
        AutoMigration(from = 11, to = 12, spec = FrameDatabase.DeleteSessionAutoMigration::class),
        AutoMigration(from = 12, to = 13),
        AutoMigration(from = 13, to = 14)
    ]
)
/**
 * Converters supplies conversions for entity fields that SQLite cannot store directly, and applies
 * to every DAO of this database.
 */
@TypeConverters(Converters::class)
abstract class FrameDatabase : RoomDatabase() {

    /**
     * Room implements each abstract accessor, returning a DAO that runs its statements on this
     * database.
     */
    abstract fun frameDao(): FrameDao

    abstract fun framesDao(): FramesDao

    abstract fun frameCategoryDao(): FrameCategoryDao

    abstract fun backgroundCategoryDao(): BackgroundCategoryDao

    abstract fun backgroundDao(): BackgroundDao

    abstract fun stickerCategoryDao(): StickerCategoryDao

    abstract fun stickerDao(): StickerDao

    abstract fun frameCollageCategoryDao(): FrameCollageCategoryDao

    abstract fun frameCollageDao(): FrameCollageDao

    abstract fun fontDao(): FontDao

    abstract fun fontOfflineDao(): FontOfflineDao

    abstract fun presetCategoryDao(): PresetCategoryDao

    abstract fun presetDao(): PresetDao

    abstract fun editorDao(): EditorDao

    abstract fun versionDao(): VersionDao

    /** 7 to 8: the background of the editors moved into editor.backgroundEditor. */
    @DeleteTable(tableName = "background_of_editor")
    class BackgroundOfEditorAutoMigration : AutoMigrationSpec

    /** 8 to 9: frame categories are no longer cached as raw responses. */
    @DeleteTable(tableName = "frame_of_category")
    class FrameOfCategoryAutoMigration : AutoMigrationSpec

    /** 10 to 11: the cached category responses go, and preset keeps its style as textPresetData. */
    @DeleteTable.Entries(
        DeleteTable(tableName = "sticker_of_category"),
        DeleteTable(tableName = "background_of_category"),
        DeleteTable(tableName = "preset_of_category")
    )
    /**
     * Dropping the textPresetDataStr column happens in the same step as the three table deletions
     * above.
     */
    @DeleteColumn(tableName = "preset", columnName = "textPresetDataStr")
    class RemoveCacheAutoMigration : AutoMigrationSpec

    /** 11 to 12: the session table is replaced by editor. */
    @DeleteTable(tableName = "session")
    class DeleteSessionAutoMigration : AutoMigrationSpec

    companion object {
        /**
         * The file name inside the app's databases directory. Changing it makes the app start from
         * an empty database and leaves the old file behind.
         */
        private const val DATABASE_NAME = "frame_database"

        /**
         * Volatile makes an instance that one thread built visible to other threads reading it
         * outside the lock.
         */
        @Volatile
        private var instance: FrameDatabase? = null

        /** Opens (once) the database file of the app that context belongs to. */
        @JvmStatic
        fun getInstance(context: Context): FrameDatabase {
            // Double-checked: once the instance is set, the fast path skips the lock, and the
            // second check inside the lock stops two threads that both saw null from building two
            // databases.
            return instance ?: synchronized(this) {
                // Uses the application context so the singleton never keeps an activity alive;
                // build() does not open the file, which happens on the first query.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    FrameDatabase::class.java,
                    DATABASE_NAME
                ).build().also { instance = it }
            }
        }

        /**
         * The database opened by [getInstance] with a context; the application opens it when it
         * starts.
         */
        @JvmStatic
        fun getInstance(): FrameDatabase {
            // Throws rather than building, because this overload has no context to build with.
            return instance
                ?: throw IllegalStateException("FrameDatabase.getInstance(context) has not been called")
        }
    }
}
