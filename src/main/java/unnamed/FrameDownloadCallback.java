/*
 * The ad-dialog callback for one tapped frame. Whether the ad closes or fails, it adds the frame
 * to the application's recent frames. If the fragment's host is a FrameActivity, it then reloads
 * that activity's frame list.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.dorvetor.photoframe.api.model.frames.Frames;
import com.dorvetor.photoframe.application.MyApplication;
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity;

public final class FrameDownloadCallback implements AdDialogHelper.AdCallback {
    public final Frames frame;
    public final FrameFragment fragment;

    public FrameDownloadCallback(Frames frame, FrameFragment fragment) {
        this.frame = frame;
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        MyApplication.Companion.getInstance().getRecentFrames().add(this.frame);
        // getActivity() can return null, for example when the fragment is detached. The instanceof
        // test then yields null and the reload is skipped, but the frame has already been
        // recorded.
        FragmentActivity activity = this.fragment.getActivity();
        FrameActivity frameActivity;
        if (activity instanceof FrameActivity) {
            frameActivity = (FrameActivity) activity;
        } else {
            frameActivity = null;
        }

        if (frameActivity != null) {
            frameActivity.loadFrameList();
        }

    }

    @Override
    public void onAdFailed() {
        // Runs the same steps as onAdClosed, so a failed ad still records the frame and reloads
        // the list.
        MyApplication.Companion.getInstance().getRecentFrames().add(this.frame);
        FragmentActivity activity = this.fragment.getActivity();
        FrameActivity frameActivity;
        if (activity instanceof FrameActivity) {
            frameActivity = (FrameActivity) activity;
        } else {
            frameActivity = null;
        }

        if (frameActivity != null) {
            frameActivity.loadFrameList();
        }

    }
}
