/*
 * Suspending function that ignores its coroutine scope and resumes the brush on the activity's
 * template view.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import kotlinx.coroutines.CoroutineScope

class RefreshTemplateLambda(private val activity: BaseEditActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            templateView.resumeBrush()
        }
    }
}
