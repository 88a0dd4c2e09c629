/*
 * AdManager callback with an empty onFinished, so completion triggers no follow-up.
 */
package com.dorvetor.photoframe.activities.freestyle

import unnamed.AdManager

object EmptyNestedScrapbookCallback : AdManager.Callback {
    override fun onFinished() {
    }
}
