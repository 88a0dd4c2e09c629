/*
 * Builds a screen in a fixed order when it is created. It inflates the layout if its id is
 * nonzero, then gets a view model of the class the subclass names, using a new-instance factory.
 * It then calls initViews, afterInitViews and setupObservers, in that order; afterInitViews does
 * nothing unless overridden.
 */
package com.dorvetor.photoframe.activities.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.BaseViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseActivityV3<VM extends BaseViewModel> extends AppCompatActivity {

    public abstract int getLayoutId();
    public abstract Class<VM> getViewModelClass();
    public abstract void setupObservers();

    public VM viewModel;
    public final VM getViewModel2() {
        return viewModel;
    }
    public void afterInitViews() {
    }
    public abstract void initViews();
    public final void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView entirely.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // The view model is stored before initViews runs, so each later hook can read it through
        // viewModel or getViewModel2.
        setViewModel((VM) new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(getViewModelClass()));
        initViews();
        afterInitViews();
        setupObservers();
    }
}
