package com.dorvetor.photoframe.ui.activities.base

import unnamed.DownloadStatus
import unnamed.NetworkErrors
import unnamed.Presenter
import unnamed.PresenterImpl

class BaseActivityEditDownloadErrorHandler(
    private val edit: BaseActivityEdit,
    private val downloadData: DownloadStatus.DownloadData
) : (NetworkErrors.Error) -> Unit {
    /**
     * Reports the error under the download's id, which is passed both as the key and inside the
     * state.
     */
    override fun invoke(networkError: NetworkErrors.Error) {
        (edit.presenter as PresenterImpl).showError(
            downloadData.id,
            Presenter.ErrorState(0, downloadData.id, 4, false, false, true, networkError)
        )
    }
}
