package com.dorvetor.photoframe.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {


    public abstract int getLayoutId();

    public abstract void initViews();

    public void onPostInit() {

    }

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the bound views exist. initData then runs after
        // binding and before initViews.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
        initViews();
        onPostInit();
    }
}
