/*
 * Panel for picking a blurred background and its strength, with close, done and gallery buttons
 * over a horizontal list of blur items. Each item tap and each release of the strength bar is sent
 * at once to the OnSelectedBackgroundListener as a path and a value from 1 to 25. Only
 * confirmSelection commits, copying the adapter's highlight into selectedBlur and the live
 * strength into savedProgress. cancelSelection replays those committed values and restores bar,
 * highlight and list. A gallery image sits in slot 0 as a custom item, and the remove flag keeps
 * nothing selected across list loads and cancels.
 */
package com.dorvetor.photoframe.customview.collage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvetor.photoframe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BlurAdapter;
import unnamed.BlurItem;
import unnamed.OnBlurItemClickListener;
import unnamed.OnSelectedBackgroundListener;
import unnamed.RecyclerFixer;
import unnamed.ViewIds;

public final class BlurLibView extends AppBarLayout implements View.OnClickListener, OnBlurItemClickListener {

    public HashMap viewCache;
    public View rootView;
    public BlurAdapter blurAdapter;
    public OnSelectedBackgroundListener backgroundListener;
    /**
     * Selection committed by the last confirm, or the first item when a list first loads; cancel
     * returns to it and remove mode clears it.
     */
    public BlurItem selectedBlur;
    /**
     * Remove mode: list loads and cancels keep clearing the selection and report onBlurRemoved
     * until a confirm resets the flag.
     */
    public boolean remove;
    /**
     * Live blur strength from 1 to 25, updated while the bar moves; it starts at 25, the strongest
     * value.
     */
    public int progress = 25;

    /**
     * Strength at the last confirm, which cancel sends back to the listener and puts back on the
     * bar.
     */
    public int savedProgress = 25;
    public List<BlurItem> blurItems = new ArrayList<>();

    public BlurLibView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Adds items to the shared list and refreshes the adapter. With no committed selection, the
     * first item is selected, highlighted and sent to the listener at the live strength. In remove
     * mode that selection is then cleared and onBlurRemoved follows, so the listener gets both
     * calls in that order.
     */
    public final void appendBlurItems(List<BlurItem> blurList) {
        blurItems.addAll(blurList);
        RecyclerView.Adapter adapter = blurAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (blurItems.size() > 0 && selectedBlur == null) {
            BlurItem selectedItem = blurItems.get(0);
            selectedBlur = selectedItem;
            if (selectedItem != null) {
                BlurAdapter adapter2 = blurAdapter;
                if (adapter2 != null) {
                    adapter2.setSelectedItem(selectedItem);
                }
            }
            OnSelectedBackgroundListener listener = backgroundListener;
            if (listener != null) {
                BlurItem selected = selectedBlur;
                listener.onBlurSelected(selected != null ? selected.getPath() : null, progress);
            }
        }

        if (remove) {
            enterRemoveMode();
            OnSelectedBackgroundListener listener = backgroundListener;
            if (listener != null) {
                listener.onBlurRemoved();
            }
        }
    }

