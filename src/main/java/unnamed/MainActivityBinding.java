/*
 * Holds typed references to the views of the activity_main layout, so screen code can reach them
 * without repeated id lookups. Callers either use one of the two inflate methods, which always end
 * in bind, or pass an already inflated view straight to bind. bind looks up 32 child ids in a
 * fixed order and casts each to its expected widget type. It then hands them, with the root cast
 * to FrameLayout, to the constructor, which only stores them in final fields. If any id is absent,
 * no binding is built and a NullPointerException names the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvetor.photoframe.R;

/**
 * Implements ViewBinding so that getRoot exposes the top-level FrameLayout. Every public field is
 * final and set once, so a binding never mixes views from two different inflations.
 */
public final class MainActivityBinding
implements ViewBinding {
    /**
     * Field names do not always follow the layout ids, as the wiring in bind and the constructor
     * shows: bannerAdsLayout comes from flBannerAds, highlightText from tvHighlight, vipAnimation
     * from lavVip and nameImage from imageName.
     */
    public final FrameLayout bannerAdsLayout;
    public final AppCompatImageView collageImage;
    public final ConstraintLayout collageLayout;
    public final AppCompatTextView collageText;
    public final ConstraintLayout editorLayout;
    public final AppCompatImageView editorImage;
    public final AppCompatTextView editorText;
    /**
     * Despite its name this field is a ConstraintLayout bound from clFrame. The root FrameLayout
     * is held in rootView, and the constructor parameter called frameLayout feeds rootView, not
     * this field.
     */
    public final ConstraintLayout frameLayout;
    public final AppCompatImageView frameImage;
    public final AppCompatTextView frameText;
    public final ConstraintLayout frameStyleLayout;
    public final ConstraintLayout freeStyleLayout;
    public final AppCompatImageView freeStyleImage;
    public final AppCompatTextView freeStyleText;
    public final AppCompatTextView highlightText;
    public final FrameLayout inAppPurchaseLayout;
    public final ConstraintLayout mirrorLayout;
    public final AppCompatImageView mirrorImage;
    public final AppCompatTextView mirrorText;
    public final AppCompatImageView nameImage;
    public final NestedScrollView nestedScrollView;
    /**
     * Holds the view passed to bind, or the one inflate created, cast to FrameLayout. It is the
     * only field not found by an id lookup, and it is what getRoot returns.
     */
    public final FrameLayout rootView;
    public final ConstraintLayout rootLayout;
    public final RecyclerView shopBackgroundRecycler;
    public final FrameLayout shopDetailLayout;
    public final AppCompatImageView shopImage;
    public final RecyclerView shopStickerRecycler;
    public final AppCompatImageView settingsImage;
    public final ConstraintLayout stitchLayout;
    public final AppCompatImageView stitchImage;
    public final AppCompatTextView stitchText;
    public final LottieAnimationView vipAnimation;
    public final FrameLayout unlockDownloadLayout;

    /**
     * Arguments arrive grouped by widget type rather than in field order: the root, eight
     * ConstraintLayouts, four FrameLayouts, nine image views, the animation, the scroll view, two
     * RecyclerViews and seven text views. Same-typed parameters are told apart only by position,
     * so reordering either the call in bind or these assignments silently swaps views with no
     * compile error.
     */
    public MainActivityBinding(FrameLayout frameLayout, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout7, ConstraintLayout constraintLayout8, FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4, FrameLayout frameLayout5, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, AppCompatImageView appCompatImageView6, AppCompatImageView appCompatImageView7, AppCompatImageView appCompatImageView8, AppCompatImageView appCompatImageView9, LottieAnimationView lottieAnimationView, NestedScrollView nestedScrollView, RecyclerView recyclerView, RecyclerView recyclerView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7) {
        this.rootView = frameLayout;
        this.collageLayout = constraintLayout;
        this.editorLayout = constraintLayout2;
        this.frameLayout = constraintLayout3;
        this.frameStyleLayout = constraintLayout4;
        this.freeStyleLayout = constraintLayout5;
        this.mirrorLayout = constraintLayout6;
        this.rootLayout = constraintLayout7;
        this.stitchLayout = constraintLayout8;
        this.bannerAdsLayout = frameLayout2;
        this.inAppPurchaseLayout = frameLayout3;
        this.shopDetailLayout = frameLayout4;
        this.unlockDownloadLayout = frameLayout5;
        // The nine image views map in bind's lookup order, from imageCollage as appCompatImageView
        // to imageStitch as appCompatImageView9.
        this.collageImage = appCompatImageView;
        this.editorImage = appCompatImageView2;
        this.frameImage = appCompatImageView3;
        this.freeStyleImage = appCompatImageView4;
        this.mirrorImage = appCompatImageView5;
        this.nameImage = appCompatImageView6;
        this.settingsImage = appCompatImageView7;
        this.shopImage = appCompatImageView8;
        this.stitchImage = appCompatImageView9;
        this.vipAnimation = lottieAnimationView;
        this.nestedScrollView = nestedScrollView;
        this.shopBackgroundRecycler = recyclerView;
        this.shopStickerRecycler = recyclerView2;
        this.collageText = appCompatTextView;
        this.editorText = appCompatTextView2;
        this.frameText = appCompatTextView3;
        this.freeStyleText = appCompatTextView4;
        this.highlightText = appCompatTextView5;
        this.mirrorText = appCompatTextView6;
        this.stitchText = appCompatTextView7;
    }

    /**
     * Resolves each required id beneath view in a fixed order, and each step runs only if all
     * earlier lookups returned non-null. The method therefore either returns a fully populated
     * binding or throws. Each result is cast to its declared type, so a view that carries one of
     * these ids but has another class raises ClassCastException rather than the missing-view
     * error.
     */
    public static MainActivityBinding bind(View view) {
        // n always holds the id currently being looked up. When a lookup fails, control falls out
        // of the nesting with n unchanged, so the error below names exactly that id. For example,
        // if clCollage and clEditor are found but clFrame is not, n was last set to R.id.clFrame
        // and the message names clFrame, even if later ids are missing too.
        int n = R.id.clCollage;
        // ViewBindings.findChildViewById searches the children of view and returns null when
        // nothing matches, which is what each null check below tests.
        ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clCollage);
        if (constraintLayout != null) {
            n = R.id.clEditor;
            ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clEditor);
            if (constraintLayout2 != null) {
                n = R.id.clFrame;
                ConstraintLayout constraintLayout3 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clFrame);
                if (constraintLayout3 != null) {
                    n = R.id.clFrameStyle;
                    ConstraintLayout constraintLayout4 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clFrameStyle);
                    if (constraintLayout4 != null) {
                        n = R.id.clFreeStyle;
                        ConstraintLayout constraintLayout5 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clFreeStyle);
                        if (constraintLayout5 != null) {
                            n = R.id.clMirror;
                            ConstraintLayout constraintLayout6 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clMirror);
                            if (constraintLayout6 != null) {
                                n = R.id.clRoot;
                                ConstraintLayout constraintLayout7 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clRoot);
                                if (constraintLayout7 != null) {
                                    n = R.id.clStitch;
                                    ConstraintLayout constraintLayout8 = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.clStitch);
                                    if (constraintLayout8 != null) {
                                        // The four FrameLayout containers are looked up after the
                                        // eight ConstraintLayouts. The order only decides which id
                                        // is reported when several are missing.
                                        n = R.id.flBannerAds;
                                        FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, R.id.flBannerAds);
                                        if (frameLayout != null) {
                                            n = R.id.flInAppPurchase;
                                            FrameLayout frameLayout2 = (FrameLayout)ViewBindings.findChildViewById(view, R.id.flInAppPurchase);
                                            if (frameLayout2 != null) {
                                                n = R.id.flShopDetail;
                                                FrameLayout frameLayout3 = (FrameLayout)ViewBindings.findChildViewById(view, R.id.flShopDetail);
                                                if (frameLayout3 != null) {
                                                    n = R.id.flUnlockDownload;
                                                    FrameLayout frameLayout4 = (FrameLayout)ViewBindings.findChildViewById(view, R.id.flUnlockDownload);
                                                    if (frameLayout4 != null) {
                                                        n = R.id.imageCollage;
                                                        AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imageCollage);
                                                        if (appCompatImageView != null) {
                                                            n = R.id.imageEditor;
                                                            AppCompatImageView appCompatImageView2 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imageEditor);
                                                            if (appCompatImageView2 != null) {
                                                                n = R.id.imageFrame;
                                                                AppCompatImageView appCompatImageView3 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imageFrame);
                                                                if (appCompatImageView3 != null) {
                                                                    n = R.id.imageFreeStyle;
                                                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imageFreeStyle);
                                                                    if (appCompatImageView4 != null) {
                                                                        n = R.id.imageMirror;
                                                                        AppCompatImageView appCompatImageView5 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imageMirror);
                                                                        if (appCompatImageView5 != null) {
                                                                            n = R.id.imageName;
                                                                            AppCompatImageView appCompatImageView6 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imageName);
                                                                            if (appCompatImageView6 != null) {
                                                                                n = R.id.imageSettings;
                                                                                AppCompatImageView appCompatImageView7 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imageSettings);
                                                                                if (appCompatImageView7 != null) {
                                                                                    n = R.id.imageShop;
                                                                                    AppCompatImageView appCompatImageView8 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imageShop);
                                                                                    if (appCompatImageView8 != null) {
                                                                                        n = R.id.imageStitch;
                                                                                        AppCompatImageView appCompatImageView9 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imageStitch);
                                                                                        if (appCompatImageView9 != null) {
                                                                                            n = R.id.lavVip;
                                                                                            // This lookup expects a LottieAnimationView. A view
                                                                                            // of another class with id lavVip would fail the
                                                                                            // cast, not the null check.
                                                                                            LottieAnimationView lottieAnimationView = (LottieAnimationView)ViewBindings.findChildViewById(view, R.id.lavVip);
                                                                                            if (lottieAnimationView != null) {
                                                                                                n = R.id.nestedScrollView;
                                                                                                // Here the id and the field share the name
                                                                                                // nestedScrollView, unlike most ids in this layout.
                                                                                                NestedScrollView nestedScrollView = (NestedScrollView)ViewBindings.findChildViewById(view, R.id.nestedScrollView);
                                                                                                if (nestedScrollView != null) {
                                                                                                    n = R.id.recyclerShopBackground;
                                                                                                    // recyclerShopBackground goes to
                                                                                                    // shopBackgroundRecycler and recyclerShopSticker
                                                                                                    // goes to shopStickerRecycler. This method only
                                                                                                    // finds them and attaches no adapter or layout
                                                                                                    // manager.
                                                                                                    RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.recyclerShopBackground);
                                                                                                    if (recyclerView != null) {
                                                                                                        n = R.id.recyclerShopSticker;
                                                                                                        RecyclerView recyclerView2 = (RecyclerView)ViewBindings.findChildViewById(view, R.id.recyclerShopSticker);
                                                                                                        if (recyclerView2 != null) {
                                                                                                            n = R.id.tvCollage;
                                                                                                            AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvCollage);
                                                                                                            if (appCompatTextView != null) {
                                                                                                                n = R.id.tvEditor;
                                                                                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvEditor);
                                                                                                                if (appCompatTextView2 != null) {
                                                                                                                    n = R.id.tvFrame;
                                                                                                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvFrame);
                                                                                                                    if (appCompatTextView3 != null) {
                                                                                                                        n = R.id.tvFreeStyle;
                                                                                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvFreeStyle);
                                                                                                                        if (appCompatTextView4 != null) {
                                                                                                                            n = R.id.tvHighlight;
                                                                                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvHighlight);
                                                                                                                            if (appCompatTextView5 != null) {
                                                                                                                                n = R.id.tvMirror;
                                                                                                                                AppCompatTextView appCompatTextView6 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvMirror);
                                                                                                                                if (appCompatTextView6 != null) {
                                                                                                                                    n = R.id.tvStitch;
                                                                                                                                    AppCompatTextView appCompatTextView7 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvStitch);
                                                                                                                                    if (appCompatTextView7 != null) {
                                                                                                                                        // Reached only when all 32 lookups succeeded. The
                                                                                                                                        // cast of view to FrameLayout happens here, after
                                                                                                                                        // every child check, so a root of another class with
                                                                                                                                        // all ids present throws ClassCastException instead
                                                                                                                                        // of the missing-view error.
                                                                                                                                        return new MainActivityBinding((FrameLayout)view, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, constraintLayout6, constraintLayout7, constraintLayout8, frameLayout, frameLayout2, frameLayout3, frameLayout4, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, appCompatImageView6, appCompatImageView7, appCompatImageView8, appCompatImageView9, lottieAnimationView, nestedScrollView, recyclerView, recyclerView2, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns n into its full resource name through the view's Resources, so the message shows a
        // readable id rather than a raw integer.
        String resourceName = view.getResources().getResourceName(n);
        // The NullPointerException signals a layout that lacks a view this binding requires, and
        // callers never receive a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without a parent and without attaching. The root's layout_ attributes are therefore
     * not resolved against any parent until the caller adds the view somewhere.
     */
    public static MainActivityBinding inflate(LayoutInflater layoutInflater) {
        return MainActivityBinding.inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false, because attaching calls
     * viewGroup.addView directly.
     */
    public static MainActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach, so viewGroup, when given, only supplies
        // layout params for the root. With attach set to true the inflater would return the parent
        // instead of the inflated root, which is why attaching is done separately below.
        View view = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            // Adds the root as the last child of viewGroup before bind runs. A missing id
            // therefore still throws after the view has already been attached.
            viewGroup.addView(view);
        }
        // bind receives the inflated root itself, so its FrameLayout cast succeeds only if
        // activity_main has a FrameLayout at its top.
        return MainActivityBinding.bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that bind received, so after an attaching inflate its
        // parent is viewGroup.
        return this.rootView;
    }
}
