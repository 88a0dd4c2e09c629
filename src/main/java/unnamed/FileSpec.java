/*
 * Abstract description of a file by its FileOwner, name and java.io.File; create returns a
 * SimpleFileSpec built from all three.
 */
package unnamed;

import java.io.File;

public abstract class FileSpec {
    public static FileSpec create(FileOwner directory, String fileName, File file) {
        return new SimpleFileSpec(directory, fileName, file);
    }

    public abstract FileOwner getOwner();

    public abstract String getName();

    public abstract File getFile();
}
