/*
 * Copies one R.id view id into a static constant.
 */
package unnamed;

public abstract class ViewTreeIds2 {

    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
}
