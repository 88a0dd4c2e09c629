/*
 * Stores one bnb source but not the int argument; u29's method casts its argument to hnb.
 */
package unnamed;

public final class UnboundConsumer implements u29 {

    public final bnb source;

    public UnboundConsumer(bnb source, int unusedPlaceholder) {
        this.source = source;
    }

    @Override
    public final void b(Object value) {
        hnb variant = (hnb) value;
    }
}
