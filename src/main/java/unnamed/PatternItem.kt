package unnamed

/**
 * One entry of the background pattern panel. type: 0 blur, 1 color, 2 default, 3 color group,
 * 4 texture group, 5 online category. Color entries carry color; picture entries carry filePath
 * (local) and url (online), drawn as shaderType. selectionCount marks a pack whose backgrounds are in use.
 */
data class PatternItem(
    var type: Int = 0,
    var color: String? = null,
    var id: String? = null,
    var categoryId: String? = null,
    var groupId: String? = null,
    var colorCode: String? = null,
    var title: String? = null,
    var filePath: String? = null,
    var url: String? = null,
    var thumbnail: String? = null,
    var backgroundType: Int = 1,
    var shaderType: Int = 0,
    var lockType: Int = 0,
    var isFree: Boolean = true,
    var isAvailable: Boolean = true,
    var hasSubPatterns: Boolean = false,
    var selectionCount: Int = 0
)
