/*
 * Picks one of seven fixed layouts at random, never the one passed as excluded, and returns it as
 * a list of four ShapeParams. The chosen index goes to the optional callback before the list is
 * built. Passing that index back as excluded on the next call therefore always gives a different
 * layout from the previous one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RandomShapeFactory {
    public static final RandomShapeFactory INSTANCE = new RandomShapeFactory();

    public final List createShapes(int excluded, Function1 callback) {
        List shapes = new ArrayList();
        RandomSource randomSource = RandomSource.INSTANCE;

        int shape;
        // Redraws until the value differs from excluded; if nextInt never returns the excluded
        // value, the first draw is kept.
        for (shape = randomSource.nextInt(0, 7); shape == excluded; shape = randomSource.nextInt(0, 7)) {
        }

        // A null callback is skipped; the chosen index is still used below.
        if (callback != null) {
            callback.invoke(shape);
        }

        // Each case adds exactly four entries with five float arguments, and across all cases the
        // last argument lies between -15 and 15. A value with no matching case leaves the list
        // empty.
        switch (shape) {
            case 0:
                shapes.add(new ShapeParams(0.458F, 0.458F, 0.016F, 0.02F, -10.0F));
                shapes.add(new ShapeParams(0.44F, 0.44F, 0.516F, 0.16F, 5.0F));
                shapes.add(new ShapeParams(0.43F, 0.43F, 0.05F, 0.42F, -10.0F));
                shapes.add(new ShapeParams(0.458F, 0.458F, 0.44F, 0.55F, 10.0F));
                break;
            case 1:
                // All four entries in this case use 0.458 for both of the first two arguments;
                // only the other three arguments differ.
                shapes.add(new ShapeParams(0.458F, 0.458F, 0.255F, 0.082F, 0.0F));
                shapes.add(new ShapeParams(0.458F, 0.458F, 0.049F, 0.323F, -15.0F));
                shapes.add(new ShapeParams(0.458F, 0.458F, 0.477F, 0.323F, 15.0F));
                shapes.add(new ShapeParams(0.458F, 0.458F, 0.255F, 0.583F, 0.0F));
                break;
            case 2:
                shapes.add(new ShapeParams(0.29092684F, 0.7445F, 0.67523134F, 0.118655264F, -7.0F));
                shapes.add(new ShapeParams(0.29092684F, 0.4735F, 0.3602313F, 0.5181553F, 7.0F));
                shapes.add(new ShapeParams(0.29092684F, 0.4735F, 0.35923132F, 0.008155263F, -15.0F));
                shapes.add(new ShapeParams(0.29092684F, 0.7265F, 0.03323132F, 0.118655264F, 12.0F));
                break;
            case 3:
                shapes.add(new ShapeParams(0.979F, 0.454F, 0.0101947365F, 0.017905263F, 11.0F));
                shapes.add(new ShapeParams(0.29092684F, 0.4735F, 0.028694738F, 0.49840528F, -13.0F));
                shapes.add(new ShapeParams(0.29092684F, 0.4735F, 0.35442644F, 0.49840528F, -15.0F));
                shapes.add(new ShapeParams(0.29092684F, 0.4735F, 0.6797679F, 0.50840527F, -7.0F));
                break;
            case 4:
                shapes.add(new ShapeParams(0.979F, 0.454F, 0.0101947365F, 0.5279053F, -10.0F));
                shapes.add(new ShapeParams(0.29092684F, 0.4735F, 0.6797679F, 0.027905263F, 7.0F));
                shapes.add(new ShapeParams(0.29092684F, 0.4735F, 0.3540362F, 0.027905263F, 14.0F));
                shapes.add(new ShapeParams(0.29092684F, 0.4735F, 0.028694738F, 0.017905263F, -10.0F));
                break;
            case 5:
                // As in case 1, the first two arguments are the same for all four entries (0.441
                // and 0.454); only position and the last argument vary.
                shapes.add(new ShapeParams(0.441F, 0.454F, 0.5205F, 0.5225F, 11.0F));
                shapes.add(new ShapeParams(0.441F, 0.454F, 0.0385F, 0.5225F, 2.0F));
                shapes.add(new ShapeParams(0.441F, 0.454F, 0.5195F, 0.0225F, -3.0F));
                shapes.add(new ShapeParams(0.441F, 0.454F, 0.0375F, 0.0225F, -6.0F));
                break;
            case 6:
                shapes.add(new ShapeParams(0.7445002F, 0.29092732F, 0.13644485F, 0.6754416F, 14.0F));
                shapes.add(new ShapeParams(0.4735002F, 0.29092714F, 0.007944642F, 0.36044186F, -4.0F));
                shapes.add(new ShapeParams(0.4735002F, 0.29092714F, 0.51794463F, 0.35944152F, -13.0F));
                shapes.add(new ShapeParams(0.7265002F, 0.2909273F, 0.15444443F, 0.033441607F, 9.0F));
        }

        // A new ArrayList is built on each call, so a caller may change it without affecting later
        // results.
        return shapes;
    }
}
