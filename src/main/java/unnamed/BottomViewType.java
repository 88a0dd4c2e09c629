package unnamed;

/** Which editor's menu a BottomView shows, in the order of its bottom_view_type attribute. */
public enum BottomViewType {
    COLLAGE,
    SCRAPBOOK,
    FRAME,
    EDITOR,
    /** The V1 collage screen's menus: the main menu, a photo's and a scrapbook photo's. */
    COLLAGE_V1,
    COLLAGE_V1_PHOTO,
    COLLAGE_V1_SCRAPBOOK,
    /** The V1 scrapbook screen's main menu (its photo menu is COLLAGE_V1_SCRAPBOOK). */
    SCRAPBOOK_V1
}
