package com.dorvetor.photoframe.api.model.editor

/**
 * Background state of an editor. type: 0 blur, 1 colour, 2 default, 4 texture, 5 pattern of a
 * background category. colorCode is the colour, path/url the image, blur the blur value,
 * shaderType how the image is drawn, categoryId/patternId/groupId the chosen pattern, ratio the
 * background's ratio and position its place in the picker.
 */
data class BackgroundEditor(
    var type: Int = 2,
    var colorCode: String = "",
    var path: String = "",
    var url: String = "",
    var blur: Int = 0,
    var shaderType: Int = 0,
    var categoryId: String = "",
    var patternId: String = "",
    var groupId: String = "",
    var ratio: Int = 0,
    var position: Int = 0
)
