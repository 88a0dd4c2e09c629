package unnamed;

/** A font bundled with the app: its name and its file under the assets' fonts folder. */
public final class FontModel {
    private final String name;
    private final String fileName;

    public FontModel(String name, String fileName) {
        this.name = name;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }
}
