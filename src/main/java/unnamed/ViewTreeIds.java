/*
 * Holds a single int id constant, referenced by its field name.
 */
package unnamed;

public abstract class ViewTreeIds {
    public static final int view_tree_saved_state_registry_owner = 2131231868;
}
