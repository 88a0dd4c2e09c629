/*
 * Reacts to an ad result on the edit screen: success loads the tagged template through
 * TemplateResultCallback; cancel, timeout and failure only update loading or ad-failure state.
 */
package com.dorvetor.photoframe.ui.activities.base

class AdsResultCallback(private val edit: BaseActivityEdit, private val tag: String?) : (BaseActivity.Result) -> Unit {

    override fun invoke(typeShowAds: BaseActivity.Result) {
        when (typeShowAds) {
            BaseActivity.Result.CANCEL -> edit.inAppViewModel?.hideLoading()
            BaseActivity.Result.SUCCESS -> {
                edit.getLayoutView()?.loadTemplate(
                    tag,
                    TemplateResultCallback(edit, tag)
                )
                // Runs even if getLayoutView returned null and nothing was loaded.
                edit.inAppViewModel?.hideLoading()
            }

            BaseActivity.Result.TIMEOUT -> edit.inAppViewModel?.onAdFailed(true)
            BaseActivity.Result.FAILED -> edit.inAppViewModel?.onAdFailed(false)
            else -> Unit
        }
    }
}
