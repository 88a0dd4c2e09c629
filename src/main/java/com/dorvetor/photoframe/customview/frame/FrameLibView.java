/*
 * Horizontal frame-picker panel: it inflates its layout, hands a shared frame list to a
 * FrameAdapter inside a horizontal RecyclerView, and sends adapter taps and the more and done
 * buttons to one FrameLibListener. Each of these paths reads the listener only when the event
 * happens and does nothing if none is set, so events before setOnSelectedFrameListener are lost.
 * Callers fill the list through setFrameList and control selection and scrolling through the
 * adapter-backed methods. The current frame is held by the adapter, not by this view.
 */
package com.dorvetor.photoframe.customview.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.api.model.frame.Frame;
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.FrameAdapter;
import unnamed.Function1;
import unnamed.Function2;
import unnamed.RecyclerFixer;
import unnamed.Unit;
import unnamed.ViewIds;

public final class FrameLibView extends LinearLayout {

    public interface FrameLibListener {
        void onFrameSelected(Frame frame, int index);

        void onMore();

        void onDone();
    }

    /**
     * This list instance is the one passed to the adapter in init; setFrameList refills it in
     * place instead of replacing it, then notifies the adapter.
     */
    public List<Frame> frameList = new ArrayList<>();
    public FrameAdapter adapter;

    public FrameLibListener listener;

    public FrameLibView(Context context) {
        this(context, null, 0);
    }

    public FrameLibView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameLibView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.frame_lib_view, this, true);
        // Makes the panel clickable so touches don't fall through to views below
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The adapter's selection callback is a function object that returns Unit; it passes the
        // tapped frame and its index on to the listener.
        adapter = new FrameAdapter(context, frameList, new Function2<Frame, Integer, Unit>() {
            @Override
            public Unit invoke(Frame frame, Integer index) {
                FrameLibListener onSelectedFrameListener = getOnSelectedFrameListener();
                if (onSelectedFrameListener != null) {
                    onSelectedFrameListener.onFrameSelected(frame, index);
                }
                return Unit.INSTANCE;
            }
        });
        RecyclerView recyclerFrame = (RecyclerView) findViewById(ViewIds.recyclerFrame);
        recyclerFrame.setAdapter(adapter);

        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false, 75f);
        recyclerFrame.setLayoutManager(layoutManager);
        RecyclerFixer.fix(recyclerFrame);
        ((AppCompatImageView) findViewById(ViewIds.imageMore)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameLibListener onSelectedFrameListener = getOnSelectedFrameListener();
                if (onSelectedFrameListener != null) {
                    onSelectedFrameListener.onMore();
                }
            }
        });
        ((AppCompatImageView) findViewById(ViewIds.imageDone)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyDone();
            }
        });
        setElevation(12f);
    }

    /**
     * Public so that code other than the done button can raise the same onDone event.
     */
    public void notifyDone(){
        FrameLibListener onSelectedFrameListener = getOnSelectedFrameListener();
        if (onSelectedFrameListener != null) {
            onSelectedFrameListener.onDone();
        }
    }

    public Frame getCurrentFrame(){
        return adapter.getCurrentFrame();
    }

    public void setOnSelectedFrameListener(FrameLibListener listener){
        this.listener = listener;
    }

    public FrameLibListener getOnSelectedFrameListener(){
        return this.listener;
    }

    public void selectFrameAt(int index){
        adapter.m(index);
    }

    /**
     * Does nothing when the adapter has no current frame. The index lookup runs inside post, so it
     * happens after pending layout and uses the list as it is at that time; a frame no longer in
     * the list gives an index of -1.
     */
    public void scrollToCurrentFrame(){
        Frame it = adapter.getCurrentFrame();
        if (it != null) {
            RecyclerView recyclerFrame = (RecyclerView) findViewById(ViewIds.recyclerFrame);
            recyclerFrame.post(()->{
                int indexOf = frameList.indexOf(it);
                recyclerFrame.r1(indexOf);
            });
        }
    }

    public void setCurrentFrame(Frame frame, int index){
        adapter.setCurrentFrame(frame, index);
    }

    /**
     * The category name goes into the header text. The list is cleared and refilled, then a full
     * data-set change is signalled, so an empty changeFrameList leaves an empty strip.
     */
    public void setFrameList(String nameCategory, List<Frame> changeFrameList){
        ((AppCompatTextView) findViewById(ViewIds.tvNameCategory)).setText(nameCategory);
        frameList.clear();
        frameList.addAll(changeFrameList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the two-argument overload, this one selects by index only and passes handler straight
     * through to the adapter.
     */
    public void setCurrentFrame(int index, Function1<? super Frame, Unit> handler){
        adapter.setCurrentFrame(index, handler);
    }
}