    /**
     * Puts a gallery image into slot 0 as a custom item, replacing an earlier custom item there or
     * else inserting it ahead of the stock items. It is highlighted and sent to the listener, but
     * it becomes the committed selection only when none exists. Empty or null paths are ignored.
     */
    public final void addBlurPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        BlurItem blurItem = new BlurItem(path, true, true);
        if (blurItems.size() == 0) {
            blurItems.add(blurItem);
        } else {
            if (blurItems.get(0).isCustom()) {
                blurItems.set(0, blurItem);
            } else {
                blurItems.add(0, blurItem);
            }
        }
        if (selectedBlur == null) {
            selectedBlur = blurItem;
        }
        BlurAdapter adapter = blurAdapter;
        if (adapter != null) {
            adapter.setSelectedItem(blurItem);
        }
        OnSelectedBackgroundListener listener = backgroundListener;
        if (listener != null) {
            listener.onBlurSelected(path, progress);
        }
        // In remove mode the new highlight is dropped again at once, and the listener is told that
        // the blur was removed.
        if (remove) {
            enterRemoveMode();
            OnSelectedBackgroundListener removeListener = backgroundListener;
            if (removeListener != null) {
                removeListener.onBlurRemoved();
            }
        }
    }

    public final void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.blur_lib_view, this, true);
        AppCompatImageView imageClose = (AppCompatImageView) this.findCachedView(ViewIds.imageClose);
        imageClose.setOnClickListener(this);
        AppCompatImageView imageDone = (AppCompatImageView) this.findCachedView(ViewIds.imageDone);
        imageDone.setOnClickListener(this);
        FrameLayout flGallery = (FrameLayout) this.findCachedView(ViewIds.flGallery);
        flGallery.setOnClickListener(this);

        // The root is disabled but still gets a no-op listener, which makes it clickable, so taps
        // on the panel background stop at it.
        ConstraintLayout clRoot = (ConstraintLayout) this.findCachedView(ViewIds.clRoot);
        clRoot.setEnabled(false);
        ((ConstraintLayout) this.findCachedView(ViewIds.clRoot)).setOnClickListener(BlurLibNoOpClickListener.INSTANCE);
        // The adapter holds this same list object, which is why the other methods change blurItems
        // in place and then notify the adapter.
        blurAdapter = new BlurAdapter(context, this.blurItems, this);
        RecyclerView recyclerImage = (RecyclerView) this.findCachedView(ViewIds.recyclerImage);
        recyclerImage.setAdapter(blurAdapter);
        RecyclerView recyclerImage2 = (RecyclerView) this.findCachedView(ViewIds.recyclerImage);
        recyclerImage2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView recyclerImage3 = (RecyclerView) this.findCachedView(ViewIds.recyclerImage);
        RecyclerFixer.fix(recyclerImage3);
        SeekBar seekBarBlur = (SeekBar) this.findCachedView(ViewIds.seekBarBlur);
        // Positions 0 to 24 give strengths 1 to 25. The initial 25 is beyond the max, so the bar
        // clamps it to position 24. The change listener is attached afterwards, so it does not
        // fire here.
        seekBarBlur.setMax(24);
        SeekBar seekBarBlur2 = (SeekBar) this.findCachedView(ViewIds.seekBarBlur);
        seekBarBlur2.setProgress(progress);
        ((SeekBar) this.findCachedView(ViewIds.seekBarBlur)).setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Seek bar positions 0..24 map to blur values 1..25
                        setBlurProgress(BlurLibView.this, progress * 1 + 1);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The listener hears about strength changes only when the finger lifts,
                        // and it gets the adapter's highlighted path; during the drag only
                        // progress changes.
                        OnSelectedBackgroundListener backgroundListener = getBackgroundListener(BlurLibView.this);
                        if (backgroundListener != null) {
                            BlurAdapter adapter = getBlurAdapter(BlurLibView.this);
                            backgroundListener.onBlurSelected(adapter != null ? adapter.getSelectedPath() : null, getBlurProgress(BlurLibView.this));
                        }
                    }
                });
    }


    public final boolean isRemove() {
        return remove;
    }

    @Override
    public void onBlurItemClick(BlurItem blurItem) {
        // Previews the tapped item at the live strength; selectedBlur stays as it is until
        // confirmSelection.
        OnSelectedBackgroundListener listener = backgroundListener;
        if (listener != null) {
            listener.onBlurSelected(blurItem.getPath(), progress);
        }
    }

    @Override
    public void onClick(View view) {
        Integer vId;
        if (view != null)
            vId = view.getId();
        else
            vId = null;
        // Close cancels, done confirms and the gallery frame asks the listener to open the
        // gallery; a null view or any other id does nothing.
        if ((vId == null || vId != R.id.imageClose)) {
            if (vId == null || vId != R.id.imageDone) {
                if (vId == null || vId != R.id.flGallery) {
                    return;
                }
                OnSelectedBackgroundListener listener = backgroundListener;
                if (listener != null) {
                    listener.onOpenGallery();
                }
                return;

            }
            confirmSelection();
            return;

        } else {
            cancelSelection();
            return;
        }

    }

    public final void setBlurImagePath(List<BlurItem> blurList) {
        // Clears the list in place because the adapter holds it. selectedBlur is kept, so the
        // first item is selected automatically only when nothing was committed.
        blurItems.clear();
        appendBlurItems(blurList);
    }

    public View findCachedView(int resId) {
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }

        return view;
    }

    /**
     * Undoes changes made since the last confirm. The listener first gets the committed path and
     * saved strength, and then the bar and the highlight return to them.
     */
    public final void cancelSelection() {
        BlurItem selected = selectedBlur;
        if (selected != null) {
            OnSelectedBackgroundListener listener = backgroundListener;
            if (listener != null) {
                listener.onBlurSelected(selected.getPath(), savedProgress);
            }

            SeekBar seekBarBlur = (SeekBar) this.findCachedView(ViewIds.seekBarBlur);
            // Inverse of the bar mapping: a saved strength of 25 puts the bar at 24, and a
            // strength of 1 puts it at 0.
            seekBarBlur.setProgress((savedProgress - 0 - 1) / 1);

            BlurAdapter adapter = blurAdapter;
            if (adapter != null) {
                adapter.setSelectedItem(selected);
            }

            // Brings slot 0 back to the committed state. A committed custom item has its path
            // written back into slot 0, replacing a later gallery pick. Otherwise a custom item
            // added after the confirm is removed.
            if (selected.isCustom()) {
                if (!TextUtils.equals(blurItems.get(0).getPath(), selected.getPath())) {
                    blurItems.get(0).setPath(selected.getPath());
                    blurItems.get(0).setCustom(true);
                }
            } else {
                BlurItem item = blurItems.get(0);
                if (item.isCustom()) {
                    blurItems.remove(item);
                }
            }

            RecyclerView.Adapter listAdapter = blurAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            } else {
                enterRemoveModeIfNeeded();
            }
        } else {
            enterRemoveModeIfNeeded();
        }

        setVisibility(View.GONE);
        OnSelectedBackgroundListener listener = backgroundListener;
        if (listener != null) {
            listener.onCancel();
        }
    }


    /**
     * Commits the adapter's highlighted item, or null when the highlight was cleared, together
     * with the live strength. It then hides the panel, calls onConfirm and leaves remove mode.
     */
    public final void confirmSelection() {
        BlurAdapter adapter = blurAdapter;
        BlurItem item;
        if (adapter != null) {
            item = adapter.getSelectedItem();
        } else {
            item = null;
        }
        selectedBlur = item;
        savedProgress = progress;

        setVisibility(View.GONE);
        OnSelectedBackgroundListener listener = backgroundListener;
        if (listener != null) {
            listener.onConfirm();
        }
        remove = false;
    }

    public final void setOnSelectedBackgroundListener(OnSelectedBackgroundListener onSelectedBackgroundListener) {
        backgroundListener = onSelectedBackgroundListener;
    }

    /**
     * Clears the highlight and the committed selection and sets the flag. It does not notify the
     * listener, so each caller does that itself.
     */
    public final void enterRemoveMode() {
        BlurAdapter adapter = blurAdapter;
        if (adapter != null) {
            adapter.clearSelection();
        }

        selectedBlur = null;
        remove = true;
    }

    /**
     * Enters remove mode and drops a custom item from slot 0; the catch covers an empty list,
     * where get(0) throws.
     */
    public final void removeCustomBlur() {
        enterRemoveMode();
        try {
            BlurItem item = blurItems.get(0);
            if (item.isCustom()) {
                blurItems.remove(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void enterRemoveModeIfNeeded() {
        if (remove) {
            enterRemoveMode();
            OnSelectedBackgroundListener listener = backgroundListener;
            if (listener != null) {
                listener.onBlurRemoved();
            }
        }

    }

    public final void setRemove(boolean remove) {
        this.remove = remove;
    }

    public BlurLibView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public static final BlurAdapter getBlurAdapter(BlurLibView view) {
        return view.blurAdapter;
    }

    public static final OnSelectedBackgroundListener getBackgroundListener(BlurLibView view) {
        return view.backgroundListener;
    }

    public static final int getBlurProgress(BlurLibView view) {
        return view.progress;
    }

    public static final void setBlurProgress(BlurLibView view, int progress) {
        view.progress = progress;
    }

}
