/*
 * Adds a shop layer, driven by a StickerDownloadViewModel, to the in-app base. setupViews
 * registers observers that hide the shop layout, show it over the content layout, or finish the
 * activity. Back handling closes the top layer, then the bottom layer, then the shop detail,
 * before leaving. observeInAppState is emptied, so shop screens never register the base check-in
 * and frames observers.
 */
package com.dorvetor.photoframe.ui.activities.base.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import unnamed.AnimUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.InAppViewModel;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import unnamed.StickerDownloadViewModel;
import kotlin.Unit;
import androidx.viewbinding.ViewBinding;

public abstract class BaseShopActivity<VM extends InAppViewModel, B extends ViewBinding> extends BaseInAppActivity<VM, B> {
    /**
     * The ViewModelProvider lookup runs on the first getShopViewModel call, not during
     * construction, and later calls return that same instance.
     */
    public final Lazy shopViewModelLazy;

    {
        final class ShopViewModelInitializer extends Lambda implements Function0 {
            ShopViewModelInitializer() {
                super(0);
            }

            @Override
            public final StickerDownloadViewModel invoke() {
                return (StickerDownloadViewModel) (new ViewModelProvider(BaseShopActivity.this)).get(StickerDownloadViewModel.class);
            }
        }

        shopViewModelLazy = LazyKt.lazy(new ShopViewModelInitializer());
    }

    public final StickerDownloadViewModel getShopViewModel() {
        return (StickerDownloadViewModel) this.shopViewModelLazy.getValue();
    }

    @Override
    public void setupViews() {
        // Base setup runs first, so the layer, check-in and purchase observers and the top and
        // bottom fragments are in place before the shop observers are added.
        super.setupViews();
        LiveData showShopLive = this.getShopViewModel().getVisibility();
        final class ShopVisibleObserver extends Lambda implements Function1 {

            ShopVisibleObserver() {
                super(1);
            }

            /**
             * The emitted value is not read. Any emission hides the shop layout, but only while it
             * is visible and the activity is initialized. The 350 ms hide passes its result to
             * ShopToggleHandler, which stores it as the initialized flag. getShopLayout must not
             * return null here.
             */
            public final void onShopVisibleChanged(Boolean isVisible) {
                View activeView = BaseShopActivity.this.getShopLayout();
                if (activeView.getVisibility() == View.VISIBLE && BaseShopActivity.this.isInitialized()) {
                    // the trailing mask and null select Kotlin default arguments
                    AnimUtils.hide(BaseShopActivity.this.getShopLayout(), true, 350L, 0, new ShopToggleHandler(BaseShopActivity.this));
                }

            }

            @Override
            public Object invoke(Object value) {
                onShopVisibleChanged((Boolean) value);
                return Unit.INSTANCE;
            }
        }

        showShopLive.observe(this, new ShopFunctionObserver(new ShopVisibleObserver()));
        final MutableLiveData showShopLayerLive = this.getShopViewModel().getShopLayerLiveData();
        final class ShopLayerObserver extends Lambda implements Function1 {
            ShopLayerObserver() {
                super(1);
            }

            /**
             * Any emission shows the shop layout with an animation relative to the content layout,
             * unless it is already visible.
             */
            public final void onShopLayerChanged(boolean isVisible) {
                View shopView = BaseShopActivity.this.getShopLayout();
                if (shopView.getVisibility() != View.VISIBLE) {
                    AnimUtils.showWithAnimation(BaseShopActivity.this.getShopLayout(), BaseShopActivity.this.getContentLayout(), true);
                }

            }

            @Override
            public Object invoke(Object value) {
                onShopLayerChanged((Boolean) value);
                return Unit.INSTANCE;
            }
        }

        showShopLayerLive.observe(this, new ShopFunctionObserver(new ShopLayerObserver()));
        final MutableLiveData showShopFinishLive = this.getShopViewModel().getShopFinishLiveData();
        final class ShopFinishObserver extends Lambda implements Function1 {
            ShopFinishObserver() {
                super(1);
            }

            /**
             * Any emission, true or false, finishes the activity.
             */
            public final void onShopFinish(boolean isFinish) {
                BaseShopActivity.this.finish();
            }

            @Override
            public Object invoke(Object value) {
                onShopFinish((Boolean) value);
                return Unit.INSTANCE;
            }
        }
        showShopFinishLive.observe(this, new ShopFunctionObserver(new ShopFinishObserver()));
    }

    @Override
    public void observeInAppState() {
    }

    @Override
    public void exitScreen() {
        boolean hidden = false;
        boolean visible = false;
        View view = getTopLayout();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            visible = true;
        }

        if (visible) {
            setTopLayerVisible(false);
        } else {
            view = getBottomLayout();
            visible = hidden;
            if (view != null) {
                visible = hidden;
                if (view.getVisibility() == View.VISIBLE) {
                    visible = true;
                }
            }

            if (visible) {
                setBottomLayerVisible(false);
            } else {
                // With both layers closed, a visible shop layout asks the view model to close its
                // detail fragment instead of leaving. Otherwise the base exitScreen runs; its own
                // top and bottom checks find nothing visible, so it passes on to BaseActivity.
                if (getShopLayout().getVisibility() == View.VISIBLE) {
                    getShopViewModel().hideShowDetailFragment();
                } else {
                    super.exitScreen();
                }
            }
        }

    }

    public abstract FrameLayout getShopLayout();
}
