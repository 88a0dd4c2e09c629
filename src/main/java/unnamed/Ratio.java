package unnamed;

/** A crop ratio of the old ratio picker: its label ("4:5") and width / height, or null for a free crop. */
public final class Ratio {
    private final String name;
    private final Float ratio;

    public Ratio(String name, Float ratio) {
        this.name = name;
        this.ratio = ratio;
    }

    public String getName() {
        return name;
    }

    public Float getRatio() {
        return ratio;
    }
}
