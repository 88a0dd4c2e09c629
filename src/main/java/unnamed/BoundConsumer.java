/*
 * Keeps three sources fixed at construction and implements u29's one-argument method, whose body
 * casts the argument to hnb, throwing ClassCastException for any other non-null type.
 */
package unnamed;

public final class BoundConsumer implements u29 {

    public final bnb primarySource;
    public final r8c secondarySource;
    public final w8c tertiarySource;

    public BoundConsumer(bnb primarySource, r8c secondarySource, w8c tertiarySource) {
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
        this.tertiarySource = tertiarySource;
    }

    @Override
    public final void b(Object value) {
        hnb variant = (hnb) value;
    }
}
