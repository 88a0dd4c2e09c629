/*
 * Shows download progress as a bar plus a percentage label, both inflated from its binding, and
 * raises the whole view by an elevation of 100 px.
 */
package com.dorvetor.photoframe.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import unnamed.DownloadStickersViewBinding;

public final class DownloadStickersView extends ConstraintLayout {

    public final DownloadStickersViewBinding binding;

    public DownloadStickersView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding = DownloadStickersViewBinding.inflate(LayoutInflater.from(context), this, true);
        setElevation(100.0f);
    }

    public DownloadStickersView(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Bit 2 of mask replaces the attribute set with null; the one-argument constructor passes 2.
     */
    public DownloadStickersView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    /**
     * Writes the same number to the label and the bar. For example, 42 becomes the text "42 %"
     * ("%%" prints a literal percent sign, digits formatted for the default locale) and sets the
     * bar's progress to 42. ProgressBar clamps values outside its range, while the label shows the
     * raw number.
     */
    public final void updateProgress(int progress) {
        TextView textView = this.binding.textProgress;
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String text = String.format(Locale.getDefault(), "%d %%", Arrays.copyOf(new Object[]{progress}, 1));
        Intrinsics.checkNotNullExpressionValue(text, "format(...)");
        textView.setText(text);
        this.binding.progressBar.setProgress(progress);
    }
}
