/*
 * Dialog button listener for the scrapbook screen that only dismisses the clicked dialog.
 */
package com.dorvetor.photoframe.activities.freestyle

import android.content.DialogInterface

object ScrapbookDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
