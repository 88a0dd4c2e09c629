/*
 * Builds a collage layout from an SVG template: parse reads the shapes through readShapes, maps
 * them onto a unit square and wraps each one as a Cell. When every cell is an axis-aligned
 * rectangle, findLines turns shared inner edges into movable GridLines that link the cells ending
 * at the edge with the cells starting at it. Four further GridLines with no cells stand for the
 * outer edges. Callers set the outer bounds, margin, padding and radian, then call calculate,
 * which converts every unit shape into pixels through the inset bounds. Moving a line rewrites the
 * touching cells' unit rectangles and recalculates the whole layout.
 */
package com.xiaopo.flying.puzzle.control;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Area;
import unnamed.Line;
import unnamed.TemplateItem;

/**
 * A puzzle layout read from a template's SVG: each rect, path or polygon of the SVG is one cell,
 * in document order, scaled from the SVG's viewBox to the outer bounds. Where every cell is an
 * axis-aligned rectangle (type 0, a grid), the edges shared by cells are lines that can be moved;
 * other layouts (type 1) have none.
 */
public final class SvgPuzzleLayout implements PuzzleLayout {
    /** The smallest share of the layout a cell keeps when a line is moved. */
    private static final float MIN_CELL = 0.1f;

    private final String name;
    private final List<Cell> cells = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    /**
     * The outer edges are built once in the constructor and have no cells, so move always refuses
     * them.
     */
    private final List<Line> borderLines = new ArrayList<>();
    private final RectF outerBounds = new RectF();
    /**
     * The outer bounds inset by the margin; toX and toY map every unit coordinate through this
     * rectangle.
     */
    private final RectF bounds = new RectF();
    private float padding;
    private float margin;
    private float radian;
    /**
     * Set only by calculate and cleared by reset and recycle; it is false until a calculate has
     * produced non-empty bounds.
     */
    private boolean ready;
    private boolean frameVisible = true;

    public SvgPuzzleLayout(String name, InputStream svg) throws Exception {
        this.name = name;
        parse(svg);
        // Vertical lines are found first, so the lines list holds every vertical line before any
        // horizontal one.
        if (getType() == 0) {
            findLines(true);
            findLines(false);
        }
        // With i from 0 to 3 this gives the left edge (vertical at 0), top (horizontal at 0),
        // right (vertical at 1) and bottom (horizontal at 1).
        for (int i = 0; i < 4; i++) {
            borderLines.add(new GridLine(i % 2 == 0, i < 2 ? 0f : 1f));
        }
    }

    /** The layout of a template: its layoutPath is an SVG file path or a path inside the assets. */
    public static SvgPuzzleLayout from(Context context, TemplateItem item) throws Exception {
        String path = item.getLayoutPath();
        String assetPrefix = "file:///android_asset/";
        try (InputStream in = path.startsWith("/") ? new FileInputStream(path)
                : context.getAssets().open(path.startsWith(assetPrefix) ? path.substring(assetPrefix.length()) : path)) {
            // The constructor reads the whole stream, so closing it at the end of the try block is
            // harmless.
            SvgPuzzleLayout layout = new SvgPuzzleLayout(item.getName(), in);
            layout.setPadding(item.getPiecePadding());
            layout.setRadian(item.getPieceRadian());
            return layout;
        }
    }

