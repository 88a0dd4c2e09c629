/*
 * Gives typed fields for the views of one layout, so callers do not look them up by id. inflate
 * always inflates without attaching, adds the root itself when asked, then hands it to bind. bind
 * looks up the fourteen child views in a fixed order and builds the binding only when all of them
 * are found. The root must be a LinearLayout, since bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvetor.photoframe.R;
import java.lang.NullPointerException;
import java.lang.String;

/** View binding of res/layout/text_qa.xml, the content of one TextQAView. */
public final class TextQaBinding implements ViewBinding {
  /**
   * This is the layout's top view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is set once in the constructor to the view that bind found under the id of the same
   * name.
   */
  public final AppCompatTextView tvQATitle;
  public final AppCompatTextView tvQAExtend1;
  public final AppCompatTextView tvQAExtend2;
  public final AppCompatTextView tvQAExtend3;
  public final AppCompatTextView tvQAExtend4;
  public final AppCompatImageView imageExtend;
  public final AppCompatImageView imageQA1;
  public final AppCompatImageView imageQA11;
  public final AppCompatImageView imageQA2;
  public final AppCompatImageView imageQA21;
  public final AppCompatImageView imageQA3;
  public final AppCompatImageView imageQA31;
  public final AppCompatImageView imageQA4;
  public final AppCompatImageView imageQA41;

  /**
   * The constructor is private, so a binding is made only through bind, after every view has been
   * found.
   */
  private TextQaBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvQATitle, @NonNull AppCompatTextView tvQAExtend1, @NonNull AppCompatTextView tvQAExtend2, @NonNull AppCompatTextView tvQAExtend3, @NonNull AppCompatTextView tvQAExtend4, @NonNull AppCompatImageView imageExtend, @NonNull AppCompatImageView imageQA1, @NonNull AppCompatImageView imageQA11, @NonNull AppCompatImageView imageQA2, @NonNull AppCompatImageView imageQA21, @NonNull AppCompatImageView imageQA3, @NonNull AppCompatImageView imageQA31, @NonNull AppCompatImageView imageQA4, @NonNull AppCompatImageView imageQA41) {
    this.rootView = rootView;
    this.tvQATitle = tvQATitle;
    this.tvQAExtend1 = tvQAExtend1;
    this.tvQAExtend2 = tvQAExtend2;
    this.tvQAExtend3 = tvQAExtend3;
    this.tvQAExtend4 = tvQAExtend4;
    this.imageExtend = imageExtend;
    this.imageQA1 = imageQA1;
    this.imageQA11 = imageQA11;
    this.imageQA2 = imageQA2;
    this.imageQA21 = imageQA21;
    this.imageQA3 = imageQA3;
    this.imageQA31 = imageQA31;
    this.imageQA4 = imageQA4;
    this.imageQA41 = imageQA41;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root itself rather than the parent,
    // which bind needs. Here the parent only supplies layout params.
    View root = inflater.inflate(R.layout.text_qa, parent, false);
    // When attaching, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextQaBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was missing.
    int id;
    // In this labelled block, each failed lookup breaks out to the error path, while success
    // returns from inside. The first missing view ends the search, so only that one is reported.
    missingId: {
      id = R.id.tvQATitle;
      AppCompatTextView tvQATitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQATitle == null) {
        break missingId;
      }

      id = R.id.tvQAExtend1;
      AppCompatTextView tvQAExtend1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQAExtend1 == null) {
        break missingId;
      }

      id = R.id.tvQAExtend2;
      AppCompatTextView tvQAExtend2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQAExtend2 == null) {
        break missingId;
      }

      id = R.id.tvQAExtend3;
      AppCompatTextView tvQAExtend3 = ViewBindings.findChildViewById(rootView, id);
      if (tvQAExtend3 == null) {
        break missingId;
      }

      id = R.id.tvQAExtend4;
      AppCompatTextView tvQAExtend4 = ViewBindings.findChildViewById(rootView, id);
      if (tvQAExtend4 == null) {
        break missingId;
      }

      id = R.id.imageExtend;
      AppCompatImageView imageExtend = ViewBindings.findChildViewById(rootView, id);
      if (imageExtend == null) {
        break missingId;
      }

      id = R.id.imageQA1;
      AppCompatImageView imageQA1 = ViewBindings.findChildViewById(rootView, id);
      if (imageQA1 == null) {
        break missingId;
      }

      id = R.id.imageQA11;
      AppCompatImageView imageQA11 = ViewBindings.findChildViewById(rootView, id);
      if (imageQA11 == null) {
        break missingId;
      }

      id = R.id.imageQA2;
      AppCompatImageView imageQA2 = ViewBindings.findChildViewById(rootView, id);
      if (imageQA2 == null) {
        break missingId;
      }

      id = R.id.imageQA21;
      AppCompatImageView imageQA21 = ViewBindings.findChildViewById(rootView, id);
      if (imageQA21 == null) {
        break missingId;
      }

      id = R.id.imageQA3;
      AppCompatImageView imageQA3 = ViewBindings.findChildViewById(rootView, id);
      if (imageQA3 == null) {
        break missingId;
      }

      id = R.id.imageQA31;
      AppCompatImageView imageQA31 = ViewBindings.findChildViewById(rootView, id);
      if (imageQA31 == null) {
        break missingId;
      }

      id = R.id.imageQA4;
      AppCompatImageView imageQA4 = ViewBindings.findChildViewById(rootView, id);
      if (imageQA4 == null) {
        break missingId;
      }

      id = R.id.imageQA41;
      AppCompatImageView imageQA41 = ViewBindings.findChildViewById(rootView, id);
      if (imageQA41 == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is any other view type.
      return new TextQaBinding((LinearLayout) rootView, tvQATitle, tvQAExtend1, tvQAExtend2, tvQAExtend3, tvQAExtend4, imageExtend, imageQA1, imageQA11, imageQA2, imageQA21, imageQA3, imageQA31, imageQA4, imageQA41);
    }
    // getResourceName gives the package-qualified entry name of the missing id, which goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
