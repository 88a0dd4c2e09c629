/*
 * Adds a shop view model and a single dialog slot to the in-app activity base.
 */
package com.dorvetor.photoframe.ui.activities.base;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BaseViewModel;
import unnamed.ShopViewModel;

public abstract class BaseShopActivity<VM extends BaseViewModel> extends BaseInAppActivity<VM> {

    public Map<Integer, View> views = new LinkedHashMap<>();

    public AlertDialog dialog;
    public ShopViewModel shopViewModel;

    public BaseShopActivity() {
        super();
    }

    @Override
    public void onDestroy() {
        // Any dialog still open is dismissed before the parent's teardown so it does not outlive
        // the window.
        if(dialog != null) dialog.dismiss();
        dialog = null;

        super.onDestroy();
    }

    @Override
    public void setupObservers() {
        super.setupObservers();

        // Fetched from a provider scoped to this activity, after the parent's observers are set;
        // getShopViewModel returns null until setupObservers has run.
        shopViewModel = new ViewModelProvider(this).get(ShopViewModel.class);
    }

    public final ShopViewModel getShopViewModel() {
        return shopViewModel;
    }
}
