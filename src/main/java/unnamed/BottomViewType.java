package unnamed;

/** Which editor's menu a BottomView shows, in the order of its bottom_view_type attribute. */
public enum BottomViewType {
    COLLAGE,
    SCRAPBOOK,
    FRAME,
    EDITOR
}
