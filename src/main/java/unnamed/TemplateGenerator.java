package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the scrapbook layouts for a number of photos on the free area of the screen. Each layout
 * is drawn on a square frame (3060 units a side, the unit StickerLayout uses) that fills the
 * shorter side of the area and is centred in it; the photos of one layout do not cover each
 * other more than their tilted corners.
 */
public final class TemplateGenerator {
    private static final int UNIT = 3060;
    /** Tilts, in degrees, that the scattered layouts give photo 0, 1, 2 ... in turn. */
    private static final float[] TILTS = {-6f, 5f, -3f, 7f, -5f, 3f, -7f, 4f, -4f};

    private final List<Template> templates = new ArrayList<>();

    /** Replaces the layouts with those for imageCount photos on a spaceWidth x spaceHeight area. */
    public void generate(int imageCount, int spaceWidth, int spaceHeight) {
        templates.clear();
        if (imageCount <= 0 || spaceWidth <= 0 || spaceHeight <= 0) {
            return;
        }
        int frameSize = Math.min(spaceWidth, spaceHeight);
        int paddingWidth = (spaceWidth - frameSize) / 2;
        int paddingHeight = (spaceHeight - frameSize) / 2;
        int columns = (int) Math.ceil(Math.sqrt(imageCount));
        int rows = (int) Math.ceil(imageCount / (double) columns);
        // Grids: columns x rows and, when it differs, rows x columns; straight, then tilted.
        templates.add(grid(imageCount, columns, rows, false, frameSize, paddingWidth, paddingHeight));
        templates.add(grid(imageCount, columns, rows, true, frameSize, paddingWidth, paddingHeight));
        if (rows != columns) {
            templates.add(grid(imageCount, rows, columns, false, frameSize, paddingWidth, paddingHeight));
            templates.add(grid(imageCount, rows, columns, true, frameSize, paddingWidth, paddingHeight));
        }
        if (imageCount > 1) {
            templates.add(cascade(imageCount, frameSize, paddingWidth, paddingHeight));
        }
    }

    public List<Template> getTemplates() {
        return templates;
    }

    /** Photos in cells of a columns x rows grid, row by row; the last row is centred. */
    private static Template grid(int count, int columns, int rows, boolean tilted, int frameSize,
                                 int paddingWidth, int paddingHeight) {
        int cellWidth = UNIT / columns;
        int cellHeight = UNIT / rows;
        int marginX = cellWidth / (tilted ? 8 : 16);
        int marginY = cellHeight / (tilted ? 8 : 16);
        List<StickerLayout> layouts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            int inRow = Math.min(columns, count - row * columns);
            int rowOffset = (columns - inRow) * cellWidth / 2;
            layouts.add(new StickerLayout(cellWidth - 2 * marginX, cellHeight - 2 * marginY,
                    rowOffset + column * cellWidth + marginX, row * cellHeight + marginY,
                    tilted ? TILTS[i % TILTS.length] : 0f, frameSize, paddingWidth, paddingHeight));
        }
        return new Template(layouts);
    }

    /** Photos of a count-th of the frame's size laid corner to corner, each a step down and across. */
    private static Template cascade(int count, int frameSize, int paddingWidth, int paddingHeight) {
        int size = UNIT / count;
        int step = (UNIT - size) / (count - 1);
        List<StickerLayout> layouts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            layouts.add(new StickerLayout(size, size, i * step, i * step, TILTS[i % TILTS.length],
                    frameSize, paddingWidth, paddingHeight));
        }
        return new Template(layouts);
    }
}
