/*
 * File helpers that read the extension from a file's name and delete a whole file tree using a
 * bottom-up walk.
 */
package unnamed;

import kotlin.text.StringsKt;
import java.io.File;
import java.util.Iterator;

public abstract class FileUtils2 extends FileTreeBase {

    public static String getExtension(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // Takes the text after the last dot, so "a.tar.gz" gives "gz"; a name with no dot gives
        // the empty string.
        return StringsKt.substringAfterLast(name, '.', "");
    }

    public static boolean deleteRecursively(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        // The bottom-up walk yields the children before their directory, so each directory has
        // already been emptied when its delete is tried.
        Iterator iterator = FileTreeBase.walkBottomUp(file).iterator();

        // Keeps deleting after a failure; the result is false if any file remains.
        boolean result = true;
        while (iterator.hasNext()) {
            File f = (File) iterator.next();
            // A file that is already gone counts as deleted.
            result = (f.delete() || !f.exists()) && result;
        }
        return result;
    }
}
