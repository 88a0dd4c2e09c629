/*
 * On a network error for one download, has the presenter, cast to PresenterImpl, show an error for
 * that download's id with an ErrorState carrying the error.
 */
package com.dorvetor.photoframe.ui.activities.base

import unnamed.DownloadStatus
import unnamed.DownloadResult
import unnamed.Presenter
import unnamed.PresenterImpl

class BaseActivityEditDownloadErrorHandler(
    private val edit: BaseActivityEdit,
    private val downloadData: DownloadStatus.DownloadData
) : (DownloadResult.NetworkError) -> Unit {
    /**
     * The same download id goes to showError and into the ErrorState, tying both to one item.
     */
    override fun invoke(networkError: DownloadResult.NetworkError) {
        (edit.presenter as PresenterImpl).showError(
            downloadData.id,
            Presenter.ErrorState(0, downloadData.id, 4, false, false, true, networkError)
        )
    }
}
