/*
 * An Iterable whose iterator always comes from IteratorSource.emptyIterator.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {

  public EmptyIterable() {}

  @Override
  public final Iterator iterator() {
    return IteratorSource.emptyIterator();
  }

}
