/*
 * Callback that has the presenter, which must be a PresenterImpl, save the download data captured
 * at construction.
 */
package com.dorvetor.photoframe.ui.activities.base

import unnamed.DownloadStatus
import unnamed.PresenterImpl

class BaseActivityEditDownloadSaveAction(
    private val edit: BaseActivityEdit,
    private val downloadData: DownloadStatus.DownloadData
) : () -> Unit {
    override fun invoke() {
        (edit.presenter as PresenterImpl).saveDownload(downloadData)
    }
}
