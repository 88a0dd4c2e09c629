/*
 * Shows one numbered question with a collapsible answer made of up to four text rows and eight
 * images. The constructor inflates the binding, reads optional XML attributes through the setters,
 * and wires the arrow image to flip the extended flag. Each setter writes its value into both a
 * field and the matching widget. refreshViews runs only from setExtend: it picks the arrow icon
 * and shows each text row or image only when the view is extended and the item has content.
 */
package com.dorvetor.photoframe.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvetor.photoframe.R;

import unnamed.AnimUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.TextQaBinding;

public final class TextQAView extends ConstraintLayout {

    /**
     * Layout is inflated and attached to this view; every setter writes through to its widgets.
     */
    public TextQaBinding binding;

    /**
     * Number printed before the title; defaults to 1.
     */
    public int index;

    public String textTitle;

    public String textExtend1;

    public String textExtend2;

    public String textExtend3;

    public String textExtend4;

    public int upIconRes;

    public int downIconRes;

    /**
     * Whether the answer part is open; setExtend is the only place that changes it and refreshes
     * visibility.
     */
    public boolean extended;

    /**
     * Image resource ids, where 0 means no image and keeps that slot hidden in refreshViews.
     */
    public int imageQA1Res;

    public int imageQA11Res;

    public int imageQA2Res;

    public int imageQA21Res;

    public int imageQA3Res;

    public int imageQA31Res;

    public int imageQA4Res;

    public int imageQA41Res;

    public TextQAView(Context context) {
        // Mask 2 makes the four-argument constructor pass a null attribute set.
        this(context, null, 2, null);
    }

    public TextQAView(Context context, AttributeSet set) {
        super(context, set);
        this.index = 1;
        this.textTitle = "";
        this.textExtend1 = "";
        this.textExtend2 = "";
        this.textExtend3 = "";
        this.textExtend4 = "";
        this.upIconRes = R.drawable.ic_up;
        this.downIconRes = R.drawable.ic_down;
        // The binding has to exist before the attributes are read, because every setter below
        // writes into its views.
        this.binding = TextQaBinding.inflate(LayoutInflater.from(context), this, true);
        if (set != null) {
            TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.TextQAView);
            // The numbers passed to the TypedArray getters are positions in R.styleable.TextQAView
            // and must stay in its order. setIndex runs while textTitle is still empty, so the
            // title reads "N. " until setTextTitle rewrites it.
            this.setIndex(typedArray.getInt(14, this.index));
            String value = typedArray.getString(15);
            if (value == null) {
                value = this.textTitle;
            }

            setTextTitle(value);
            value = typedArray.getString(0);
            if (value == null) {
                value = this.textExtend1;
            }

            this.setTextExtend1(value);
            value = typedArray.getString(1);
            if (value == null) {
                value = this.textExtend2;
            }

            this.setTextExtend2(value);
            value = typedArray.getString(2);
            if (value == null) {
                value = this.textExtend3;
            }

            this.setTextExtend3(value);
            value = typedArray.getString(3);
            if (value == null) {
                value = this.textExtend4;
            }

            this.setTextExtend4(value);
            // Icon ids are only stored here; the shown icon changes on the next refreshViews.
            this.upIconRes = typedArray.getResourceId(13, this.upIconRes);
            this.downIconRes = typedArray.getResourceId(12, this.downIconRes);
            this.setImageQA1Res(typedArray.getResourceId(4, this.imageQA1Res));
            this.setImageQA11Res(typedArray.getResourceId(5, this.imageQA11Res));
            this.setImageQA2Res(typedArray.getResourceId(6, this.imageQA2Res));
            this.setImageQA21Res(typedArray.getResourceId(7, this.imageQA21Res));
            this.setImageQA3Res(typedArray.getResourceId(8, this.imageQA3Res));
            this.setImageQA31Res(typedArray.getResourceId(9, this.imageQA31Res));
            this.setImageQA4Res(typedArray.getResourceId(10, this.imageQA4Res));
            this.setImageQA41Res(typedArray.getResourceId(11, this.imageQA41Res));
            // Recycled after the last read; the TypedArray must not be used afterwards.
            typedArray.recycle();
        }