    private void parse(InputStream svg) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(svg, null);
        RectF viewBox = new RectF();
        List<Path> shapes = new ArrayList<>();
        // Without an svg tag no cells are added, and getCount returns 0.
        if (readShapes(parser, viewBox, shapes)) {
            // Cells are kept in units of the layout (0..1 on both axes).
            Matrix toUnit = new Matrix();
            // FILL scales each axis on its own: with a viewBox of 0 0 200 100, the point (50, 25)
            // becomes (0.25, 0.25).
            toUnit.setRectToRect(viewBox, new RectF(0f, 0f, 1f, 1f), Matrix.ScaleToFit.FILL);
            for (Path path : shapes) {
                path.transform(toUnit);
                cells.add(new Cell(path));
            }
        }
    }

    /**
     * Adds each rect, path and polygon of an SVG to shapes, in document order and in the SVG's own
     * units, and sets viewBox from the &lt;svg&gt; tag's viewBox (or its width and height). Returns
     * whether there was an &lt;svg&gt; tag. Shapes read before a fault stay in shapes.
     */
    public static boolean readShapes(XmlPullParser parser, RectF viewBox, List<Path> shapes) throws Exception {
        // Shapes that come before the svg tag are skipped, because the viewBox they would be
        // mapped from is not known yet.
        boolean hasViewBox = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            Path path = null;
            if ("svg".equals(tag)) {
                String box = parser.getAttributeValue(null, "viewBox");
                if (box != null) {
                    float[] v = numbers(box);
                    // The viewBox holds x, y, width and height, so "10 0 300 200" gives the
                    // rectangle 10, 0, 310, 200.
                    viewBox.set(v[0], v[1], v[0] + v[2], v[1] + v[3]);
                } else {
                    // Without a viewBox the width and height attributes set the box from the
                    // origin; number strips units, so "300px" reads as 300.
                    viewBox.set(0f, 0f, number(parser, "width"), number(parser, "height"));
                }
                hasViewBox = true;
            } else if ("rect".equals(tag)) {
                path = new Path();
                float x = number(parser, "x");
                float y = number(parser, "y");
                // Missing x or y attributes count as 0, through number.
                path.addRect(x, y, x + number(parser, "width"), y + number(parser, "height"), Path.Direction.CW);
            } else if ("path".equals(tag)) {
                path = PathParser.createPathFromPathData(parser.getAttributeValue(null, "d"));
            } else if ("polygon".equals(tag)) {
                float[] p = numbers(parser.getAttributeValue(null, "points"));
                path = new Path();
                path.moveTo(p[0], p[1]);
                // Points are taken in pairs after the first; "0,0 10,0 10,10" gives moveTo(0,0),
                // lineTo(10,0), lineTo(10,10) and then close, and an odd trailing value is
                // ignored.
                for (int i = 2; i + 1 < p.length; i += 2) {
                    path.lineTo(p[i], p[i + 1]);
                }
                path.close();
            }
            if (path != null && hasViewBox) {
                shapes.add(path);
            }
        }
        return hasViewBox;
    }

    private static float number(XmlPullParser parser, String attribute) {
        String value = parser.getAttributeValue(null, attribute);
        // Every character except digits, '.', 'e', 'E', '+' and '-' is dropped before parsing, and
        // an absent attribute reads as 0.
        return value == null ? 0f : Float.parseFloat(value.replaceAll("[^0-9.eE+-]", ""));
    }

    private static float[] numbers(String text) {
        // Trimming first keeps leading whitespace from producing an empty first part, which
        // Float.parseFloat would reject.
        String[] parts = text.trim().split("[\\s,]+");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }

    /** One line for each inner edge value that some cells end at and others start at. */
    private void findLines(boolean vertical) {
        for (Cell cell : cells) {
            // Only right (or bottom) edges are candidates, so an edge at 0 never becomes an inner
            // line.
            float position = vertical ? cell.unit.right : cell.unit.bottom;
            // Edges at the far side are outer edges, and a position that already has a line is
            // skipped, so each position yields one line.
            if (position >= 1f - 0.001f || findLine(vertical, position) != null) {
                continue;
            }
            GridLine line = new GridLine(vertical, position);
            for (Cell other : cells) {
                // For two columns 0..0.5 and 0.5..1, the first cell ends at 0.5 and goes before,
                // and the second starts there and goes after.
                if (near(vertical ? other.unit.right : other.unit.bottom, position)) {
                    line.before.add(other);
                } else if (near(vertical ? other.unit.left : other.unit.top, position)) {
                    line.after.add(other);
                }
            }
            // A line is kept only if some cell starts where the others end.
            if (!line.after.isEmpty()) {
                lines.add(line);
            }
        }
    }

    private GridLine findLine(boolean vertical, float position) {
        for (Line line : lines) {
            GridLine gridLine = (GridLine) line;
            if (gridLine.vertical == vertical && near(gridLine.position, position)) {
                return gridLine;
            }
        }
        return null;
    }

    private static boolean near(float a, float b) {
        // The tolerance is in layout units, so edges within a thousandth of the layout's size
        // count as the same.
        return Math.abs(a - b) < 0.001f;
    }

    /** 0 when every cell is a rectangle (a grid whose lines move), else 1. */
    @Override
    public int getType() {
        for (Cell cell : cells) {
            // A single non-rectangular cell makes the whole layout type 1, and it then gets no
            // movable lines.
            if (!cell.isRect) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void setOuterBounds(RectF rect) {
        outerBounds.set(rect);
    }

    @Override
    public void setPadding(float padding) {
        this.padding = padding;
    }

    @Override
    public void setMargin(float margin) {
        this.margin = margin;
    }

    @Override
    public float getMargin() {
        return margin;
    }

    @Override
    public void setRadian(float radian) {
        this.radian = radian;
    }

    @Override
    public float getRadian() {
        return radian;
    }

    @Override
    public float getPadding() {
        return padding;
    }

    /** Works out every cell's bounds and outline, and the lines' end points, inside the outer bounds. */
    @Override
    public void calculate() {
        bounds.set(outerBounds);
        // The same margin comes off all four sides; 100 pixels wide with a margin of 60 leaves
        // left 60 and right 40, which is empty.
        bounds.inset(margin, margin);
        for (Cell cell : cells) {
            cell.calculate();
        }
        for (Line line : lines) {
            ((GridLine) line).calculate();
        }
        for (Line line : borderLines) {
            ((GridLine) line).calculate();
        }
        // With empty bounds the cells and lines are still computed, but isReady reports false.
        ready = !bounds.isEmpty();
    }

    @Override
    public void refresh() {
        calculate();
    }

    @Override
    public void reset() {
        // Only the flag is cleared; cells and lines stay until the next calculate.
        ready = false;
    }

    @Override
    public void recycle() {
        cells.clear();
        lines.clear();
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public Area getLineAt(int index) {
        // Returns the cell at that index, in document order.
        return cells.get(index);
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public float getRotation() {
        return 0f;
    }

    @Override
    public boolean isRotatable() {
        return false;
    }

    @Override
    public void setFrameVisible(boolean visible) {
        frameVisible = visible;
    }

    @Override
    public List<Line> getLines() {
        return lines;
    }

    /** The four outer edges, or none when the frame is hidden. */
    @Override
    public List<Line> getBorderLines() {
        // A new empty list is returned on each call while the frame is hidden.
        return frameVisible ? borderLines : new ArrayList<>();
    }

    private float toX(float unit) {
        // With bounds.left 10 and a width of 200, the unit value 0.25 maps to 60.
        return bounds.left + unit * bounds.width();
    }

    private float toY(float unit) {
        return bounds.top + unit * bounds.height();
    }

    /** A cell: its shape in layout units, and its bounds and outline in pixels once calculated. */
    private final class Cell implements Area {
        final RectF unit = new RectF();
        final Path unitPath;
        final boolean isRect;
        final RectF pixels = new RectF();
        final Path path = new Path();

        Cell(Path unitPath) {
            this.unitPath = unitPath;
            // isRect fills unit only when the shape is a rectangle; computeBounds then sets unit
            // to the exact bounds for every shape.
            isRect = unitPath.isRect(unit);
            unitPath.computeBounds(unit, true);
        }

        void calculate() {
            // Unit 0..0.5 across bounds of 0..400 gives pixels 0..200; a padding of 5 then insets
            // this to 5..195.
            pixels.set(toX(unit.left), toY(unit.top), toX(unit.right), toY(unit.bottom));
            RectF outline = new RectF(pixels);
            pixels.inset(padding, padding);
            path.reset();
            if (isRect) {
                // Rectangular cells are redrawn as the padded rectangle, with rounded corners of
                // radius radian.
                path.addRoundRect(pixels, radian, radian, Path.Direction.CW);
            } else {
                // The outline is scaled from the layout to pixels, then shrunk around its centre
                // by the padding on each side.
                Matrix matrix = new Matrix();
                matrix.setScale(bounds.width(), bounds.height());
                matrix.postTranslate(bounds.left, bounds.top);
                // This guards against division by zero for flat shapes. An outline 200 wide padded
                // to 190 is scaled by 0.95 about its centre.
                if (outline.width() > 0f && outline.height() > 0f) {
                    matrix.postScale(pixels.width() / outline.width(), pixels.height() / outline.height(),
                            outline.centerX(), outline.centerY());
                }
                unitPath.transform(matrix, path);
            }
        }

        @Override
        public RectF getBounds() {
            return pixels;
        }

        @Override
        public Path getPath() {
            return path;
        }

        @Override
        public PointF getCenter() {
            return new PointF(pixels.centerX(), pixels.centerY());
        }

        @Override
        public float getWidth() {
            return pixels.width();
        }

        @Override
        public float getHeight() {
            return pixels.height();
        }

        @Override
        public float getLeftPadding() {
            return padding;
        }

        @Override
        public float getTopPadding() {
            return padding;
        }

        @Override
        public float getRightPadding() {
            return padding;
        }

        @Override
        public float getBottomPadding() {
            return padding;
        }

        @Override
        public boolean containsPoint(float x, float y) {
            // Rectangular cells test the padded rectangle. Other cells rasterise the path into a
            // Region clipped to the pixel bounds, rounded outward, and test the point truncated to
            // integers.
            if (isRect) {
                return pixels.contains(x, y);
            }
            Region region = new Region();
            region.setPath(path, new Region((int) pixels.left, (int) pixels.top,
                    (int) Math.ceil(pixels.right), (int) Math.ceil(pixels.bottom)));
            return region.contains((int) x, (int) y);
        }

        @Override
        public boolean containsLine(Line line) {
            // The outer edges have no cells, so no cell contains them.
            return line instanceof GridLine
                    && (((GridLine) line).before.contains(this) || ((GridLine) line).after.contains(this));
        }
    }

    /**
     * An edge shared by the cells before it (ending at it) and after it (starting at it), or with
     * no cells one of the outer edges.
     */
    private final class GridLine implements Line {
        final boolean vertical;
        float position;
        final List<Cell> before = new ArrayList<>();
        final List<Cell> after = new ArrayList<>();
        final PointF start = new PointF();
        final PointF end = new PointF();

        GridLine(boolean vertical, float position) {
            this.vertical = vertical;
            this.position = position;
        }

        void calculate() {
            // A line spans the cells it touches; an outer edge spans the whole layout.
            float from = 0f;
            float to = 1f;
            // Only the cells before the line set its extent: a vertical line at 0.5 whose before
            // cells span 0..0.5 and 0.5..1 runs from 0 to 1, and an outer edge runs from 0 to 1.
            if (!before.isEmpty()) {
                from = 1f;
                to = 0f;
                for (Cell cell : before) {
                    from = Math.min(from, vertical ? cell.unit.top : cell.unit.left);
                    to = Math.max(to, vertical ? cell.unit.bottom : cell.unit.right);
                }
            }
            if (vertical) {
                start.set(toX(position), toY(from));
                end.set(toX(position), toY(to));
            } else {
                start.set(toX(from), toY(position));
                end.set(toX(to), toY(position));
            }
        }

        @Override
        public PointF getStartPoint() {
            return start;
        }

        @Override
        public PointF getEndPoint() {
            return end;
        }

        @Override
        public boolean isVertical() {
            return vertical;
        }

        @Override
        public boolean move(float offset) {
            float size = vertical ? bounds.width() : bounds.height();
            // Outer edges, which have no before cells, and layouts with empty bounds never move.
            if (before.isEmpty() || size <= 0f) {
                return false;
            }
            // The offset is in pixels along the line's axis; across a width of 400, an offset of
            // 40 moves the line by 0.1 units.
            float target = position + offset / size;
            for (Cell cell : before) {
                // Each before cell keeps at least MIN_CELL of the layout beyond its start.
                target = Math.max(target, (vertical ? cell.unit.left : cell.unit.top) + MIN_CELL);
            }
            for (Cell cell : after) {
                // Each after cell keeps MIN_CELL before its end, and this clamp runs last, so it
                // wins if the two limits cross. From 0.5, with an after cell ending at 1, a target
                // of 0.95 is held at 0.9.
                target = Math.min(target, (vertical ? cell.unit.right : cell.unit.bottom) - MIN_CELL);
            }
            // A move that the clamps reduce to no change reports false and leaves the cells as
            // they are.
            if (near(target, position)) {
                return false;
            }
            for (Cell cell : before) {
                if (vertical) cell.unit.right = target; else cell.unit.bottom = target;
            }
            for (Cell cell : after) {
                if (vertical) cell.unit.left = target; else cell.unit.top = target;
            }
            position = target;
            // Recalculating the whole layout updates the pixel outline of every cell and the end
            // points of every line, not just those touching this line.
            SvgPuzzleLayout.this.calculate();
            return true;
        }
    }
}
