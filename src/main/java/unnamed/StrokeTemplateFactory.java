/*
 * Each buildPattern call draws an id from hr2.s.f, reports it, and returns a new list holding the
 * two TemplateShape values hard-coded for that id; the factory keeps no state between calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects a random template id in [0, 6) and returns the shapes of that template.
 * [excludedTemplateId] prevents that id from being chosen; the chosen id is passed
 * to [updateSeed] when it is given.
 */
public final class StrokeTemplateFactory {

    /**
     * Shared instance; because the class has no fields, all callers see identical behaviour.
     */
    public static final StrokeTemplateFactory INSTANCE = new StrokeTemplateFactory();

    // ========================================
    // PUBLIC METHODS
    // ========================================

    public final List buildPattern(int excludedTemplateId, u31 updateSeed) {
        List elements = new ArrayList<>();

        int patternId;
        // Redraws until the id differs from the excluded one: excluded 3 with draws 3, 3 and 1
        // returns the shapes for 1 after three draws. An excluded id outside the drawn values
        // stops the loop at the first draw.
        do {
            patternId = hr2.s.f(0, 6);
        } while (patternId == excludedTemplateId);

        // The callback receives the id before the list is filled; passing null skips the report.
        if (updateSeed != null) {
            updateSeed.h(patternId);
        }

        // An id with no matching case leaves the list empty.
        switch (patternId) {
            // Cases 1 to 4 use 0.523 for the first two arguments of both shapes, while cases 0 and
            // 5 give each shape its own pair.
            case 0 -> {
                elements.add(new TemplateShape(
                    0.5f, 0.5f,
                    0.05f, 0.2f,
                    -10f
                ));
                elements.add(new TemplateShape(
                    0.525f, 0.525f,
                    0.4f, 0.36f,
                    10f
                ));
            }
            case 1 -> {
                elements.add(new TemplateShape(
                    0.523f, 0.523f,
                    0.1f, 0.137f,
                    -10f
                ));
                elements.add(new TemplateShape(
                    0.523f, 0.523f,
                    0.408f, 0.464f,
                    10f
                ));
            }
            case 2 -> {
                elements.add(new TemplateShape(
                    0.523f, 0.523f,
                    0.098f, 0.274f,
                    10f
                ));
                elements.add(new TemplateShape(
                    0.523f, 0.523f,
                    0.389f, 0.372f,
                    -10f
                ));
            }
            case 3 -> {
                elements.add(new TemplateShape(
                    0.523f, 0.523f,
                    0.065f, 0.346f,
                    10f
                ));
                elements.add(new TemplateShape(
                    0.523f, 0.523f,
                    0.376f, 0.176f,
                    -10f
                ));
            }
            case 4 -> {
                elements.add(new TemplateShape(
                    0.523f, 0.523f,
                    0.05f, 0.474f,
                    0f
                ));
                elements.add(new TemplateShape(
                    0.523f, 0.523f,
                    0.458f, 0.131f,
                    10f
                ));
            }
            case 5 -> {
                elements.add(new TemplateShape(
                    0.513f, 0.513f,
                    0.3405f, 0.4335f,
                    4f
                ));
                elements.add(new TemplateShape(
                    0.361f, 0.361f,
                    0.1155f, 0.0275f,
                    -7f
                ));
            }
        }

        // The list is new on each call, so changing it does not affect later results.
        return elements;
    }
}
