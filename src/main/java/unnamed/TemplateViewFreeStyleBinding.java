/*
 * Binds the template_view_free_style layout, whose root must be a ConstraintLayout, to typed
 * references for its six required child views. inflate builds the view tree, optionally attaches
 * it to the parent, and hands it to bind. bind looks up each child by resource ID and either
 * returns a binding holding all of them or throws an error naming the first ID it could not find.
 * The binding stores only these references and keeps no other state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView;
import com.dorvetor.photoframe.ui.customview.SelectColorView;
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushDrawView;
import com.xiaopo.flying.sticker.data.StickerView;

public final class TemplateViewFreeStyleBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final BackgroundShaderView backgroundShaderView;

    public final BrushDrawView brushDrawView;

    public final AppCompatImageView imageBackground;

    public final AppCompatImageView imageBlur;

    public final SelectColorView selectColorView;

    public final StickerView stickerView;

    public TemplateViewFreeStyleBinding(ConstraintLayout rootView, BackgroundShaderView backgroundShaderView, BrushDrawView brushDrawView, AppCompatImageView imageBackground, AppCompatImageView imageBlur, SelectColorView selectColorView, StickerView stickerView) {
        this.rootView = rootView;
        this.backgroundShaderView = backgroundShaderView;
        this.brushDrawView = brushDrawView;
        this.imageBackground = imageBackground;
        this.imageBlur = imageBlur;
        this.selectColorView = selectColorView;
        this.stickerView = stickerView;
    }


    /**
     * Children are looked up in a fixed order, and each step records its ID before searching, so
     * breaking out of the labelled block leaves the ID of the first missing view for the error
     * message.
     */
    public static TemplateViewFreeStyleBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.backgroundShaderView;
            BackgroundShaderView backgroundShaderView = (BackgroundShaderView) ViewBindings.findChildViewById(view, id);
            if (backgroundShaderView == null) {
                break missingId;
            }

            id = R.id.brushDrawView;
            BrushDrawView brushDrawView = (BrushDrawView) ViewBindings.findChildViewById(view, id);
            if (brushDrawView == null) {
                break missingId;
            }

            id = R.id.imageBackground;
            AppCompatImageView imageBackground = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (imageBackground == null) {
                break missingId;
            }

            id = R.id.imageBlur;
            AppCompatImageView imageBlur = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (imageBlur == null) {
                break missingId;
            }

            id = R.id.selectColorView;
            SelectColorView selectColorView = (SelectColorView) ViewBindings.findChildViewById(view, id);
            if (selectColorView == null) {
                break missingId;
            }

            id = R.id.stickerView;
            StickerView stickerView = (StickerView) ViewBindings.findChildViewById(view, id);
            if (stickerView == null) {
                break missingId;
            }

            // The root itself is cast to ConstraintLayout, so a layout with another root type
            // fails here with ClassCastException.
            return new TemplateViewFreeStyleBinding((ConstraintLayout) view, backgroundShaderView,
                    brushDrawView, imageBackground, imageBlur, selectColorView, stickerView);
        }
        // getResourceName gives the full package:type/name form, so the message names exactly
        // which view is missing.
        String missingId_ = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
    }


    public static TemplateViewFreeStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean onParentView) {
        // Inflating with attachToRoot false still uses parent for layout parameters; the view is
        // attached only when onParentView is true, and parent must then be non-null.
        View view = inflater.inflate(R.layout.template_view_free_style, parent, false);
        if (onParentView) {
            parent.addView(view);
        }
        return bind(view);
    }


    /**
     * Returns the same root view that bind received.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
