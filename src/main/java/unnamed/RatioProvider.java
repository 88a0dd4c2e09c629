package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The crop ratios the old ratio picker offers, free first. */
public interface RatioProvider {

    final class Default {
        /** The full list adds the less common ratios (2:3, 3:2, 4:5, 5:4) to the basic ones. */
        public static List<Ratio> create(boolean isFull) {
            List<Ratio> ratios = new ArrayList<>();
            ratios.add(new Ratio("Free", null));
            ratios.add(new Ratio("1:1", 1f));
            ratios.add(new Ratio("3:4", 3f / 4f));
            ratios.add(new Ratio("4:3", 4f / 3f));
            if (isFull) {
                ratios.add(new Ratio("2:3", 2f / 3f));
                ratios.add(new Ratio("3:2", 3f / 2f));
                ratios.add(new Ratio("4:5", 4f / 5f));
                ratios.add(new Ratio("5:4", 5f / 4f));
            }
            ratios.add(new Ratio("9:16", 9f / 16f));
            ratios.add(new Ratio("16:9", 16f / 9f));
            return ratios;
        }
    }
}
