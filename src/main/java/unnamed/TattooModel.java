package unnamed;

/**
 * A sticker ("tattoo") of the old editors' sticker panels, or a sticker pack: a drawable resource
 * (resId), or else an image or pack folder given by path (0 for resId). Paths of the bundled
 * stickers are file:///android_asset/ addresses; those of downloaded packs are files on the device.
 */
public class TattooModel {

    private final int resId;
    private final String path;

    public TattooModel(int resId, String path) {
        this.resId = resId;
        this.path = path;
    }

    public int getResId() {
        return resId;
    }

    public String getPath() {
        return path;
    }
}
