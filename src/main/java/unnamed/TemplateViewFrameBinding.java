/*
 * Binds the frame template layout's children to typed fields. inflate inflates the layout
 * unattached and may add it to the parent, then calls bind. bind looks up seven required children
 * by id in a fixed order and wraps them with the root, cast to ConstraintLayout. At the first
 * missing child it throws NullPointerException carrying that id's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView;
import com.dorvetor.photoframe.ui.customview.SelectColorView;
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushDrawView;
import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView;
import com.xiaopo.flying.sticker.data.StickerView;

public final class TemplateViewFrameBinding implements ViewBinding {
    /**
     * The view passed to bind, exposed again through getRoot.
     */
    public final ConstraintLayout root;

    public final BackgroundShaderView backgroundShaderView;

    public final BrushDrawView brushDrawView;

    public final AppCompatImageView imageBackground;

    public final PuzzleFrameView puzzleFrameView;

    public final SelectColorView selectColorView;

    public final StickerView stickerView;

    public final AppCompatTextView tvMessageSwap;

    /**
     * Stores the views without checks; bind has already made sure none is null.
     */
    public TemplateViewFrameBinding(ConstraintLayout root2, BackgroundShaderView backgroundShaderView2, BrushDrawView brushDrawView2, AppCompatImageView imageBackground2, PuzzleFrameView puzzleFrameView2, SelectColorView selectColorView2, StickerView stickerView2, AppCompatTextView tvMessageSwap2) {
        this.root = root2;
        this.backgroundShaderView = backgroundShaderView2;
        this.brushDrawView = brushDrawView2;
        this.imageBackground = imageBackground2;
        this.puzzleFrameView = puzzleFrameView2;
        this.selectColorView = selectColorView2;
        this.stickerView = stickerView2;
        this.tvMessageSwap = tvMessageSwap2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static TemplateViewFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand; when attachToParent is true, parent must be
        // non-null.
        View root2 = inflater.inflate(R.layout.template_view_frame, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    public static TemplateViewFrameBinding bind(View rootView) {
        // id always holds the id last looked up, so when a lookup fails the message names it.
        // Example: if brushDrawView is absent, the nested checks fall through with id equal to
        // R.id.brushDrawView.
        int id = R.id.backgroundShaderView;
        BackgroundShaderView backgroundShaderView = (BackgroundShaderView) ViewBindings.findChildViewById(rootView, id);
        if (backgroundShaderView != null) {
            id = R.id.brushDrawView;
            BrushDrawView brushDrawView = (BrushDrawView) ViewBindings.findChildViewById(rootView, id);
            if (brushDrawView != null) {
                id = R.id.imageBackground;
                AppCompatImageView imageBackground = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageBackground != null) {
                    id = R.id.puzzleFrameView;
                    PuzzleFrameView puzzleFrameView = (PuzzleFrameView) ViewBindings.findChildViewById(rootView, id);
                    if (puzzleFrameView != null) {
                        id = R.id.selectColorView;
                        SelectColorView selectColorView = (SelectColorView) ViewBindings.findChildViewById(rootView, id);
                        if (selectColorView != null) {
                            id = R.id.stickerView;
                            StickerView stickerView = (StickerView) ViewBindings.findChildViewById(rootView, id);
                            if (stickerView != null) {
                                id = R.id.tvMessageSwap;
                                AppCompatTextView tvMessageSwap = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvMessageSwap != null) {
                                    // The root cast throws ClassCastException if the layout root
                                    // is not a ConstraintLayout.
                                    return new TemplateViewFrameBinding((ConstraintLayout) rootView, backgroundShaderView, brushDrawView, imageBackground, puzzleFrameView, selectColorView, stickerView, tvMessageSwap);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
