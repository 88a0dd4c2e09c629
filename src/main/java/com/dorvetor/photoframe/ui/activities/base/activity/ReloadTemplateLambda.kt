/*
 * Suspending function that ignores its coroutine scope and calls awaitBrush on the activity's
 * template view.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import kotlinx.coroutines.CoroutineScope

class ReloadTemplateLambda(private val activity: BaseEditActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            templateView.awaitBrush()
        }
    }
}
