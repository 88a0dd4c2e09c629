package com.dorvetor.photoframe.api.model.preset

/**
 * The style of a text preset. Colours are "#rrggbb" text; a gradient lists its further colours in
 * textColors/strokeColors/neonColors and its stops in colorPositions/strokePositions, comma
 * separated. textFormat and textAlignment name the editor's constants. Sizes are in sp.
 */
data class TextPresetData(
    var textColor: String = "",
    var textColors: String = "",
    var colorPositions: String = "",
    var textFormat: String = "",
    var textAlignment: String = "",
    var textSize: Float = 0f,
    var strokeColor: String = "",
    var strokeColors: String = "",
    var strokePositions: String = "",
    var neonColor: String = "",
    var neonColors: String = "",
    var shadowColor: String = "",
    var shadowRadius: Float = 0f,
    var shadowDx: Float = 0f,
    var shadowDy: Float = 0f,
    var shadowOpacity: Float = 0f,
    var shadowBlur: Float = 0f,
    var labelColor: String = "",
    var labelPaddingLeft: Float = 0f,
    var labelPaddingTop: Float = 0f,
    var labelPaddingRight: Float = 0f,
    var labelPaddingBottom: Float = 0f,
    var isBold: Boolean = false,
    var isItalic: Boolean = false,
    var isUnderline: Boolean = false,
    var isStrikethrough: Boolean = false
)
