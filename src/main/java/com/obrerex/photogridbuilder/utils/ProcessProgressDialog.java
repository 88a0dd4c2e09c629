/*
 * Shows a full-screen, translucent, title-less dialog with a looping frame animation as soon as
 * the object is built. The dialog stays up until dismissDialog stops the animation and closes it.
 * Construction inflates views and shows a window, so it belongs on the UI thread with a live
 * Activity.
 */
package com.obrerex.photogridbuilder.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.dorvetor.photoframe.R;

public class ProcessProgressDialog {
	AnimationDrawable frameAnimation;
	private Activity mContext;
	private Dialog dialog;

	public ProcessProgressDialog(Activity mContext) {
		this.mContext = mContext;
		initDialog();
	}

	private void initDialog() {

		dialog = new Dialog(mContext, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(mContext.getLayoutInflater().inflate(
				R.layout.process_dialog, null));
		// Back presses and outside touches cannot close it, so dismissDialog is the way out.
		dialog.setCancelable(false);
		ImageView imageViewProcess = (ImageView) dialog
				.findViewById(R.id.imageViewProcess);
		// The cast needs the ImageView in process_dialog to hold an AnimationDrawable; any other
		// drawable throws ClassCastException here.
		frameAnimation = (AnimationDrawable) imageViewProcess.getDrawable();
		// Wiring the view as callback and forcing the drawable visible lets the frames advance
		// once start() runs.
		frameAnimation.setCallback(imageViewProcess);
		frameAnimation.setVisible(true, true);
		frameAnimation.start();

		dialog.show();
	}

	public void dismissDialog() {
		if (frameAnimation != null) {
			frameAnimation.stop();
		}
		this.dialog.dismiss();
	}
}
