/*
 * Stores one Editor through EditorDao in an in-memory FrameDatabase and reads it back by id. It
 * checks that the template list, border, background, ratio and font path survive the round trip.
 * The database is built before each test and closed after it.
 */
package com.dorvetor.photoframe.api.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.dorvetor.photoframe.api.database.editor.EditorDao;
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor;
import com.dorvetor.photoframe.api.model.editor.Border;
import com.dorvetor.photoframe.api.model.editor.Editor;
import com.dorvetor.photoframe.api.model.editor.Template;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

// The database needs only a context: a plain Application stands in for the app's own.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditorDaoTest {
    private FrameDatabase database;

    @Before
    public void openDatabase() {
        // Main-thread queries are allowed because insert is called directly on the test thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FrameDatabase.class)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void closeDatabase() {
        database.close();
    }

    @Test
    public void storedEditorIsReadBackById() throws Exception {
        EditorDao dao = database.editorDao();
        Editor editor = new Editor();
        editor.setId(3);
        editor.getTemplateList().add(new Template(4, "layout_4_2", true, "collage"));
        // Of the eight border values, only bottom (5) and corner (8) are checked below.
        editor.setBorder(new Border(6f, 2f, 3f, 8f, 0f, 5f, 0f, 0f));
        editor.setBackgroundEditor(new BackgroundEditor());
        editor.setRatio("3:4");
        editor.setFontPath("fonts/roboto.ttf");
        // insert returns the row id, which must equal the id set, 3.
        assertEquals(3L, dao.insert(editor));

        // getEditorById is a suspend function, so it runs in runBlocking with the block's
        // continuation.
        Editor stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> dao.getEditorById(3, continuation));

        assertNotNull(stored);
        // The single template added through getTemplateList must come back through getTemplates.
        assertEquals(1, stored.getTemplates().size());
        Template template = stored.getTemplates().get(0);
        assertEquals(4, template.getIndex());
        assertEquals("layout_4_2", template.getPath());
        assertTrue(template.isPro());
        assertEquals(5f, stored.getBorder().getBottom(), 0f);
        assertEquals(8f, stored.getBorder().getCorner(), 0f);
        // The type of 2 and the WR of 1 were never set by this test, so they come from the models
        // themselves.
        assertEquals(2, stored.getBackgroundEditor().getType());
        assertEquals("3:4", stored.getRatio());
        assertEquals(1f, stored.getWR(), 0f);
        assertEquals("fonts/roboto.ttf", stored.getFontPath());
    }
}
