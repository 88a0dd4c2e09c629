/*
 * Base activity: onCreate inflates the layout from getLayoutId, then calls initViews and after it
 * initListeners, and the activity stays registered with the default EventBus from onStart to
 * onStop. Subclasses supply the layout and view setup and may override the MessageEvent handler,
 * which here only checks its argument for null.
 */
package com.dorvetor.photoframe.activities.collage.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MessageEvent;

public abstract class BaseActivityV2 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, yet initViews and initListeners still run.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        // initViews runs before initListeners, so listeners can use views that initViews has
        // already set up.
        initViews();
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop; because onEvent is sticky, it also receives the
        // latest sticky MessageEvent each time the activity registers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The old screens look their views up as present ones, as platform types let them: a view
     * missing from the layout fails here.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("No view " + getResources().getResourceName(id) + " in the layout");
        }
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public void initListeners() {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        Intrinsics.checkNotNullParameter(messageEvent, "event");
    }
}
