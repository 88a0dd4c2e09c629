/*
 * Dialog button listener whose only action is to dismiss the clicked dialog.
 */
package com.dorvetor.photoframe.activities.collage

import android.content.DialogInterface

object CollageDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
