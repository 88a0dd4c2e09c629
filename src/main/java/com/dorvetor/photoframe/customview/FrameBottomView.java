/*
 * Bottom toolbar of eight tool items that reports the tapped tool to a listener as a code from 0
 * to 7. initViews inflates the layout into this view, and ButterKnife binds the item fields and
 * click handling through FrameBottomView_ViewBinding. Clicks then arrive at onClick, which clears
 * every highlight, reports the code and highlights the tapped item for the frame, blend, filter
 * and sticker tools.
 */
package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvetor.photoframe.R;

public class FrameBottomView extends LinearLayout {

    @BindView(R.id.ll_frame)
    public LinearLayout mLlFrame;
    @BindView(R.id.ll_image)
    public LinearLayout mLlImage;
    @BindView(R.id.ll_blend)
    public LinearLayout mLlBlend;
    @BindView(R.id.ll_filter)
    public LinearLayout mLlFilter;
    @BindView(R.id.ll_sticker)
    public LinearLayout mLlSticker;
    @BindView(R.id.ll_text)
    public LinearLayout mLlText;
    @BindView(R.id.ll_flip)
    public LinearLayout mLlFlip;
    @BindView(R.id.ll_rotate)
    public LinearLayout mLlRotate;

    public FrameBottomView(Context context) {
        super(context);
        initViews();
    }

    public FrameBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FrameBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor ends here, so the eight fields are bound once construction returns.
     */
    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.frame_bottom_view, this, true);
        ButterKnife.bind(this, view);
    }

    public final void clearSelection() {
        mLlFrame.setSelected(false);
        mLlImage.setSelected(false);
        mLlBlend.setSelected(false);
        mLlFilter.setSelected(false);
        mLlSticker.setSelected(false);
        mLlText.setSelected(false);
        mLlFlip.setSelected(false);
        mLlRotate.setSelected(false);
    }

    /**
     * Until this is set, onClick ignores taps entirely, highlighting included.
     */
    public TypeSelectedListener typeListener;

    public void setOnSelectedTypeBottomListener(TypeSelectedListener typeListener) {
        this.typeListener = typeListener;
    }

    @OnClick
    public void onClick(View v) {
        // Without a listener the current highlight is also kept.
        if (typeListener == null) return;
        // Clearing first leaves at most one item selected; image, text, flip and rotate report
        // their code but leave every item unselected.
        clearSelection();
        switch (v.getId()) {
            case R.id.ll_frame:
                typeListener.onTypeSelected(0);
                mLlFrame.setSelected(true);
                break;
            case R.id.ll_image:
                typeListener.onTypeSelected(1);
                break;
            case R.id.ll_blend:
                typeListener.onTypeSelected(2);
                mLlBlend.setSelected(true);
                break;
            case R.id.ll_filter:
                typeListener.onTypeSelected(3);
                mLlFilter.setSelected(true);
                break;
            case R.id.ll_sticker:
                typeListener.onTypeSelected(4);
                mLlSticker.setSelected(true);
                break;
            case R.id.ll_text:
                typeListener.onTypeSelected(5);
                break;
            case R.id.ll_flip:
                typeListener.onTypeSelected(6);
                break;
            case R.id.ll_rotate:
                typeListener.onTypeSelected(7);
                break;
        }
    }

    public interface TypeSelectedListener {
        void onTypeSelected(int type);
    }
}
