/*
 * Click listener that does nothing when the view is clicked.
 */
package com.dorvetor.photoframe.activities.collage

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
