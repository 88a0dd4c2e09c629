/*
 * Extends List with stroke push, indexed lookup, list conversion and snapshot methods.
 */
package unnamed;

import java.util.List;

public interface StrokeHistory extends List {

    void pushStroke(er stroke);

    Object strokeAt(int index);

    List toList();

    StrokeHistory snapshot();
}
