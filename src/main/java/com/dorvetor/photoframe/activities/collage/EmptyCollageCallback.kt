/*
 * AdManager callback whose onFinished does nothing, so finishing triggers no action.
 */
package com.dorvetor.photoframe.activities.collage

import unnamed.AdManager

object EmptyCollageCallback : AdManager.Callback {
    override fun onFinished() {
    }
}