        TextQAView view = this;
        // Each click on the arrow flips the extended state.
        this.binding.imageExtend.setOnClickListener((v) -> {
            onToggleClicked(view, v);
        });
    }

    // Bit 2 of mask means the attribute set takes its default value.
    public TextQAView(Context context, AttributeSet set, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : set);
    }

    public static final void onToggleClicked(TextQAView view, View clicked) {
        view.setExtend(!view.extended);
    }

    private final void refreshViews() {
        // The up icon shows while extended and the down icon while collapsed.
        if (this.extended) {
            this.binding.imageExtend.setImageResource(this.upIconRes);
        } else {
            this.binding.imageExtend.setImageResource(this.downIconRes);
        }

        // A text row is visible only when extended and non-empty, so empty answer rows stay hidden
        // even when the view is open.
        AnimUtils.setVisible(this.binding.tvQAExtend1, !TextUtils.isEmpty(this.textExtend1) && this.extended, true);
        AnimUtils.setVisible(this.binding.tvQAExtend2, !TextUtils.isEmpty(this.textExtend2) && this.extended, true);
        AnimUtils.setVisible(this.binding.tvQAExtend3, !TextUtils.isEmpty(this.textExtend3) && this.extended, true);
        AnimUtils.setVisible(this.binding.tvQAExtend4, !TextUtils.isEmpty(this.textExtend4) && this.extended, true);
        // An image whose id is 0 is hidden whatever the state; the others follow extended.
        if (this.imageQA1Res == 0) {
            AnimUtils.hide(this.binding.imageQA1);
        } else {
            AnimUtils.setVisible(this.binding.imageQA1, this.extended, true);
        }

        if (this.imageQA11Res == 0) {
            AnimUtils.hide(this.binding.imageQA11);
        } else {
            AnimUtils.setVisible(this.binding.imageQA11, this.extended, true);
        }

        if (this.imageQA2Res == 0) {
            AnimUtils.hide(this.binding.imageQA2);
        } else {
            AnimUtils.setVisible(this.binding.imageQA2, this.extended, true);
        }

        if (this.imageQA21Res == 0) {
            AnimUtils.hide(this.binding.imageQA21);
        } else {
            AnimUtils.setVisible(this.binding.imageQA21, this.extended, true);
        }

        if (this.imageQA3Res == 0) {
            AnimUtils.hide(this.binding.imageQA3);
        } else {
            AnimUtils.setVisible(this.binding.imageQA3, this.extended, true);
        }

        if (this.imageQA31Res == 0) {
            AnimUtils.hide(this.binding.imageQA31);
        } else {
            AnimUtils.setVisible(this.binding.imageQA31, this.extended, true);
        }

        if (this.imageQA4Res == 0) {
            AnimUtils.hide(this.binding.imageQA4);
        } else {
            AnimUtils.setVisible(this.binding.imageQA4, this.extended, true);
        }

        if (this.imageQA41Res == 0) {
            AnimUtils.hide(this.binding.imageQA41);
        } else {
            AnimUtils.setVisible(this.binding.imageQA41, this.extended, true);
        }

    }

    public final boolean getExtend() {
        return this.extended;
    }

    /**
     * The only caller of refreshViews, so until the first call the widgets keep the visibility
     * given by the inflated layout.
     */
    public final void setExtend(boolean extended) {
        this.extended = extended;
        this.refreshViews();
        this.invalidate();
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * The title is rebuilt as "index. title": index 3 with title "Saving" gives "3. Saving".
     * setTextTitle builds the same string, so calling the two in either order gives the same final
     * text.
     */
    public final void setIndex(int index) {
        this.index = index;
        StringBuilder builder = new StringBuilder();
        builder.append(index);
        builder.append(". ");
        builder.append(this.textTitle);
        this.binding.tvQATitle.setText(builder.toString());
        this.invalidate();
    }

    public final String getTextExtend1() {
        return this.textExtend1;
    }

    /**
     * Only the text changes here; the row's visibility is re-evaluated on the next setExtend, so a
     * row emptied while open stays shown until then. The other three text setters work the same
     * way.
     */
    public final void setTextExtend1(String value) {
        this.textExtend1 = value;
        this.binding.tvQAExtend1.setText(value);
        this.invalidate();
    }

    public final String getTextExtend2() {
        return this.textExtend2;
    }

    public final void setTextExtend2(String value) {
        this.textExtend2 = value;
        this.binding.tvQAExtend2.setText(value);
        this.invalidate();
    }

    public final String getTextExtend3() {
        return this.textExtend3;
    }

    public final void setTextExtend3(String value) {
        this.textExtend3 = value;
        this.binding.tvQAExtend3.setText(value);
        this.invalidate();
    }

    public final String getTextExtend4() {
        return this.textExtend4;
    }

    public final void setTextExtend4(String value) {
        this.textExtend4 = value;
        this.binding.tvQAExtend4.setText(value);
        this.invalidate();
    }

    public final String getTextTitle() {
        return this.textTitle;
    }

    /**
     * Uses the stored index, so the number is kept when only the title changes.
     */
    public final void setTextTitle(String value) {
        this.textTitle = value;
        StringBuilder builder = new StringBuilder();
        builder.append(this.index);
        builder.append(". ");
        builder.append(value);
        this.binding.tvQATitle.setText(builder.toString());
        this.invalidate();
    }

    /**
     * refreshViews checks the stored id for 0; this setter does not re-evaluate visibility. The
     * other image setters work the same way.
     */
    private final void setImageQA1Res(int res) {
        this.imageQA1Res = res;
        this.binding.imageQA1.setImageResource(res);
        this.invalidate();
    }

    private final void setImageQA11Res(int res) {
        this.imageQA11Res = res;
        this.binding.imageQA11.setImageResource(res);
        this.invalidate();
    }

    private final void setImageQA2Res(int res) {
        this.imageQA2Res = res;
        this.binding.imageQA2.setImageResource(res);
        this.invalidate();
    }

    private final void setImageQA21Res(int res) {
        this.imageQA21Res = res;
        this.binding.imageQA21.setImageResource(res);
        this.invalidate();
    }

    private final void setImageQA3Res(int res) {
        this.imageQA3Res = res;
        this.binding.imageQA3.setImageResource(res);
        this.invalidate();
    }

    private final void setImageQA31Res(int res) {
        this.imageQA31Res = res;
        this.binding.imageQA31.setImageResource(res);
        this.invalidate();
    }

    private final void setImageQA4Res(int res) {
        this.imageQA4Res = res;
        this.binding.imageQA4.setImageResource(res);
        this.invalidate();
    }

    private final void setImageQA41Res(int res) {
        this.imageQA41Res = res;
        this.binding.imageQA41.setImageResource(res);
        this.invalidate();
    }
}
