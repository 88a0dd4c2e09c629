/*
 * Pairs a payload with an int order value, and offers static accessors plus a shared comparator
 * for sorting.
 */
package unnamed;

import java.util.Comparator;

public final class OrderedItem {
    /**
     * Sorts in ascending order of the wrapped payload's priority field, and treats equal
     * priorities as equal; the order field plays no part.
     */
    public static final Comparator ORDER_COMPARATOR = (Comparator<OrderedItem>) (first, second) -> Integer.compare(first.item.priority, second.item.priority);
    public final Payload item;
    public final int order;

    public OrderedItem(Payload item, int order, OrderedItemAccess access) {
        this.item = item;
        this.order = order;
    }

    public static int getOrder(OrderedItem item) {
        return item.order;
    }

    public static Payload getItem(OrderedItem item) {
        return item.item;
    }

    public static Comparator getComparator() {
        return ORDER_COMPARATOR;
    }
}
