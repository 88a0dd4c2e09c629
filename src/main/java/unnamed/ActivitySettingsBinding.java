/*
 * Binds the settings screen layout to final, typed fields. inflate builds the tree and calls bind.
 * bind looks up fifteen child views by id and passes the root, cast to ConstraintLayout, twice:
 * once as rootView and once as clRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.TextWithIconView2;

import com.dorvetor.photoframe.R;

/**
 * Nine of the fields share the TextWithIconView2 class, so each one is told apart only by its id
 * in bind.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * When built by bind this is the same object as rootView, so changes to it affect the whole
   * root.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final ConstraintLayout clVip;

  /**
   * Typed as a TextView, not a button class. The view under this id in the layout must be a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextWithIconView2 tvMembership;

  @NonNull
  public final TextWithIconView2 tvResolution;

  @NonNull
  public final TextWithIconView2 tvLanguage;

  @NonNull
  public final TextWithIconView2 tvAlbum;

  @NonNull
  public final TextWithIconView2 tvCheckPurchase;

  @NonNull
  public final TextWithIconView2 tvQa;

  @NonNull
  public final TextWithIconView2 tvTerms;

  @NonNull
  public final TextWithIconView2 tvPolicy;

  @NonNull
  public final TextWithIconView2 tvShare;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final FrameLayout flInAppPurchase;

  /**
   * Public, and takes clRoot as a separate argument. Only bind's call ties clRoot to the root; a
   * direct caller could pass a different view.
   */
  public ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull CustomToolbar toolbar, @NonNull ConstraintLayout clVip, @NonNull TextView btnUpgrade, @NonNull LinearLayout llVip, @NonNull TextWithIconView2 tvMembership, @NonNull TextWithIconView2 tvResolution, @NonNull TextWithIconView2 tvLanguage, @NonNull TextWithIconView2 tvAlbum, @NonNull TextWithIconView2 tvCheckPurchase, @NonNull TextWithIconView2 tvQa, @NonNull TextWithIconView2 tvTerms, @NonNull TextWithIconView2 tvPolicy, @NonNull TextWithIconView2 tvShare, @NonNull TextView tvVersion, @NonNull FrameLayout flInAppPurchase) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.toolbar = toolbar;
    this.clVip = clVip;
    this.btnUpgrade = btnUpgrade;
    this.llVip = llVip;
    this.tvMembership = tvMembership;
    this.tvResolution = tvResolution;
    this.tvLanguage = tvLanguage;
    this.tvAlbum = tvAlbum;
    this.tvCheckPurchase = tvCheckPurchase;
    this.tvQa = tvQa;
    this.tvTerms = tvTerms;
    this.tvPolicy = tvPolicy;
    this.tvShare = tvShare;
    this.tvVersion = tvVersion;
    this.flInAppPurchase = flInAppPurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root rather than the parent. A
    // true attachToParent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // clRoot is not looked up. Each findViewById result is cast to its local's class on
    // assignment, so the layout's view types must match.
    CustomToolbar toolbar = rootView.findViewById(R.id.toolbar);
    ConstraintLayout clVip = rootView.findViewById(R.id.clVip);
    TextView btnUpgrade = rootView.findViewById(R.id.btnUpgrade);
    LinearLayout llVip = rootView.findViewById(R.id.llVip);
    TextWithIconView2 tvMembership = rootView.findViewById(R.id.tvMembership);
    TextWithIconView2 tvResolution = rootView.findViewById(R.id.tvResolution);
    TextWithIconView2 tvLanguage = rootView.findViewById(R.id.tvLanguage);
    TextWithIconView2 tvAlbum = rootView.findViewById(R.id.tvAlbum);
    TextWithIconView2 tvCheckPurchase = rootView.findViewById(R.id.tvCheckPurchase);
    TextWithIconView2 tvQa = rootView.findViewById(R.id.tvQa);
    TextWithIconView2 tvTerms = rootView.findViewById(R.id.tvTerms);
    TextWithIconView2 tvPolicy = rootView.findViewById(R.id.tvPolicy);
    TextWithIconView2 tvShare = rootView.findViewById(R.id.tvShare);
    TextView tvVersion = rootView.findViewById(R.id.tvVersion);
    FrameLayout flInAppPurchase = rootView.findViewById(R.id.flInAppPurchase);
    // The root is cast to ConstraintLayout twice, once for rootView and once for clRoot. A root of
    // another class throws ClassCastException.
    return new ActivitySettingsBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, toolbar, clVip, btnUpgrade, llVip, tvMembership, tvResolution, tvLanguage, tvAlbum, tvCheckPurchase, tvQa, tvTerms, tvPolicy, tvShare, tvVersion, flInAppPurchase);
  }
}
