package unnamed;

/** Which editor's menu a BottomView shows, in the order of its bottom_view_type attribute. */
public enum BottomViewType {
    COLLAGE,
    SCRAPBOOK,
    FRAME,
    EDITOR,
    /** The old scrapbook's menu, with its layouts and blur. */
    SCRAPBOOK_TEMPLATE,
    /** The old scrapbook's menu for the selected photo. */
    SCRAPBOOK_ITEM
}
