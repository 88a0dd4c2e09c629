/*
 * Base activity that turns the back key into a confirmation dialog. Pressing back builds and shows
 * a new cancelable yes/no dialog each time: yes finishes this activity, and no only dismisses the
 * dialog.
 */
package com.dorvetor.photoframe.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.dorvetor.photoframe.R;

import androidx.appcompat.app.AlertDialog;

public class FragmentActivityTemplate extends FragmentActivity {
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.exit_frame));

        builder.setPositiveButton(getString(R.string.txt_yes),
                (view, resourceId) -> {
                    finish();
                });

        builder.setNegativeButton(getString(R.string.txt_no),
                (view, resourceId) -> {
                    view.dismiss();
                });
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                break;
            default:
                break;
        }
        // Returns false for every key, back included, even after the dialog has been shown, so the
        // event is reported as not handled.
        return false;
    }

}
