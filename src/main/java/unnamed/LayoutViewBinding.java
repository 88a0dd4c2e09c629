/*
 * Wraps one inflated layout and holds a typed reference to each of its required child views, so
 * callers reach the header, tab strip, done image and library panels without looking them up
 * again. inflate builds the layout unattached, optionally adds it to the parent, and then passes
 * the root to bind. bind looks up each child by ID in a fixed order and throws if any of them is
 * absent. Otherwise it builds the binding, whose root is the layout's top ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.customview.RatioLibView;
import com.dorvetor.photoframe.ui.customview.collage.BlurBackgroundLibView;
import com.dorvetor.photoframe.ui.customview.collage.BorderLibView;
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView;
import com.dorvetor.photoframe.ui.customview.template.TemplateLibView;

public final class LayoutViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BlurBackgroundLibView blurBackgroundLibView;

  @NonNull
  public final BorderLibView borderLibView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final AppCompatImageView imageDone;

  @NonNull
  public final PatternLibView patternLibView;

  @NonNull
  public final RatioLibView ratioLibView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TemplateLibView templateLibView;

  /**
   * Only stores the references and checks nothing itself, so bind is where the views are confirmed
   * to exist.
   */
  public LayoutViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurBackgroundLibView blurBackgroundLibView,
      @NonNull BorderLibView borderLibView, @NonNull ConstraintLayout clHeader,
      @NonNull AppCompatImageView imageDone, @NonNull PatternLibView patternLibView,
      @NonNull RatioLibView ratioLibView, @NonNull TabLayout tabLayout,
      @NonNull TemplateLibView templateLibView) {
    this.rootView = rootView;
    this.blurBackgroundLibView = blurBackgroundLibView;
    this.borderLibView = borderLibView;
    this.clHeader = clHeader;
    this.imageDone = imageDone;
    this.patternLibView = patternLibView;
    this.ratioLibView = ratioLibView;
    this.tabLayout = tabLayout;
    this.templateLibView = templateLibView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, so bind
    // receives the right view; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.layout_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID that was not found,
    // so the code after the block can name it.
    missingId: {
      id = R.id.blurBackgroundLibView;
      // findChildViewById returns null when no view with this ID is found, and that null case is
      // what the check below handles.
      BlurBackgroundLibView blurBackgroundLibView = ViewBindings.findChildViewById(rootView, id);
      if (blurBackgroundLibView == null) {
        break missingId;
      }

      id = R.id.borderLibView;
      BorderLibView borderLibView = ViewBindings.findChildViewById(rootView, id);
      if (borderLibView == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.imageDone;
      AppCompatImageView imageDone = ViewBindings.findChildViewById(rootView, id);
      if (imageDone == null) {
        break missingId;
      }

      id = R.id.patternLibView;
      PatternLibView patternLibView = ViewBindings.findChildViewById(rootView, id);
      if (patternLibView == null) {
        break missingId;
      }

      id = R.id.ratioLibView;
      RatioLibView ratioLibView = ViewBindings.findChildViewById(rootView, id);
      if (ratioLibView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.templateLibView;
      TemplateLibView templateLibView = ViewBindings.findChildViewById(rootView, id);
      if (templateLibView == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's top ConstraintLayout; any other view type
      // throws ClassCastException here.
      return new LayoutViewBinding((ConstraintLayout) rootView, blurBackgroundLibView,
          borderLibView, clHeader, imageDone, patternLibView, ratioLibView, tabLayout,
          templateLibView);
    }
    // id is the first ID that was missing. For example, if borderLibView is absent, the message
    // names its resource, and the IDs after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
