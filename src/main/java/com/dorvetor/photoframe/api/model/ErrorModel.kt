package com.dorvetor.photoframe.api.model

/**
 * Marker row of the shop detail list: it stands after the title until the category's items are
 * loaded, and shows the empty or failed state.
 */
class ErrorModel
