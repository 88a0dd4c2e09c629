/*
 * View binding for the denied-permissions dialog layout. inflate creates the view, and bind
 * resolves its close, message and settings texts and its divider line into final fields; getRoot
 * returns the root ConstraintLayout. bind throws when any child is absent instead of returning a
 * partial binding.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvetor.photoframe.R;

public final class DialogDeniedPermissionsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView closeText;
    public final AppCompatTextView messageText;
    public final AppCompatTextView settingsText;
    public final View dividerLine;

    public DialogDeniedPermissionsBinding(ConstraintLayout rootView, AppCompatTextView closeText, AppCompatTextView messageText, AppCompatTextView settingsText, View dividerLine) {
        this.rootView = rootView;
        this.closeText = closeText;
        this.messageText = messageText;
        this.settingsText = settingsText;
        this.dividerLine = dividerLine;
    }

    /**
     * Looks the children up in a fixed order and reassigns id before each lookup. After the first
     * failed lookup, id therefore holds that missing view's ID and the exception names it; a
     * missing settings text, for example, reports tvDeniedPermissionsSettings. On success the root
     * is cast, so it must be a ConstraintLayout.
     */
    public static DialogDeniedPermissionsBinding bind(View view) {
        int id = R.id.tvDeniedPermissionsClose;
        AppCompatTextView closeText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (closeText != null) {
            id = R.id.tvDeniedPermissionsMessage;
            AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (messageText != null) {
                id = R.id.tvDeniedPermissionsSettings;
                AppCompatTextView settingsText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (settingsText != null) {
                    id = R.id.viewLine1;
                    View dividerLine = ViewBindings.findChildViewById(view, id);
                    if (dividerLine != null) {
                        return new DialogDeniedPermissionsBinding((ConstraintLayout) view, closeText, messageText, settingsText, dividerLine);
                    }
                }
            }
        }

        Resources resources = view.getResources();
        String resourceName = resources.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Always inflates without attaching and adds the view to parent only when asked, so parent may
     * be null only when attachToParent is false.
     */
    public static DialogDeniedPermissionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View view = inflater.inflate(R.layout.dialog_denied_permissions, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
