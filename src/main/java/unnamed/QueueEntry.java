/*
 * Abstract queue entry that stores rank, registry and key; its handle is fetched from the registry
 * for that key once, at construction. Subclasses define matching and kind.
 */
package unnamed;

public abstract class QueueEntry {
    public final int rank;
    public final EntryRegistry registry;
    public final int key;
    public final EntryHandle handle;

    public QueueEntry(int rank, EntryRegistry registry, int key) {
        this.rank = rank;
        this.registry = registry;
        this.key = key;
        this.handle = registry.handleFor(key);
    }

    public abstract boolean matches(QueueEntry other);

    public abstract int getKind();
}
