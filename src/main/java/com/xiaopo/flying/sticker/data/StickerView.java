/*
 * Keeps a stack of stickers drawn above this FrameLayout's children. The user can select, drag,
 * rotate, pinch-scale, flip and delete them, and further operations edit the selected image
 * sticker. Touch runs from onInterceptTouchEvent and onTouchEvent through handleDown, handleMove
 * and handleUp, which share the touch point, the selection fields and actionMode, while a
 * GestureDetector adds tap handling. Each frame, drawStickersAndControls paints the stickers
 * filtered by touchEnabled and editMode, then the border, corner icons and guides, and only icons
 * drawn that frame can be hit. Stickers added before layout are placed through post(), and
 * onSizeChanged refits every sticker to the new size.
 */
package com.xiaopo.flying.sticker.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.vn.filtersdk.entities.FilterInputSource;
import com.xiaopo.flying.sticker.model.ColorGradient;
import com.xiaopo.flying.sticker.model.PresetModel;
import com.xiaopo.flying.sticker.model.TextStickerModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.dorvetor.photoframe.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;
import unnamed.BitmapPathPair;
import unnamed.CollageHelper;
import unnamed.ColorParser;
import unnamed.DeleteIconEvent;
import unnamed.DrawableSticker;
import unnamed.EditIconEvent;
import unnamed.FlipIconEvent;
import unnamed.FreeStyleInfo;
import unnamed.ScaleIconEvent;
import unnamed.ShapeSticker;
import unnamed.StickerIcon;
import unnamed.StickerItem;
import unnamed.TextSticker;
import unnamed.TextStickerDrawable;

/**
 * Most CollageHelper operations here act on the selected sticker only when it is a BitmapPathPair.
 * Otherwise they run their trailing callback as the fallback.
 */
public class StickerView extends FrameLayout implements CollageHelper {
    /**
     * This is the stacking order. Index 0 is drawn first, at the bottom, and the last element is
     * drawn on top. findStickerAtTouch scans from the end so the topmost sticker wins a touch, and
     * bringToFront moves a touched sticker to the end.
     */
    public final List<StickerItem> stickers = new ArrayList<>();
    /**
     * Filled by loadIcons, which the constructor calls only when XML attributes are given. Each
     * icon's position code picks its corner in drawStickersAndControls. When hit areas overlap,
     * the list order decides which icon findTouchedIcon returns.
     */
    public final List<StickerIcon> icons = new ArrayList<>();

    /**
     * Scaled touch slop from ViewConfiguration. A single tap on the selected sticker counts as a
     * click only when it lands less than this many pixels from the down point on both axes.
     */
    public int touchSlop;

    // Touch state: 0 idle, 1 drag, 2 two-finger rotate and zoom, 3 icon, 5 rotation snapped
    public int actionMode;
    /**
     * Coordinates of the latest down event, set in onInterceptTouchEvent and handleDown. Icon and
     * sticker hit tests read these rather than the live pointer, so they always describe where the
     * gesture started.
     */
    public float touchX;
    public float touchY;
    /**
     * Previous pointer position, used for drag deltas. On down it is set only in
     * onInterceptTouchEvent, not in handleDown. After that, every drag step in handleMove advances
     * it.
     */
    public float prevX;
    public float prevY;
    /**
     * Distance from the sticker center to the first pointer at the last accepted scale step.
     * scaleStickerByTouch divides the new distance by this value to get its factor.
     */
    public float lastDistance;
    /**
     * Angle in [0, 360) from calculateAngle at the last rotation step. rotateByTouch and the snap
     * logic work with differences from it.
     */
    public float lastAngle;
    /**
     * Uptime in milliseconds of the last up event, written by handleUp.
     */
    public long lastUpTime;

    /**
     * The selected sticker that every operation acts on. handleDown replaces it only when the
     * touched sticker's type fits editMode. deselectAll, removeSticker, clearAll and
     * getStickerFreeStyleFirst can set it to null.
     */
    public StickerItem currentSticker;
    /**
     * The sticker treated as already selected. When handleDown sees the same sticker again, it
     * sets stickerReselected, which lets a following single tap deselect it.
     */
    public StickerItem lastSelectedSticker;
    /**
     * Sticker under the latest non-icon down, or null. A drag moves the current sticker only when
     * it is this same object, and a double tap edits only when this is set.
     */
    public StickerItem touchedSticker;
    /**
     * Icon hit by the latest down. While actionMode is 3, it receives the move and up events.
     */
    public StickerIcon currentIcon;
    public OnStickerOperationListener onStickerOperationListener;
    /**
     * True when a down lands again on the already selected sticker. onSingleTapConfirmed then
     * deselects on a tap, except in editMode 1.
     */
    public boolean stickerReselected = false;
    /**
     * showIcons and showBorder gate the selection decorations drawn each frame. bringToFront,
     * constrained and disableZoom are read from XML attributes and change how touches reorder,
     * move and scale stickers.
     */
    public boolean showIcons = false;
    public boolean showBorder = false;
    public boolean bringToFront = false;
    public boolean constrained = false;
    public boolean disableZoom = false;
    /**
     * When touchEnabled is false, onTouchEvent hands events to the superclass and drawing is
     * limited to DrawableSticker and preset text stickers. When locked is true, no border or icons
     * are drawn and all touches pass on; setLocked does not redraw.
     */
    public boolean touchEnabled = true;
    public boolean locked = false;

    /**
     * Border and icon paints take their colors and stroke widths from XML attributes in the
     * constructor; without attributes they keep the constructor defaults. guidePaint draws the
     * center guide lines.
     */
    public final Paint borderPaint;
    public final Paint guidePaint;
    public final Paint iconPaint;

    public final Paint iconDeletePaint;

    /**
     * Scratch buffers reused across frames and touches so no arrays are allocated there.
     * stickerPoints receives the four mapped corners as x,y pairs and tempPoints the unmapped
     * bound points. The two-element arrays hold single points for hit tests and center mapping.
     */
    public float[] stickerPoints = new float[8];
    public float[] tempPoints = new float[8];
    public float[] pointBuffer = new float[2];

    /**
     * Receives the mapped center in constrainToBounds.
     */
    public PointF tempPoint = new PointF();
    public float[] pointBuffer2 = new float[2];
    /**
     * Sticker center captured on the down or on the second pointer's down. Rotation and scaling
     * pivot on it for the rest of the gesture instead of on a recomputed center. getStickerCenter
     * writes into this same object and returns it.
     */
    public PointF centerPoint = new PointF();
    /**
     * Degrees within which rotation snaps to a multiple of 90. With 1.0, 89.4 degrees snaps to 90
     * but 88.5 doesn't. Leaving the snap needs the finger to swing more than 10 plus this value,
     * which is 11 degrees by default.
     */
    public float angleSnapThreshold = 1.0f;
    /**
     * Fed every event in onTouchEvent before the action switch, so the tap callbacks run alongside
     * the manual gesture handling.
     */
    public GestureDetector gestureDetector;

    /**
     * Filters selection and hit testing: 1 lets only text stickers become current, 2 only
     * ShapeSticker, and 3 only BitmapPathPair, which are then also the only stickers hit and
     * drawn. Mode 4 draws and hits nothing, and any other value accepts every sticker.
     */
    public int editMode = 0;

    /**
     * Kotlin default-argument bridge. Bit 1 of the mask means the listener was omitted, so null is
     * passed on. A non-null last argument marks a super call and is rejected with an exception.
     */
    public static void removeCurrentStickerDefault(StickerView stickerView, Function2 itemSelectionListener, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: removeCurrentSticker");
        }

        if ((i & 1) != 0) {
            itemSelectionListener = null;
        }

        stickerView.removeCurrentSticker(itemSelectionListener);
    }

    /**
     * Routes a move by actionMode. Mode 1 translates the selected sticker, 3 forwards to the
     * active icon, 2 rotates and scales with a possible snap, and 5 holds a snapped rotation while
     * still scaling. Mode 0 and any other value ignore the move.
     */
    private void handleMove(MotionEvent event) {
        switch (actionMode) {
            case 1: { // ACTION_DRAG
                StickerItem sticker = touchedSticker;
                if (sticker == null || currentSticker == null) return;
                // A drag applies only when the sticker under the down is the current one. Dragging
                // from empty space, or from a sticker that editMode refused, moves nothing.
                if (!sticker.equals(currentSticker)) return;

                // Preset text whose preset is not movable stays where it is. TextSticker and
                // TextStickerDrawable reach the preset through different getters, and only the
                // drawable's model can be null.
                if (currentSticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) currentSticker;
                    if (textSticker.getModel().isPreset()) {
                        PresetModel model = textSticker.getModel().getPreset();
                        if (model != null && !model.isMovable()) {
                            return;
                        }
                    }
                } else if (currentSticker instanceof TextStickerDrawable) {
                    TextStickerDrawable stickerDrawable = (TextStickerDrawable) currentSticker;
                    TextStickerModel model = stickerDrawable.getModel();
                    if (model != null && model.isPreset()) {
                        TextStickerModel model2 = stickerDrawable.getModel();
                        PresetModel model3 = model2 != null ? model2.getPreset() : null;
                        if (model3 != null && !model3.isMovable()) {
                            return;
                        }
                    }
                }
                StickerItem sticker2 = currentSticker;
                // The delta is taken from the previous pointer. For example, prev (100, 100) and
                // now (110, 95) moves the sticker by (10, -5). prev is updated right after, so
                // each move adds only its own step.
                sticker2.translate(event.getX() - prevX, event.getY() - prevY);
                prevX = event.getX();
                prevY = event.getY();
                // With constrained set, the center is pulled back inside the view after every
                // step, so the sticker can't be dragged off screen by its center.
                if (constrained) {
                    constrainToBounds(sticker2);
                }
                sticker2.setPivot(getWidth() / 2.0f, getHeight() / 2.0f);
                return;
            }
            case 3: { // ACTION_ICON
                if (currentSticker == null) return;
                StickerIcon icon = currentIcon;
                if (icon == null) return;
                icon.onActionMove(this, event);
                return;
            }
            case 5: { // ACTION_ROTATE_SNAP
                StickerItem sticker3 = currentSticker;
                if (sticker3 == null) return;
                PointF center3 = centerPoint;
                // While snapped, the sticker is not rotated; only the finger's swing from the
                // angle at snap time is watched. Past 10 + threshold degrees (11 by default), it
                // passes ±(threshold + 1) to setRotation in the swing's direction. It then
                // re-bases lastAngle and returns to mode 2.
                float rotationDegrees = calculateAngle(center3.x, center3.y, event.getX(), event.getY());
                float currentAngle = rotationDegrees - lastAngle;
                if (Math.abs(currentAngle) > 10 + angleSnapThreshold) {
                    float halfIcon = angleSnapThreshold + 1.0f;
                    sticker3.setRotation(currentAngle > 0.0f ? halfIcon : -halfIcon);
                    lastAngle = rotationDegrees;
                    actionMode = 2;
                }
                // Scaling continues while the rotation is snapped, unless zoom is disabled.
                if (disableZoom) return;
                scaleStickerByTouch(sticker3, event);
                return;
            }
            case 2: { // ACTION_ZOOM
                handleRotate(event);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Packs the point into the shared two-float buffer for the sticker's hit test. The buffer is
     * overwritten on every call, so the result must be used before the next one.
     */
    public final boolean containsPoint(StickerItem sticker, float x, float y) {
        float[] points = pointBuffer2;
        points[0] = x;
        points[1] = y;
        return sticker.contains(points);
    }

    /**
     * Starts a gesture: it records the touch point and the current sticker's center, distance and
     * angle, then tries icons before stickers. It returns false when neither an icon nor any
     * current sticker results. It also returns false when a down away from an already selected
     * sticker should end the selection. onTouchEvent reacts to false by deselecting.
     */
    public final boolean handleDown(MotionEvent event) {
        actionMode = 1;
        touchX = event.getX();
        touchY = event.getY();
        // These values are computed before the hit test, from whichever sticker was current at
        // that moment. Drag mode doesn't read them, and the two-finger path recomputes them when
        // the second pointer lands.
        centerPoint = getStickerCenter();
        lastDistance = distance(centerPoint.x, centerPoint.y, touchX, touchY);
        PointF pointF = centerPoint;
        lastAngle = calculateAngle(pointF.x, pointF.y, touchX, touchY);
        // Icons take priority. A hit icon skips the sticker hit test, so touchedSticker keeps its
        // previous value.
        currentIcon = findTouchedIcon();
        if (currentIcon != null) {
            actionMode = 3;
            StickerIcon stickerIcon = currentIcon;
            if (stickerIcon != null) {
                stickerIcon.onActionDown(this, event);
            }
        } else {
            // The touched sticker becomes current only if editMode allows its type. Otherwise the
            // previous selection stays current and can still be acted on.
            touchedSticker = findStickerAtTouch();
            StickerItem touchedSticker3 = touchedSticker;
            if (touchedSticker3 != null) {
                if (editMode != 1) {
                    if (editMode != 2) {
                        if (editMode != 3) {
                            currentSticker = touchedSticker3;
                        } else if (touchedSticker3 instanceof BitmapPathPair) {
                            currentSticker = touchedSticker3;
                        }
                    } else if (touchedSticker3 instanceof ShapeSticker) {
                        currentSticker = touchedSticker3;
                    }
                } else if (touchedSticker3 instanceof TextSticker || touchedSticker3 instanceof TextStickerDrawable) {
                    currentSticker = touchedSticker3;
                }
            }
        }
        StickerItem current = currentSticker;
        if (current != null) {
            // Moving the sticker to the end of the list puts it on top when drawing and first when
            // hit testing.
            if (bringToFront) {
                stickers.remove(current);
                stickers.add(current);
            }
            StickerItem sticker = lastSelectedSticker;
            if (sticker != null) {
                // Same sticker as last time. In editMode 0 the down must land on it, or false ends
                // the selection. In editMode 3 the down only has to hit some image sticker, and
                // reselection is not flagged. Other modes flag reselection without checking the
                // hit.
                if (Intrinsics.areEqual(current, sticker)) {
                    if (editMode != 0) {
                        if (editMode == 3) {
                            if (touchedSticker == null) {
                                return false;
                            }
                        } else {
                            stickerReselected = true;
                        }
                    } else {
                        if (!Intrinsics.areEqual(touchedSticker, current)) {
                            return false;
                        }
                        stickerReselected = true;
                    }
                } else {
                    // A new selection clears stickerReselected, so the first tap on it doesn't
                    // deselect it, and the listener hears of the change.
                    lastSelectedSticker = current;
                    stickerReselected = false;
                    OnStickerOperationListener listener = onStickerOperationListener;
                    if (listener != null) {
                        listener.onStickerSelected(current);
                    }
                }
            } else {
                lastSelectedSticker = current;
                OnStickerOperationListener listener = onStickerOperationListener;
                if (listener != null) {
                    listener.onStickerSelected(current);
                }
            }
        }
        if (currentIcon == null && currentSticker == null) {
            return false;
        }
        invalidate();
        return true;
    }

    /**
     * Ends a gesture. It clears the current sticker's moving and rotating flags and lets an active
     * icon finish. onStickerDragEnd is reported only when the gesture stayed a one-finger drag.
     * actionMode is reset even when no sticker is current.
     */
    public final void handleUp(MotionEvent event) {
        long currentTime = SystemClock.uptimeMillis();
        StickerItem sticker = currentSticker;
        if (sticker != null) {
            sticker.setMoving(false);
            sticker.setRotating(false);
            if (actionMode == 3) {
                StickerIcon icon = currentIcon;
                if (icon != null) {
                    icon.onActionUp(this, event);
                }
            }
            if (actionMode == 1) {
                OnStickerOperationListener listener = onStickerOperationListener;
                if (listener != null) {
                    listener.onStickerDragEnd(sticker);
                }
            }
        }
        actionMode = 0;
        lastUpTime = currentTime;
    }

    /**
     * Removes the sticker and reports through the optional callback. On removal it passes (source
     * path, true), where the path comes from a BitmapPathPair's filter source or is "" for other
     * types or a null path. A null sticker or one not in the list gives ("", false). The listener
     * receives the index the sticker had before removal.
     */
    public final void removeSticker(StickerItem sticker, Function2 itemSelectionListener) {
        Unit unit = null;
        if (sticker != null) {
            if (stickers.contains(sticker)) {
                int indexOf = stickers.indexOf(sticker);

                BitmapPathPair bitmapPathPair = (sticker instanceof BitmapPathPair) ? (BitmapPathPair) sticker : null;

                FilterInputSource source = bitmapPathPair != null ? bitmapPathPair.getFilterInputSource() : null;
                String path = source != null ? source.getPath() : null;
                if (path == null) {
                    path = "";
                }

                stickers.remove(sticker);

                OnStickerOperationListener listener = onStickerOperationListener;
                if (listener != null) {
                    listener.onStickerDeleted(sticker, indexOf);
                }
                // Only the current selection is cleared. lastSelectedSticker and touchedSticker
                // may still refer to the removed sticker.
                if (Intrinsics.areEqual(currentSticker, sticker)) {
                    currentSticker = null;
                }
                invalidate();
                if (itemSelectionListener != null) {
                    Boolean result = Boolean.TRUE;
                    itemSelectionListener.invoke(path, result);
                    unit = Unit.INSTANCE;
                }
            } else if (itemSelectionListener != null) {
                itemSelectionListener.invoke("", Boolean.FALSE);
                unit = Unit.INSTANCE;
            }
            // unit is set only when the callback ran. With a null callback the final block does
            // nothing, so the callback never runs twice.
            if (unit != null) {
                return;
            }
        }
        if (itemSelectionListener != null) {
            Boolean result2 = Boolean.FALSE;
            itemSelectionListener.invoke("", result2);
            Unit unit2 = Unit.INSTANCE;
        }
    }

    /**
     * Empties the list and calls release() on the current, last selected and touched stickers
     * before nulling them. Other stickers are just dropped from the list. Unlike deselectAll, it
     * leaves the border and icon flags as they were.
     */
    public final void clearAll() {
        stickers.clear();

        StickerItem sticker2 = currentSticker;
        if (sticker2 != null) {
            sticker2.release();
        }

        currentSticker = null;

        StickerItem sticker3 = lastSelectedSticker;
        if (sticker3 != null) {
            sticker3.release();
        }

        lastSelectedSticker = null;

        StickerItem sticker4 = touchedSticker;
        if (sticker4 != null) {
            sticker4.release();
        }

        touchedSticker = null;

        invalidate();
    }

    /**
     * Adds right away once the view is laid out. Before layout the add is posted, so getWidth and
     * getHeight are real when addSticker centers the sticker.
     */
    public final StickerView addTextSticker(TextSticker sticker) {
        if (ViewCompat.isLaidOut(this)) {
            addSticker(sticker);
        } else {
            post(() -> addSticker(sticker));
        }

        return this;
    }

    public final void removeCurrentSticker(Function2 itemSelectionListener) {
        removeSticker(currentSticker, itemSelectionListener);
    }

    /**
     * Always posts. The posted code builds a TextSticker from model.copy() and adds it, then gives
     * it another copy() through setModel and updateModel together with the view size. If the view
     * is still not laid out, addTextSticker posts again. In that case the model and size are
     * applied before the sticker is centered and joins the list. function0 runs at the end of this
     * posted pass.
     */
    public final void postAddTextSticker(TextStickerModel textStickerModel, Function0 function0) {
        post(() -> {
            Context context = getContext();
            TextStickerModel textStickerModelCopy = textStickerModel.copy();
            TextSticker textSticker = new TextSticker(context, textStickerModelCopy);
            addTextSticker(textSticker);

            textSticker.setModel(textStickerModel.copy());
            textSticker.updateModel(textSticker.getModel());
            textSticker.setContainerSize(getWidth(), getHeight());
            invalidate();

            if (function0 != null) {
                function0.invoke();
            }
        });
    }

    /**
     * Creates or edits text. With isCreateNew it posts a new TextSticker. A selected
     * TextStickerDrawable is taken out of the list and replaced by a posted TextSticker, while a
     * selected TextSticker is updated in place. A null model, no selection or another sticker type
     * does nothing, and function0 runs only on the posting paths.
     */
    public final void updateTextModel(TextStickerModel textStickerModel, boolean isCreateNew, Function0 function0) {
        if (textStickerModel == null) return;
        if (isCreateNew) {
            postAddTextSticker(textStickerModel, function0);
            return;
        }

        StickerItem sticker = currentSticker;
        if (sticker != null) {
            if (sticker instanceof TextStickerDrawable) {
                // Removed without the delete listener. currentSticker keeps pointing at it until
                // the posted add sets the new sticker.
                int index = stickers.indexOf(sticker);
                if (index >= 0) {
                    stickers.remove(index);
                }
                postAddTextSticker(textStickerModel, function0);
                return;
            }

            if (sticker instanceof TextSticker) {
                TextSticker existingSticker = (TextSticker) sticker;
                // The layout is reset only when a field that changes text measurement differs:
                // text, font path, alignment, size, letter or line spacing, or format. Edits to
                // any other field skip resetLayout.
                boolean androidRequireResetLayout = !TextUtils.equals(existingSticker.getModel().getText(), textStickerModel.getText()) ||
                        !TextUtils.equals(existingSticker.getModel().getFontPath(), textStickerModel.getFontPath()) ||
                        existingSticker.getModel().getTextAlign() != textStickerModel.getTextAlign() ||
                        existingSticker.getModel().getTextSize() != textStickerModel.getTextSize() ||
                        existingSticker.getModel().getLetterSpacing() != textStickerModel.getLetterSpacing() ||
                        existingSticker.getModel().getLineSpacing() != textStickerModel.getLineSpacing() ||
                        existingSticker.getModel().getTextFormat() != textStickerModel.getTextFormat();

                existingSticker.setModel(textStickerModel.copy());
                // Offsets are zeroed on edits, so they only shift a sticker when addSticker first
                // places it.
                existingSticker.getModel().setOffsetX(0.0f);
                existingSticker.getModel().setOffsetY(0.0f);
                existingSticker.updateModel(existingSticker.getModel());
                if (androidRequireResetLayout) {
                    existingSticker.resetLayout(false);
                }

                invalidate();
            }
        }
    }

    /**
     * Walks backwards so that removing index i doesn't shift elements that haven't been visited
     * yet. It drops every DrawableSticker and every preset text sticker, whichever text class
     * holds it, and keeps the rest.
     */
    public final void removeInvalidStickers() {
        for (int i = stickers.size() - 1; -1 < i; i--) {
            StickerItem item = stickers.get(i);
            if (item instanceof DrawableSticker) {
                stickers.remove(i);
            } else if (item instanceof TextSticker) {
                if (((TextSticker) item).getModel().isPreset()) {
                    stickers.remove(i);
                }
            } else if (item instanceof TextStickerDrawable) {
                TextStickerModel model = ((TextStickerDrawable) item).getModel();
                if (model != null && model.isPreset()) {
                    stickers.remove(i);
                }
            }
        }
        invalidate();
    }

    /**
     * Hands the list's bitmaps to the BitmapPathPair stickers in stacking order, counting only
     * those stickers. A null entry leaves its sticker unchanged but still uses up a slot. For
     * stickers [text, A, B, C] and list [b0, null], A gets b0, B keeps its bitmap, and at C the
     * index 2 reaches the list size, so the loop stops.
     */
    public void setBitmapFilters(List<? extends Bitmap> bitmapFilterList) {
        int index = 0;
        for (StickerItem sticker : stickers) {
            BitmapPathPair bitmapPathPair = (sticker instanceof BitmapPathPair) ? (BitmapPathPair) sticker : null;
            if (bitmapPathPair != null) {
                if (index >= bitmapFilterList.size()) {
                    invalidate();
                    break;
                }

                Bitmap bitmap = (Bitmap) CollectionsKt.getOrNull(bitmapFilterList, index);
                if (bitmap != null) {
                    bitmapPathPair.setBitmap(bitmap);
                }

                index++;
            }
        }

        invalidate();
    }

    /**
     * Rotates by the change in finger angle around the center captured at gesture start. For
     * example, lastAngle 30 and now 45 rotates by 15. Crossing 0/360 gives 1 - 359 = -358, which
     * is the same turn as +2.
     */
    public final void rotateByTouch(StickerItem sticker, MotionEvent event) {
        PointF point = centerPoint;
        float angle = calculateAngle(point.x, point.y, event.getX(), event.getY());
        float rotation = angle - lastAngle;
        PointF point2 = centerPoint;
        sticker.rotateAround(rotation, point2.x, point2.y);
        lastAngle = angle;
    }

    /**
     * Centers the sticker in the view and then shifts it by the model's offsets. For a 1000x800
     * view and a 200x100 sticker with zero offsets, it translates by (400, 350).
     */
    public final void addSticker(TextSticker sticker) {
        sticker.translate(
                ((getWidth() - sticker.getWidth()) / 2f)
                        + sticker.getModel().getOffsetX(),
                ((getHeight() - sticker.getHeight()) / 2f)
                        + sticker.getModel().getOffsetY());

        StickerItem.reloadInitialStateDefault(sticker, 0f, 1, (Object) null);

        stickers.add(sticker);
        currentSticker = sticker;
        OnStickerOperationListener listener = onStickerOperationListener;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        // updateSelection clears lastSelectedSticker, so the next down on the new sticker reports
        // onStickerSelected.
        updateSelection();
        showControls(true);
        invalidate();
    }

    public final void showControls(boolean shouldShow) {
        // One flag drives both, so the path in setControlsState that records the last selected
        // sticker is never taken from here.
        setControlsState(shouldShow, shouldShow);
    }

    /**
     * Same deferral as addTextSticker: before layout the add is posted, so the fitting math sees
     * the real view size.
     */
    public final StickerView addMiniSticker(StickerItem sticker, boolean isSmallIcon, Function0 function0) {
        if (ViewCompat.isLaidOut(this)) {
            addStickerToView(sticker, isSmallIcon, function0);
        } else {
            post(() -> addStickerToView(sticker, isSmallIcon, function0));
        }

        return this;
    }

    /**
     * Default-argument bridge. Mask bit 2 makes isSmallIcon true and bit 4 makes the callback
     * null. A non-null last argument is rejected.
     */
    public static StickerView addMiniStickerDefault(StickerView stickerView, StickerItem sticker, boolean isSmallIcon, Function0 function0, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addMiniSticker");
        }
        return stickerView.addMiniSticker(sticker, (i & 2) != 0 ? true : isSmallIcon, (i & 4) != 0 ? null : function0);
    }

    /**
     * Showing the border without icons records the current sticker as last selected, so a
     * following down on it counts as a reselection.
     */
    public final void setControlsState(boolean showBorder2, boolean showIcons2) {
        this.showBorder = showBorder2;
        this.showIcons = showIcons2;
        if (showBorder2 && !showIcons2) {
            lastSelectedSticker = currentSticker;
        }

        invalidate();
    }

    public final void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
        // Redraws because the drawing filter depends on this flag.
        invalidate();
    }

    /**
     * Acts only when exactly one BitmapPathPair exists. It copies the new source into that
     * sticker's filter source when one is given, then reports that source with 0. With zero or
     * several image stickers, nothing happens and the callback isn't called.
     */
    public final void applySingleFilterSource(FilterInputSource filterInputSourceNew, Function2 callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        List<BitmapPathPair> freeStyleStickers = new ArrayList<>();
        for (StickerItem item : stickers) {
            if (item instanceof BitmapPathPair) {
                freeStyleStickers.add((BitmapPathPair) item);
            }
        }

        if (freeStyleStickers.size() == 1) {
            BitmapPathPair bitmapPathPair = (BitmapPathPair) CollectionsKt.getOrNull(freeStyleStickers, 0);
            if (bitmapPathPair != null) {
                if (filterInputSourceNew != null) {
                    bitmapPathPair.getFilterInputSource().copyFrom(filterInputSourceNew);
                }

                callbackSuccess.invoke(bitmapPathPair.getFilterInputSource(), 0);

                invalidate();
            }
        }
    }

    /**
     * Centers the sticker, then scales it around the view center to a fraction of the largest size
     * that fits: a quarter for small icons, half otherwise. For a 1000x800 view and a 500x500
     * sticker, it translates by (250, 150). The fit ratios are 2 and 1.6, so the fit is 1.6 and
     * the scale is 0.4 when small or 0.8 otherwise. Because the sticker is already centered,
     * scaling about the view center keeps it centered.
     */
    public final void addStickerToView(StickerItem sticker, boolean isSmallIcon, Function0 function0) {
        float currentStickerWidth;
        float currentStickerHeight;

        sticker.setSmallIcon(isSmallIcon);
        sticker.translate(
                (getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);

        currentStickerWidth = getWidth() / sticker.getWidth();
        currentStickerHeight = getHeight() / sticker.getHeight();

        float scale = Math.min(currentStickerWidth, currentStickerHeight);

        if (isSmallIcon) {
            scale /= 4f;
        } else {
            scale /= 2f;
        }

        float defaultWidth = getWidth();
        float defaultHeight = getHeight();
        float width2 = scale / 2.0f;

        // The limits bracket the chosen scale, from half of it up to four times it. For the small
        // case above that is 0.2 to 1.6.
        sticker.setMinScale(width2);
        sticker.setMaxScale(scale * 4);
        sticker.scaleAround(scale, defaultWidth / 2.0f, defaultHeight / 2.0f);

        StickerItem.reloadInitialStateDefault(sticker, 0f, 1, (Object) null);

        stickers.add(sticker);
        currentSticker = sticker;

        OnStickerOperationListener listener = onStickerOperationListener;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        updateSelection();
        showControls(true);

        if (function0 != null) {
            function0.invoke();
        }

        invalidate();
    }

    /**
     * Copies the given source into every BitmapPathPair's filter source. The callback then
     * receives those sticker-held source objects in stacking order. Either step is skipped when
     * its argument is null, and the view redraws in every case.
     */
    public void applyFilterToAll(FilterInputSource filterInputSource, Function1 callback) {
        if (filterInputSource != null) {
            List<BitmapPathPair> freeStyleStickers = new ArrayList<>();
            for (StickerItem item : stickers) {
                if (item instanceof BitmapPathPair) {
                    freeStyleStickers.add((BitmapPathPair) item);
                }
            }

            for (BitmapPathPair bitmapPathPair : freeStyleStickers) {
                bitmapPathPair.getFilterInputSource().copyFrom(filterInputSource);
            }
        }

        if (callback != null) {
            List<BitmapPathPair> freeStyleStickers = new ArrayList<>();
            for (StickerItem item : stickers) {
                if (item instanceof BitmapPathPair) {
                    freeStyleStickers.add((BitmapPathPair) item);
                }
            }

            // collectionSizeOrDefault gives the list's own size as the initial capacity, because
            // the argument is a collection.
            Collection<FilterInputSource> sources = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(freeStyleStickers, 10));
            for (BitmapPathPair bitmapPathPair : freeStyleStickers) {
                sources.add(bitmapPathPair.getFilterInputSource());
            }

            callback.invoke(CollectionsKt.toMutableList(sources));
        }

        this.invalidate();
    }

    /**
     * Adds without positioning or setting scale limits, deferred until layout when needed.
     */
    public final StickerView postAddSticker(StickerItem sticker) {
        if (ViewCompat.isLaidOut(this)) {
            addStickerImmediate(sticker);
        } else {
            post(() -> addStickerImmediate(sticker));
        }
        return this;
    }

    /**
     * Applies a two-finger step unless the current sticker is preset text with rotation locked. In
     * that case neither rotation nor scaling happens. After the step, the resulting angle is
     * checked against the nearest multiple of 90.
     */
    public final void handleRotate(MotionEvent motionEvent) {
        StickerItem sticker = currentSticker;
        if (sticker != null) {
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                if (textSticker.getModel().isPreset()) {
                    PresetModel model = textSticker.getModel().getPreset();
                    if (model != null && model.isRotationLocked()) {
                        return;
                    }
                }
            } else if (sticker instanceof TextStickerDrawable) {
                TextStickerDrawable stickerDrawable = (TextStickerDrawable) sticker;
                TextStickerModel model = stickerDrawable.getModel();
                if (model != null && model.isPreset()) {
                    TextStickerModel model2 = stickerDrawable.getModel();
                    PresetModel model3 = model2 != null ? model2.getPreset() : null;
                    if (model3 != null && model3.isRotationLocked()) {
                        return;
                    }
                }
            }

            transformByTouch(sticker, motionEvent);

            float angle = sticker.getCurrentAngle();
            // Normalizes the angle to [0, 360). For example, -88 becomes 272, which rounds to 270
            // and is 2 degrees off, so no snap with the default threshold. 359.5 rounds to 360 and
            // is 0.5 off, so it snaps.
            float mCurrentDegrees = angle + (angle < 0.0f ? 360.0f : 0.0f);
            // Snap to the nearest multiple of 90 degrees
            float rotate = MathKt.roundToInt(mCurrentDegrees / 90.0f) * 90.0f;
            float rotateInterval = Math.abs(mCurrentDegrees - rotate);

            // Within the threshold, for example at 89.4 degrees, the angle rounds to 90 and is 0.6
            // off. setRotation then gets 0.6 and the gesture enters mode 5, where handleMove holds
            // the angle until the finger swings away.
            if (rotateInterval <= this.angleSnapThreshold) {
                sticker.setRotation(rotate - mCurrentDegrees);
                actionMode = 5;
            }
        }
    }

    /**
     * Always rotates. Scaling and the redraw happen only when zoom is enabled, and onTouchEvent
     * redraws after every move anyway.
     */
    public final void transformByTouch(StickerItem sticker, MotionEvent event) {
        rotateByTouch(sticker, event);
        if (disableZoom) {
            return;
        }
        scaleStickerByTouch(sticker, event);
        invalidate();
    }

    /**
     * Always posts. The posted code creates a TextStickerDrawable, adds it (or defers the add
     * again before layout) and applies the model. Preset models set their stored angle and
     * translate to their stored position, while other models are centered plus their offsets.
     * function0 runs last.
     */
    public final void postAddPresetTextSticker(TextStickerModel textStickerModel, Function0 function0) {
        post(() -> {
            TextStickerDrawable sticker = new TextStickerDrawable(getContext());
            postAddSticker(sticker);
            sticker.applyModel(textStickerModel);
            // x and y center the drawable using its size after applyModel, plus the model's
            // offsets. They are used only for non-preset models.
            float x = (getWidth() - sticker.getWidth()) / 2.0F + textStickerModel.getOffsetX();
            float y = (getHeight() - sticker.getHeight()) / 2.0F + textStickerModel.getOffsetY();
            if (textStickerModel.isPreset()) {
                sticker.setInitialAngle(textStickerModel.getAngle());
                sticker.translate(textStickerModel.getPositionX(), textStickerModel.getPositionY());
            } else {
                sticker.translate(x, y);
            }

            StickerItem.reloadInitialStateDefault(sticker, 0.0F, 1, (Object) null);
            if (function0 != null) {
                function0.invoke();
            }
        });
    }

    /**
     * Mirrors updateTextModel for preset-style text. A selected TextStickerDrawable takes the
     * model in place without a callback. A selected TextSticker is taken out of the list and
     * replaced by a posted drawable, which then runs function0.
     */
    public final void updateTextModelPreset(TextStickerModel textStickerModel, boolean isCreateNew, Function0 function0) {
        StickerItem sticker;
        if (textStickerModel == null) {
            return;
        }
        if (isCreateNew) {
            postAddPresetTextSticker(textStickerModel, function0);
        } else {
            sticker = currentSticker;
            if (sticker != null) {
                if (sticker instanceof TextStickerDrawable) {
                    ((TextStickerDrawable) sticker).applyModel(textStickerModel);
                    invalidate();
                } else if (sticker instanceof TextSticker) {
                    int indexOf = stickers.indexOf(sticker);
                    if (indexOf >= 0) {
                        stickers.remove(indexOf);
                    }
                    postAddPresetTextSticker(textStickerModel, function0);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Only reports onStickerScaleEnd for the current sticker. No field is changed and nothing is
     * redrawn.
     */
    public final void clearSelectionAndSelectedStates() {
        StickerItem sticker = currentSticker;
        if (sticker != null) {
            StickerView.OnStickerOperationListener listener = onStickerOperationListener;
            if (listener != null) {
                listener.onStickerScaleEnd(sticker);
            }
        }
    }

    /**
     * Refreshes centerPoint from the current sticker first, because it may still hold a center
     * from an earlier gesture. The view redraws even when nothing is selected.
     */
    public final void setStickerRotation(float rotation, boolean reloadInitialState) {
        StickerItem sticker = currentSticker;
        if (sticker != null) {
            getStickerCenter();
            PointF point = centerPoint;
            sticker.rotateAround(rotation, point.x, point.y);
            if (reloadInitialState) {
                StickerItem.reloadInitialStateDefault(sticker, 0.0F, 1, (Object) null);
            }
        }
        invalidate();
    }

    /**
     * The factor is the ratio of the current to the previous center-to-pointer distance, measured
     * with pointer 0. For example, 100 going to 120 gives 1.2, and back to 90 gives 0.75 against
     * whatever distance was last stored.
     */
    public final void scaleStickerByTouch(StickerItem sticker, MotionEvent motionEvent) {
        PointF point = this.centerPoint;
        float distance = this.distance(point.x, point.y, motionEvent.getX(), motionEvent.getY());
        float scaleFactor = distance / this.lastDistance;
        point = this.centerPoint;

        // Stores the new finger distance once the sticker accepted the scale
        final class ScaleCallback extends Lambda implements Function0 {
            ScaleCallback() {
                super(0);
            }

            public final void update() {
                lastDistance = distance;
            }

            @Override
            public Object invoke() {
                this.update();
                return Unit.INSTANCE;
            }
        }

        ScaleCallback scaleCallback = new ScaleCallback();
        // lastDistance moves only through the callback. If the sticker doesn't call it back, the
        // next factor is still measured against the older distance.
        sticker.scaleBy(scaleFactor, point.x, point.y, scaleCallback);
    }

    /**
     * Appends without positioning or scale limits, unlike addSticker and addStickerToView, then
     * selects the sticker and reports onStickerAdded.
     */
    public final void addStickerImmediate(StickerItem sticker) {
        stickers.add(sticker);

        currentSticker = sticker;

        OnStickerOperationListener listener = onStickerOperationListener;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }

        updateSelection();
        showControls(true);
        invalidate();
    }

    /**
     * Picks the preset path when the model carries a preset and the plain text path otherwise. A
     * null model goes to updateTextModel, which returns at once.
     */
    public final void updateTextModelAuto(TextStickerModel textStickerModel, boolean isChangePreset, Function0 function0) {
        PresetModel preset;
        if (textStickerModel != null) {
            preset = textStickerModel.getPreset();
        } else {
            preset = null;
        }

        if (preset == null) {
            updateTextModel(textStickerModel, isChangePreset, function0);
        } else {
            updateTextModelPreset(textStickerModel, isChangePreset, function0);
        }
    }

    /**
     * Euclidean distance computed in double. For example, (0, 0) to (3, 4) gives 5.
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        double distanceX = x1 - x2;
        double distanceY = y1 - y2;

        return (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
    }

    /**
     * Writes into the shared centerPoint and returns it. With no current sticker it resets the
     * point to (0, 0). Callers that assign the result to centerPoint keep the same object.
     */
    public final PointF getStickerCenter() {
        StickerItem sticker = currentSticker;
        if (sticker == null) {
            centerPoint.set(0.0f, 0.0f);
            return centerPoint;
        }

        sticker.getMappedCenterPoint(centerPoint, pointBuffer, pointBuffer2);

        return centerPoint;
    }

    /**
     * Angle of the vector from the second point to the first, in degrees, shifted into [0, 360).
     * With center (0, 0), a touch at (10, 0) gives atan2(0, -10) = 180, and a touch at (0, 10)
     * gives -90, which becomes 270.
     */
    public final float calculateAngle(float x1, float y1, float x2, float y2) {
        float degrees = (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
        return degrees < 0.0f ? degrees + 360.0f : degrees;
    }

    /**
     * Only BitmapPathPair stickers take the border size; other types are skipped.
     */
    public final void setBorderWidthAll(float borderSize) {
        for (StickerItem sticker : stickers) {
            BitmapPathPair bitmapPathPair = sticker instanceof BitmapPathPair ? (BitmapPathPair) sticker : null;
            if (bitmapPathPair == null) {
                continue;
            }
            bitmapPathPair.setBorderSize(borderSize);
        }

        invalidate();
    }

    @Override
    public void resetCurrent(Function0 function0) {
        StickerItem sticker = currentSticker;
        sticker = (sticker instanceof BitmapPathPair) ? (BitmapPathPair) sticker : null;
        if (sticker != null) {
            sticker.resetToDefault();
            invalidate();
        } else {
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    /**
     * Fits a DrawableSticker into the box that the FreeStyleInfo ratios describe, centers it along
     * its slack axis, and applies the box's angle. A null info returns without change. For a
     * 1000x1000 view with ratios 0.5 and 0.4, the box is 500x400. A 250x100 drawable gets scaleX 2
     * and scaleY 4, so scale 2, limits 0.5 to 8, and a 500x200 result.
     */
    public final StickerView setDrawableFreeStyle(StickerItem stickerX, FreeStyleInfo info) {
        Intrinsics.checkNotNullParameter(stickerX, "stickerX");
        if (info == null) {
            return this;
        }
        DrawableSticker drawable = (stickerX instanceof DrawableSticker) ? (DrawableSticker) stickerX : null;
        if (drawable != null) {
            drawable.setFreeStyleInfo(info);
            drawable.resetTransform(true);
            float defaultWidth = getWidth();
            float defaultHeight = getHeight();
            float scaleX = defaultWidth * info.getWidthRatio() / drawable.getWidth();
            float scaleY = defaultHeight * info.getHeightRatio() / drawable.getHeight();
            float minScale = Math.min(scaleX, scaleY);
            // Scaling about the origin keeps the origin fixed, so the translate below can be
            // measured from there.
            drawable.scaleAround(minScale, 0.0f, 0.0f);
            drawable.setMinScale(minScale / 4.0f);
            drawable.setMaxScale(4 * minScale);
            float paddingX = getWidth() * info.getLeftRatio();
            float paddingY = getHeight() * info.getTopRatio();
            // Only the axis with spare room gets a margin. In the example, scaleY > scaleX gives a
            // vertical margin of (400 - 200) / 2 = 100. With left 0.1 and top 0.2, the sticker
            // moves by (100, 300).
            float margin = scaleX > scaleY ? ((defaultWidth * info.getWidthRatio()) - (drawable.getWidth() * minScale)) / 2.0f : 0.0f;
            float margin2 = scaleY > scaleX ? ((defaultHeight * info.getHeightRatio()) - (drawable.getHeight() * minScale)) / 2.0f : 0.0f;
            drawable.translate(paddingX + margin, paddingY + margin2);
            drawable.setRotation(info.getAngle());
            StickerItem.reloadInitialStateDefault(drawable, 0.0f, 1, null);
            invalidate();
        }
        return this;
    }

    @Override
    public void restoreDefault(Function0 function0) {
        CollageHelper.DefaultImpls.restoreDefault(this, function0);
    }

    /**
     * Same fitting as setDrawableFreeStyle for an image sticker. When scaleX equals scaleY, the
     * sticker fills the box exactly and neither margin applies.
     */
    public final StickerView setBitmapFreeStyle(StickerItem sticker, FreeStyleInfo info) {
        if (info == null) {
            return this;
        }

        BitmapPathPair bitmapPathPair = sticker instanceof BitmapPathPair ? (BitmapPathPair) sticker : null;

        if (bitmapPathPair != null) {
            bitmapPathPair.setFreeStyleInfo(info);
            bitmapPathPair.resetTransform(true);
            float currentStickerWidth = this.getWidth();
            float currentStickerHeight = this.getHeight();

            float scaleX = currentStickerWidth * info.getWidthRatio() / bitmapPathPair.getWidth();
            float scaleY = currentStickerHeight * info.getHeightRatio() / bitmapPathPair.getHeight();
            float minScale = Math.min(scaleX, scaleY);

            bitmapPathPair.scaleAround(minScale, 0.0f, 0.0f);
            bitmapPathPair.setMinScale(minScale / 4.0f);
            bitmapPathPair.setMaxScale(4 * minScale);
            float paddingX = StickerView.this.getWidth() * info.getLeftRatio();
            float paddingY = StickerView.this.getHeight() * info.getTopRatio();
            float marginX = 0.0f;
            float marginY = 0.0f;

            if (scaleX > scaleY) {
                marginX = ((float) StickerView.this.getWidth() * info.getWidthRatio() - bitmapPathPair.getWidth() * minScale) / 2.0F;
            }

            if (scaleX < scaleY) {
                marginY = ((float) StickerView.this.getHeight() * info.getHeightRatio() - bitmapPathPair.getHeight() * minScale) / 2.0F;
            }
            bitmapPathPair.translate(paddingX + marginX, paddingY + marginY);
            bitmapPathPair.setRotation(info.getAngle());
            StickerItem.reloadInitialStateDefault((StickerItem) bitmapPathPair, 0.0F, 1, (Object) null);
            this.invalidate();
        }

        return this;
    }

    @Override
    public void getCurrentSource(Function1 callback, Function0 function0) {
        StickerItem sticker = currentSticker;
        BitmapPathPair bitmapPathPair = null;
        if (sticker instanceof BitmapPathPair) {
            bitmapPathPair = (BitmapPathPair) sticker;
        }

        if (bitmapPathPair != null) {
            if (callback != null) {
                callback.invoke(bitmapPathPair.getFilterInputSource());
                return;
            }
        }
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Pairs the nth BitmapPathPair in stacking order with the nth FreeStyleInfo. Stickers beyond
     * the list stay as they are, and extra infos are ignored. With stickers [A, text, B, C] and
     * two infos, A gets info 0, B gets info 1, and C is left alone.
     */
    public final void applyTemplateFreeStyles(List<FreeStyleInfo> templateFreeStyleInfo) {
        Intrinsics.checkNotNullParameter(templateFreeStyleInfo, "templateFreeStyleInfo");
        int count = stickers.size();
        if (count == 0) return;

        int index2 = 0;
        int index = 0;
        while (index < count) {
            Object item = CollectionsKt.getOrNull(stickers, index);
            BitmapPathPair stickerWithBitmapPath = (item instanceof BitmapPathPair) ? (BitmapPathPair) item : null;
            if (stickerWithBitmapPath != null && templateFreeStyleInfo.size() > index2) {
                setBitmapFreeStyle(stickerWithBitmapPath, templateFreeStyleInfo.get(index2));
                index2++;
            }
            index++;
        }
        invalidate();
    }

    @Override
    public void replaceBitmap(Bitmap bitmap, String path, Function2 onReplaced, Function0 function0) {
        StickerItem currentStickerFS = currentSticker;
        BitmapPathPair stickerFreeStyle = null;
        if (currentStickerFS instanceof BitmapPathPair) {
            stickerFreeStyle = (BitmapPathPair) currentStickerFS;
        }

        if (stickerFreeStyle != null) {
            Bitmap oldBitmap = stickerFreeStyle.getBitmap();
            String oldPath = stickerFreeStyle.getFilterInputSource().getPath();

            // Captures the pose before the swap: the angle, the scale as a fraction between min
            // and max, and the mapped center. For example, 1.0 within [0.5, 2.5] is 0.25.
            float rotation = stickerFreeStyle.getCurrentAngle();
            float scale = (stickerFreeStyle.getCurrentScale() - stickerFreeStyle.getMinScale()) / (stickerFreeStyle.getMaxScale() - stickerFreeStyle.getMinScale());
            PointF stickerPosition = stickerFreeStyle.getMappedCenter();

            stickerFreeStyle.setBitmap(bitmap);

            // The new bitmap may change the sticker's size and center, so with a previous bitmap
            // the sticker is moved back onto the old center. A first bitmap stays wherever
            // setBitmap left it.
            if (oldBitmap != null) {
                PointF stickerPosition2 = stickerFreeStyle.getMappedCenter();

                float translateX = stickerPosition.x - stickerPosition2.x;
                float translateY = stickerPosition.y - stickerPosition2.y;

                stickerFreeStyle.translate(translateX, translateY);
            }

            PointF stickerPosition2 = stickerFreeStyle.getMappedCenter();
            // The center is stored as a fraction of the half-size, measured from the view center.
            // x 700 in a width of 1000 gives (500 - 700) / 500 = -0.4, which is restored below as
            // 500 + 0.4 × 500 = 700.
            float offsetX = (getWidth() / 2f - stickerPosition2.x) / (getWidth() / 2f);
            float offsetY = (getHeight() / 2f - stickerPosition2.y) / (getHeight() / 2f);
            stickerFreeStyle.resetTransform(true);

            // After the reset, the flips are reapplied as pre-scales about the sticker's current
            // center.
            if (stickerFreeStyle.isFlippedVertically()) {
                stickerFreeStyle.getMatrix().preScale(1.0f, -1.0f, stickerPosition2.x, stickerPosition2.y);
            }

            if (stickerFreeStyle.isFlippedHorizontally()) {
                stickerFreeStyle.getMatrix().preScale(-1.0f, 1.0f, stickerPosition2.x, stickerPosition2.y);
            }

            // The saved angle is converted for the flips before setRotation. Vertical turns 30
            // into 330. Horizontal turns 30 into 150 and 200 into 540 - 200 = 340. Both flips turn
            // 30 into 360 - 150 = 210.
            if (stickerFreeStyle.isFlippedVertically() && stickerFreeStyle.isFlippedHorizontally()) {
                rotation = 360 - ((rotation > 180.0f ? 540f : 180f) - rotation);
            } else if (stickerFreeStyle.isFlippedVertically()) {
                rotation = 360 - rotation;
            } else if (stickerFreeStyle.isFlippedHorizontally()) {
                rotation = (rotation > 180.0f ? 540f : 180f) - rotation;
            }

            // New limits: with FreeStyleInfo, a quarter to four times the fit into its box;
            // otherwise a quarter to twice the fit into the whole view.
            float scaleX = getWidth() / stickerFreeStyle.getWidth();
            float scaleY = getHeight() / stickerFreeStyle.getHeight();
            float minScale = Math.min(scaleX, scaleY);

            FreeStyleInfo freeStyleInfo = stickerFreeStyle.getFreeStyleInfo();
            if (freeStyleInfo != null) {
                minScale = Math.min((getWidth() * freeStyleInfo.getWidthRatio()) / stickerFreeStyle.getWidth(), (getHeight() * freeStyleInfo.getHeightRatio()) / stickerFreeStyle.getHeight());
                stickerFreeStyle.setMinScale(minScale / 4f);
                stickerFreeStyle.setMaxScale(4 * minScale);
            } else {
                stickerFreeStyle.setMinScale(minScale / 2f / 2f);
                stickerFreeStyle.setMaxScale((minScale / 2f) * 4);
            }

            float scaleRange = stickerFreeStyle.getMaxScale() - stickerFreeStyle.getMinScale();
            float animatedScale = scaleRange * scale;
            // Restores the same fraction within the new range. For example, 0.25 of [0.25, 4]
            // gives 0.25 + 3.75 × 0.25 = 1.1875.
            StickerItem.setScaleDefault((StickerItem) stickerFreeStyle, animatedScale + stickerFreeStyle.getMinScale(), 0.0f, 0.0f, 6, null);
            PointF stickerPosition3 = stickerFreeStyle.getMappedCenter();
            float animatedTranslateX = getWidth() / 2.0F - offsetX * getWidth() / 2.0F;
            stickerFreeStyle.translate(animatedTranslateX - stickerPosition3.x, getHeight() / 2.0F - offsetY * getHeight() / 2.0F - stickerPosition3.y);
            stickerFreeStyle.setRotation(rotation);

            // oldPath was read before this reset, so onReplaced gets the path that was replaced.
            FilterInputSource filterInputSource = stickerFreeStyle.getFilterInputSource();
            filterInputSource.reset();
            filterInputSource.setOriginalBitmap(bitmap);
            filterInputSource.setOriginalPath(path);

            if (onReplaced != null) {
                onReplaced.invoke(oldPath, path);
            }

            invalidate();
        } else {
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    /**
     * Works like applyTemplateFreeStyles, but scans the sticker list from index start while still
     * taking infos from index 0. With start 2, the first image sticker at or after index 2 gets
     * info 0. When count is at most start, nothing happens.
     */
    public final void applyTemplateFreeStylesFrom(List<FreeStyleInfo> templateFreeStyleInfo, int start) {
        Intrinsics.checkNotNullParameter(templateFreeStyleInfo, "templateFreeStyleInfo");
        int count = stickers.size();
        if (count <= start) return;

        int index2 = 0;
        int index = start;

        while (index < count) {
            Object item = CollectionsKt.getOrNull(stickers, index);
            BitmapPathPair bitmapPathPair = item instanceof BitmapPathPair ? (BitmapPathPair) item : null;
            if (bitmapPathPair != null && templateFreeStyleInfo.size() > index2) {
                setBitmapFreeStyle(bitmapPathPair, templateFreeStyleInfo.get(index2));
                ++index2;
            }
            index++;
        }

        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The children draw first, so stickers and their controls always appear on top of them.
        super.dispatchDraw(canvas);
        drawStickersAndControls(canvas);
    }

    @Override
    public void undoLast(Function0 function0) {
        CollageHelper.DefaultImpls.undoLast(this, function0);
    }

    /**
     * Selects the lowest text sticker in the stack, of either text class, and calls back with
     * false. When there is none, it calls back with true and leaves the selection unchanged.
     */
    public final void selectFirstTextSticker(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        StickerItem sticker = null;
        for (StickerItem item : stickers) {
            if (item instanceof TextSticker || item instanceof TextStickerDrawable) {
                sticker = item;
                break;
            }
        }
        Unit unit;
        if (sticker != null) {
            currentSticker = sticker;
            callback.invoke(Boolean.FALSE);
            invalidate();
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }

        if (unit == null) {
            callback.invoke(Boolean.TRUE);
        }
    }

    @Override
    public void cropSticker(String pathCrop, Bitmap bitmapCrop, Bitmap bitmapOriginal, Function0 function0, Function0 onUndoLast) {
        Intrinsics.checkNotNullParameter(pathCrop, "pathCrop");
        Intrinsics.checkNotNullParameter(bitmapCrop, "bitmapCrop");
        StickerItem stickerItem = currentSticker;
        BitmapPathPair bitmapPathPair = null;

        if (stickerItem instanceof BitmapPathPair) {
            bitmapPathPair = (BitmapPathPair) stickerItem;
        }

        if (bitmapPathPair != null) {
            PointF stickerPosition = bitmapPathPair.getMappedCenter();
            Bitmap oldBitmap = bitmapPathPair.getBitmap();
            bitmapPathPair.getFilterInputSource().setCropBitmap(bitmapCrop);
            bitmapPathPair.getFilterInputSource().setCropPath(pathCrop);

            if (bitmapOriginal != null) {
                bitmapPathPair.setBitmap(bitmapOriginal);
            } else {
                bitmapPathPair.setBitmap(bitmapCrop);
            }

            if (oldBitmap != null) {
                PointF stickerPosition2 = bitmapPathPair.getMappedCenter();
                bitmapPathPair.translate(stickerPosition.x - stickerPosition2.x, stickerPosition.y - stickerPosition2.y);
            }

            invalidate();

            if (function0 != null) {
                function0.invoke();
                return;
            }
        }
        if (onUndoLast != null) {
            onUndoLast.invoke();
        }
    }

    /**
     * Unlike clearAll, no sticker is released. deselectAll also hides the border and icons.
     */
    public final void removeAllStickers() {
        stickers.clear();
        deselectAll();
        invalidate();
    }

    @Override
    public void applyDefault(Function0 function0) {
        CollageHelper.DefaultImpls.resetFilter(this, function0);
    }

    /**
     * Clears the reselection bookkeeping without touching currentSticker. The next down on the
     * current sticker then counts as a fresh selection.
     */
    public final void updateSelection() {
        stickerReselected = false;
        lastSelectedSticker = null;
        touchedSticker = null;
        invalidate();
    }

    public final int getStickerFreeStyleCount() {
        int count = 0;
        for (StickerItem item : stickers) {
            if (item instanceof BitmapPathPair) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns nothing. It selects the lowest BitmapPathPair, or sets the selection to null when
     * there is none.
     */
    public final void getStickerFreeStyleFirst() {
        StickerItem stickerFreeStyle = null;

        for (StickerItem item : stickers) {
            if (item instanceof BitmapPathPair) {
                stickerFreeStyle = item;
                break;
            }
        }

        currentSticker = stickerFreeStyle;
    }

    @Override
    public void redoLast(Function0 function0) {
        CollageHelper.DefaultImpls.redoLast(this, function0);
    }

    /**
     * Drops the selection and hides both border and icons. showControls(false) passes false twice,
     * so lastSelectedSticker is not re-recorded.
     */
    public final void deselectAll() {
        this.currentSticker = null;
        this.updateSelection();
        this.showControls(false);
        invalidate();
    }

    @Override
    public void rotateCurrent(Function0 function0) {
        CollageHelper.DefaultImpls.rotateCurrent(this, function0);
    }

    /**
     * Creates the four corner icons with their position codes: close 0, scale 3, flip 1 and edit
     * 2. Each gets the event it fires. Clearing first means repeated calls don't duplicate icons.
     */
    public final void loadIcons() {
        StickerIcon close = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_close), 0);
        close.setIconEvent(new DeleteIconEvent());

        StickerIcon scale = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale), 3);
        scale.setIconEvent(new ScaleIconEvent());

        StickerIcon flip = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_flip), 1);
        flip.setIconEvent(new FlipIconEvent());

        StickerIcon edit = new StickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_edit), 2);
        edit.setIconEvent(new EditIconEvent());

        icons.clear();
        icons.add(close);
        icons.add(scale);
        icons.add(flip);
        icons.add(edit);
    }

    @Override
    public void adjustSkew(float x, Function0 onUndoLast) {
        StickerItem stickerItem = currentSticker;
        StickerItem bitmapPathPair = null;

        if (stickerItem instanceof BitmapPathPair) {
            bitmapPathPair = stickerItem;
        }

        if (bitmapPathPair != null) {
            bitmapPathPair.setSkew(x);
            invalidate();
        } else {
            if (onUndoLast != null) {
                onUndoLast.invoke();
            }
        }
    }

    /**
     * Stores the corner as the icon's hit center for findTouchedIcon. It then rebuilds the
     * transform: reset, rotate to match the sticker's edge, then translate by half the icon size
     * so the icon sits centered on the corner.
     */
    public final void positionIcon(StickerIcon stickerIcon, float x, float y, float rotation) {
        stickerIcon.setX(x);
        stickerIcon.setY(y);
        StickerItem.resetTransformDefault(stickerIcon, false, 1, null);
        stickerIcon.setRotation(rotation);
        stickerIcon.translate(x - (stickerIcon.getWidth() / 2.0f), y - (stickerIcon.getHeight() / 2.0f));
    }

    @Override
    public void setBitmapForSticker(Bitmap bitmap, Function0 onSuccess, Function0 function0) {
        if (bitmap != null) {
            List<BitmapPathPair> freeStyleStickers = new ArrayList<>();
            for (StickerItem item : stickers) {
                if (item instanceof BitmapPathPair) {
                    freeStyleStickers.add((BitmapPathPair) item);
                }
            }

            if (freeStyleStickers.size() == 1) {
                BitmapPathPair oneStickerFreeStyle = (BitmapPathPair) CollectionsKt.getOrNull(freeStyleStickers, 0);
                if (oneStickerFreeStyle != null) {
                    oneStickerFreeStyle.setBitmap(bitmap);
                    this.invalidate();
                    if (onSuccess != null) {
                        onSuccess.invoke();
                        return;
                    }
                }
                if (function0 != null) {
                    function0.invoke();
                }
            } else {
                StickerItem selected = this.currentSticker;
                BitmapPathPair selectedFreeStyle = null;
                if (selected instanceof BitmapPathPair) {
                    selectedFreeStyle = (BitmapPathPair) selected;
                }

                if (selectedFreeStyle != null) {
                    selectedFreeStyle.setBitmap(bitmap);
                    invalidate();
                    if (onSuccess != null) {
                        onSuccess.invoke();
                        return;
                    }
                }

                if (function0 != null) {
                    function0.invoke();
                }
            }
        } else {
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    /**
     * Clamps only the mapped center into the view, so parts of the sticker may still overhang the
     * edges. In a width of 1000, center x 1100 moves by -100 and center x -50 moves by +50.
     */
    public final void constrainToBounds(StickerItem sticker) {
        int defaultWidth = getWidth();
        int defaultHeight = getHeight();
        StickerItem stickerTemp = sticker;
        stickerTemp.getMappedCenterPoint(tempPoint, pointBuffer, pointBuffer2);

        float offsetX = tempPoint.x > ((float) defaultWidth)
                ? defaultWidth - tempPoint.x
                : tempPoint.x < 0 ? -tempPoint.x : 0;

        float offsetY = tempPoint.y > ((float) defaultHeight)
                ? defaultHeight - tempPoint.y
                : tempPoint.y < 0 ? -tempPoint.y : 0;

        stickerTemp.translate(offsetX, offsetY);
    }

    @Override
    public void resetMatrix(Function0 function0) {
        StickerItem stickerItem = currentSticker;

        BitmapPathPair bitmapPathPair = null;
        if (stickerItem instanceof BitmapPathPair) {
            bitmapPathPair = (BitmapPathPair) (stickerItem);
        }

        if (bitmapPathPair != null) {
            bitmapPathPair.setFlippedVertically(false);
            bitmapPathPair.setFlippedHorizontally(false);
            bitmapPathPair.getFilterInputSource().reset();
            bitmapPathPair.setBitmap(bitmapPathPair.getFilterInputSource().getOriginalBitmap());
            StickerItem.resetTransformDefault((StickerItem) bitmapPathPair, false, 1, (Object) null);
            invalidate();
        } else {
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    public final void drawStickersAndControls(Canvas canvas) {
        for (StickerIcon icon : icons) {
            // Every icon is hidden first. Only icons drawn below become touchable, so controls
            // from a previous frame or sticker can't be hit.
            icon.setShown(false);
        }
        for (StickerItem item : stickers) {
            // When touch is disabled, only DrawableSticker and preset text stickers are drawn.
            // Otherwise editMode 3 draws only image stickers, 4 draws none, and other modes draw
            // all.
            if (!touchEnabled) {
                if (item instanceof DrawableSticker) {
                    item.draw(canvas);
                } else if (item instanceof TextSticker) {
                    if (((TextSticker) item).getModel().isPreset()) {
                        item.draw(canvas);
                    }
                } else if (item instanceof TextStickerDrawable) {
                    TextStickerModel model = ((TextStickerDrawable) item).getModel();
                    if (model != null && model.isPreset()) {
                        item.draw(canvas);
                    }
                }
            } else if (editMode == 3) {
                if (item instanceof BitmapPathPair) {
                    item.draw(canvas);
                }
            } else if (editMode != 4) {
                item.draw(canvas);
            }
        }

        StickerItem sticker = currentSticker;
        if (sticker != null) {
            // Guide lines run in from the edges at the center axes, each min(width, height) / 8
            // long. A 1000x800 view gives 100 pixels.
            float dstCenterLimZoneX = getWidth() / 8.0f;
            float dstCenterLimZoneY = getHeight() / 8.0f;
            float dstCenterLimZone = Math.min(dstCenterLimZoneX, dstCenterLimZoneY);
            if (sticker.isVerticalGuideVisible()) {
                canvas.drawLine(getWidth() / 2.0f, 0.0f, getWidth() / 2.0f, dstCenterLimZone, guidePaint);
                canvas.drawLine(getWidth() / 2.0f, getHeight(), getWidth() / 2.0f, getHeight() - dstCenterLimZone, guidePaint);
            }
            if (sticker.isHorizontalGuideVisible()) {
                canvas.drawLine(0.0f, getHeight() / 2.0f, dstCenterLimZone, getHeight() / 2.0f, guidePaint);
                canvas.drawLine(getWidth() - dstCenterLimZone, getHeight() / 2.0f, getWidth(), getHeight() / 2.0f, guidePaint);
            }
            if (!locked && (showBorder || showIcons)) {
                // Maps the four bound points through the sticker's matrix into x,y pairs in
                // stickerPoints.
                mapStickerPoints(sticker, stickerPoints);
                float bitmapPointsX0 = stickerPoints[0];
                float bitmapPointsY0 = stickerPoints[1];
                float bitmapPointsX1 = stickerPoints[2];
                float bitmapPointsY1 = stickerPoints[3];
                float bitmapPointsX2 = stickerPoints[4];
                float bitmapPointsY2 = stickerPoints[5];
                float bitmapPointsX3 = stickerPoints[6];
                float bitmapPointsY3 = stickerPoints[7];
                if (showBorder) {
                    // The path visits points 0, 1, 3, 2 and closes back to 0.
                    Path polygonPath = new Path();
                    polygonPath.moveTo(bitmapPointsX0, bitmapPointsY0);
                    polygonPath.lineTo(bitmapPointsX1, bitmapPointsY1);
                    polygonPath.lineTo(bitmapPointsX3, bitmapPointsY3);
                    polygonPath.lineTo(bitmapPointsX2, bitmapPointsY2);
                    polygonPath.close();
                    canvas.drawPath(polygonPath, borderPaint);
                }
                if (showIcons) {
                    // All icons share the angle from point 2 toward point 3, so they turn with the
                    // sticker's edge.
                    float rotation = calculateAngle(bitmapPointsX3, bitmapPointsY3, bitmapPointsX2, bitmapPointsY2);
                    // A continue in the switch skips setShown(true), so a skipped icon stays
                    // untouchable. A break only leaves the switch. Delete is hidden in editMode 3,
                    // edit appears only for text, and scale is hidden for rotation-locked presets.
                    for (StickerIcon icon : icons) {
                        switch (icon.getPosition()) {
                            case 0: {
                                if (editMode == 3) {
                                    continue;
                                }
                                positionIcon(icon, bitmapPointsX0, bitmapPointsY0, rotation);
                                icon.drawIcon(canvas, iconDeletePaint);
                                break;
                            }
                            case 1: {
                                positionIcon(icon, bitmapPointsX1, bitmapPointsY1, rotation);
                                icon.drawIcon(canvas, iconPaint);
                                break;
                            }
                            case 2: {
                                if (!(sticker instanceof TextSticker) && !(sticker instanceof TextStickerDrawable)) {
                                    continue;
                                }
                                positionIcon(icon, bitmapPointsX2, bitmapPointsY2, rotation);
                                icon.drawIcon(canvas, iconPaint);
                                break;
                            }
                            case 3: {
                                if (sticker instanceof TextSticker) {
                                    TextSticker textSticker = (TextSticker) sticker;
                                    if (textSticker.getModel().isPreset()) {
                                        PresetModel model = textSticker.getModel().getPreset();
                                        if (model != null && model.isRotationLocked()) {
                                            continue;
                                        }
                                    }
                                } else if (sticker instanceof TextStickerDrawable) {
                                    TextStickerDrawable stickerDrawable = (TextStickerDrawable) sticker;
                                    TextStickerModel model = stickerDrawable.getModel();
                                    if (model != null && model.isPreset()) {
                                        TextStickerModel model2 = stickerDrawable.getModel();
                                        PresetModel model3 = model2 != null ? model2.getPreset() : null;
                                        if (model3 != null && model3.isRotationLocked()) {
                                            continue;
                                        }
                                    }
                                }
                                positionIcon(icon, bitmapPointsX3, bitmapPointsY3, rotation);
                                icon.drawIcon(canvas, iconPaint);
                                break;
                            }
                            default: {
                                // An unknown position code is drawn where its transform already
                                // puts it, without positioning.
                                icon.drawIcon(canvas, iconPaint);
                                break;
                            }
                        }
                        icon.setShown(true);
                    }
                    if (showIcons && showBorder) {
                        TextStickerDrawable stickerDrawable = null;
                        if (sticker instanceof TextStickerDrawable) {
                            stickerDrawable = (TextStickerDrawable) sticker;
                        }
                        if (stickerDrawable != null) {
                            stickerDrawable.drawDashedBorder(canvas);
                        }
                    }
                }
            }
            // Mode 5 means the rotation is snapped, so the sticker draws its snap guide.
            if (actionMode == 5) {
                sticker.drawSnapGuide(canvas);
            }
        }
    }

    @Override
    public void flipVertical(Function0 function0) {
        StickerItem stickerItem = currentSticker;
        BitmapPathPair bitmapPathPair = null;

        if (stickerItem instanceof BitmapPathPair) {
            bitmapPathPair = (BitmapPathPair) (stickerItem);
        }

        if (bitmapPathPair != null) {
            flipSticker((StickerItem) bitmapPathPair, 2);
            invalidate();
        } else {
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    /**
     * Asks the listener to edit the selected text sticker of either class. function0 runs when the
     * selection isn't text or no listener is set.
     */
    public final void editSticker(Function0 function0) {
        StickerItem sticker = currentSticker;
        TextSticker textSticker = null;

        if (sticker instanceof TextSticker) {
            textSticker = (TextSticker) (sticker);
        }

        if (textSticker != null) {
            OnStickerOperationListener stickerOperationListener = onStickerOperationListener;
            if (stickerOperationListener != null) {
                stickerOperationListener.onStickerEditRequested(textSticker);
                return;
            }
        }

        sticker = currentSticker;
        TextStickerDrawable textStickerDrawable = null;
        if (sticker instanceof TextStickerDrawable) {
            textStickerDrawable = (TextStickerDrawable) (sticker);
        }

        if (textStickerDrawable != null) {
            OnStickerOperationListener stickerOperationListener = onStickerOperationListener;
            if (stickerOperationListener != null) {
                stickerOperationListener.onStickerEditRequested(textStickerDrawable);
                return;
            }
        }

        if (function0 != null) {
            function0.invoke();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Default-argument bridge. Mask bit 1 makes the callback null, and a non-null last argument is
     * rejected.
     */
    public static void editStickerDefault(StickerView stickerView, Function0 function0, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: editSticker");
        }
        stickerView.editSticker((i & 1) != 0 ? null : function0);
    }

    @Override
    public void setFilterSourceOnSticker(FilterInputSource filterInputSource, Function2 onFreeStyleListener, Function0 function0) {
        StickerItem selected = this.currentSticker;
        BitmapPathPair bitmapPathPair = null;

        if (selected instanceof BitmapPathPair) {
            bitmapPathPair = (BitmapPathPair) selected;
        }

        if (bitmapPathPair != null) {
            if (filterInputSource != null) {
                FilterInputSource stickerInputSource = bitmapPathPair.getFilterInputSource();
                stickerInputSource.copyFrom(filterInputSource);
            }

            if (onFreeStyleListener != null) {
                onFreeStyleListener.invoke(bitmapPathPair.getFilterInputSource(), 2);
            }

            invalidate();
        } else {
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    @Override
    public void setRotation(float rotation, Function0 function0) {
        StickerItem stickerItem = currentSticker;

        BitmapPathPair bitmapPathPair = null;
        if (stickerItem instanceof BitmapPathPair) {
            bitmapPathPair = (BitmapPathPair) (stickerItem);
        }

        if (bitmapPathPair != null) {
            bitmapPathPair.setRotation(rotation);
            invalidate();
        } else {
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    /**
     * Hit radius is twice the icon radius, compared squared to avoid a square root. Radius 30
     * accepts downs within 60 pixels of the icon center. Only icons shown in the last frame are
     * tested, in list order.
     */
    public final StickerIcon findTouchedIcon() {
        for (StickerIcon icon : icons) {
            if (icon.isShown()) {
                float dx = icon.getX() - touchX;
                float dy = icon.getY() - touchY;
                float distance2 = dx * dx + dy * dy;
                if (distance2 <= Math.pow(icon.getIconRadius() + icon.getIconRadius(), 2.0)) {
                    return icon;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        if (locked) {
            return super.onInterceptTouchEvent(ev);
        }

        // On a down it records the start point for hit tests and drag deltas. It intercepts only
        // when an icon or sticker is under the finger, so touches elsewhere still reach the
        // children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
            prevX = ev.getX();
            prevY = ev.getY();
            return findTouchedIcon() != null || findStickerAtTouch() != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onSizeChanged(int newW, int newH, int oldW, int oldH) {
        super.onSizeChanged(newW, newH, oldW, oldH);
        // Any zero size is skipped, which includes the first layout where the old size is 0.
        // Changes of at most 2 pixels on both axes are also ignored, so tiny changes don't refit
        // every sticker.
        if (newW == 0 || newH == 0 || oldW == 0 || oldH == 0) {
            return;
        }

        if (Math.abs(newW - oldW) <= 2 && Math.abs(newH - oldH) <= 2) {
            return;
        }

        // Keep each sticker's relative position, scale and rotation in the resized view
        for (StickerItem sticker : stickers) {
            // The center is taken as a fraction of the old half-size, measured from the view
            // center. For example, x 700 in width 1000 gives -0.4.
            PointF stickerPos = sticker.getMappedCenter();
            float deltaX = (oldW / 2f) - stickerPos.x;
            float percentX = deltaX / (oldW / 2f);
            float deltaY = (oldH / 2f) - stickerPos.y;
            float percentY = deltaY / (oldH / 2f);
            float stickerRotation = sticker.getCurrentAngle();

            // Scale as a fraction between the old limits, reapplied below between the limits for
            // the new size.
            float normalizedScale = (sticker.getCurrentScale() - sticker.getMinScale()) / (sticker.getMaxScale() - sticker.getMinScale());

            sticker.resetTransform(true);

            PointF stickerPoint = sticker.getMappedCenter();

            // After the reset, the flips are reapplied about the new center, and the angle is
            // converted the same way as in replaceBitmap.
            if (sticker.isFlippedVertically()) {
                sticker.getMatrix().preScale(1.0f, -1.0f, stickerPoint.x, stickerPoint.y);
            }
            if (sticker.isFlippedHorizontally()) {
                sticker.getMatrix().preScale(-1.0f, 1.0f, stickerPoint.x, stickerPoint.y);
            }
            if (sticker.isFlippedVertically() && sticker.isFlippedHorizontally()) {
                stickerRotation = 360 - ((stickerRotation > 180f ? 540 : 180) - stickerRotation);
            } else if (sticker.isFlippedVertically()) {
                stickerRotation = 360 - stickerRotation;
            } else if (sticker.isFlippedHorizontally()) {
                stickerRotation = (stickerRotation > 180f ? 540 : 180) - stickerRotation;
            }

            // Largest scale at which the whole sticker fits the new view. The per-type limits
            // below derive from it.
            float scale = Math.min(
                    newW / sticker.getWidth(),
                    newH / sticker.getHeight()
            );

            // Image stickers follow replaceBitmap's limits. Text stickers recompute their own
            // limits. Other stickers follow addStickerToView's rule: a quarter or half of the fit
            // by isSmallIcon, then half to four times that.
            if (sticker instanceof BitmapPathPair) {
                FreeStyleInfo customSize = ((BitmapPathPair) sticker).getFreeStyleInfo();
                if (customSize != null) {
                    scale = Math.min(
                            (customSize.getWidthRatio() * newW) / sticker.getWidth(),
                            (customSize.getHeightRatio() * newH) / sticker.getHeight()
                    );
                    sticker.setMinScale(scale / 4f);
                    sticker.setMaxScale(4 * scale);
                } else {
                    sticker.setMinScale((scale / 2f) / 2f);
                    sticker.setMaxScale((scale / 2f) * 4f);
                }
            } else if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                textSticker.updateScaleLimits();
            } else if (sticker instanceof TextStickerDrawable) {
                TextStickerDrawable textStickerDrawable = (TextStickerDrawable) sticker;
                textStickerDrawable.updateScaleLimits();
            } else {
                float s = sticker.isSmallIcon() ? scale / 4f : scale / 2f;
                sticker.setMinScale(s / 2f);
                sticker.setMaxScale(s * 4f);
            }

            StickerItem.setScaleDefault(sticker, sticker.getMinScale() + ((sticker.getMaxScale() - sticker.getMinScale()) * normalizedScale), 0, 0, 6, null);

            PointF stickerPosNew = sticker.getMappedCenter();
            // Places the center at the same fraction of the new half-size. With -0.4 and a new
            // width of 500, x becomes 250 + 0.4 × 250 = 350.
            sticker.translate(
                    ((newW / 2f) - (percentX * newW / 2f)) - stickerPosNew.x,
                    ((newH / 2f) - (percentY * newH / 2f)) - stickerPosNew.y
            );

            sticker.setRotation(stickerRotation);
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        StickerItem sticker;
        if (locked) {
            return super.onTouchEvent(event);
        } else if (!touchEnabled) {
            return super.onTouchEvent(event);
        } else {
            // The detector gets the event before the switch, so its tap callbacks see every touch
            // even when a case returns early.
            gestureDetector.onTouchEvent(event);

            // The masked action codes handled are first down, up, move, and a second pointer going
            // down or up.
            switch (event.getActionMasked()) {
                case 0:
                    // When handleDown finds nothing to act on, the selection is cleared and the
                    // canvas touch is reported, except in editMode 3. Returning false means the
                    // rest of this gesture isn't delivered to this view.
                    if (!handleDown(event)) {
                        if (editMode != 3) {
                            deselectAll();
                            OnStickerOperationListener listener = onStickerOperationListener;
                            if (listener != null) {
                                listener.onCanvasTouched();
                            }
                        }
                        return false;
                    }
                    break;
                case 1:
                    handleUp(event);
                    invalidate();
                    break;
                case 2:
                    handleMove(event);
                    invalidate();
                    break;
                case 5:
                    sticker = currentSticker;
                    // A second pointer starts a two-finger rotate and zoom only when it lands on
                    // the current sticker. findTouchedIcon tests the first pointer's down point,
                    // not this one.
                    if (sticker != null && containsPoint(sticker, event.getX(1), event.getY(1)) && findTouchedIcon() == null) {
                        // ACTION_ZOOM
                        PointF center2 = getStickerCenter();
                        centerPoint = center2;

                        // Distance and angle are measured from the center to the first pointer at
                        // index 0. The second finger only arms the mode, and the first finger's
                        // moves around the center drive rotation and scale.
                        lastDistance = distance(
                                center2.x,
                                center2.y,
                                event.getX(),
                                event.getY()
                        );

                        PointF center2Center = centerPoint;
                        lastAngle = calculateAngle(
                                center2Center.x,
                                center2Center.y,
                                event.getX(),
                                event.getY()
                        );
                        actionMode = 2; // ACTION_ZOOM
                        OnStickerOperationListener listener = onStickerOperationListener;
                        if (listener != null) {
                            listener.onStickerScaleStart(sticker);
                        }
                    }
                    break;
                case 6:
                    sticker = currentSticker;
                    if (sticker != null) {
                        if (actionMode == 2) { // ACTION_ZOOM
                            OnStickerOperationListener listener = onStickerOperationListener;
                            if (listener != null) {
                                listener.onStickerScaleEnd(sticker);
                            }
                        }
                    }
                    // Any pointer lifting while others remain ends the current mode. A drag
                    // doesn't resume after a two-finger gesture until a new down.
                    actionMode = 0;
                    break;

            }
            return true;
        }
    }

    @Override
    public void setRotationOutput(Function0 function0) {
        CollageHelper.DefaultImpls.clearFrame(this, function0);
    }

    /**
     * Returns the topmost sticker under the last down point. editMode 4 never hits, and editMode 3
     * hits only BitmapPathPair stickers, passing through anything above them.
     */
    public final StickerItem findStickerAtTouch() {
        if (editMode != 3) {
            if (editMode == 4) {
                return null;
            }
            for (int i = stickers.size() - 1; i > -1; i--) {
                boolean containsPoint = containsPoint(stickers.get(i), touchX, touchY);
                StickerItem stickerItem = stickers.get(i);
                if (containsPoint) {
                    return stickerItem;
                }
            }
            return null;
        }

        int i = stickers.size() - 1;
        while (i > -1) {

            boolean containsPoint =
                    (stickers.get(i) instanceof BitmapPathPair) &&
                            containsPoint(stickers.get(i), touchX, touchY);


            StickerItem stickerItem = stickers.get(i);

            if (containsPoint) {
                return stickerItem;
            }

            --i;
        }
        return null;
    }

    @Override
    public void flipHorizontal(Function0 function0) {
        StickerItem stickerItem = currentSticker;
        BitmapPathPair bitmapPathPair = null;
        if (stickerItem instanceof BitmapPathPair) {
            bitmapPathPair = (BitmapPathPair) (stickerItem);
        }

        if (bitmapPathPair != null) {
            flipSticker((StickerItem) bitmapPathPair, 1);
            invalidate();
        } else {
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    // 翻转贴纸
    public final void flipSticker(StickerItem stickerItem, int i) {
        // Bit 1 flips horizontally and bit 2 vertically about the sticker's center, so 3 does both
        // and 0 only notifies. A null sticker does nothing, not even the listener call.
        if (stickerItem != null) {
            stickerItem.getCenterPoint(centerPoint);
            if ((i & 1) > 0) {
                StickerItem sticker = stickerItem;
                PointF centerPos = centerPoint;
                sticker.flipHorizontally(centerPos.x, centerPos.y);
            }
            if ((i & 2) > 0) {
                StickerItem sticker = stickerItem;
                PointF centerPos = centerPoint;
                sticker.flipVertically(centerPos.x, centerPos.y);
            }
            OnStickerOperationListener listener = onStickerOperationListener;
            if (listener != null) {
                listener.onStickerFlipped(stickerItem);
            }
            invalidate();
        }
    }

    public final void flipCurrentSticker(int i) {
        flipSticker(currentSticker, i);
    }

    /**
     * Reports the filter sources of all image stickers in stacking order. When there are none, the
     * callback is never called.
     */
    public void getFreeStyleSources(Function1 callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");

        List<BitmapPathPair> freeStyleStickers = new ArrayList<>();
        for (StickerItem item : stickers) {
            if (item instanceof BitmapPathPair) {
                freeStyleStickers.add((BitmapPathPair) item);
            }
        }

        if (!freeStyleStickers.isEmpty()) {
            Collection<FilterInputSource> sources = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(freeStyleStickers, 10));
            for (BitmapPathPair bitmapPathPair : freeStyleStickers) {
                sources.add(bitmapPathPair.getFilterInputSource());
            }

            callbackSuccess.invoke(CollectionsKt.toMutableList(sources));
        }

    }

    /**
     * Redraws because editMode changes which stickers are drawn.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
        invalidate();
    }

    /**
     * Always calls back, with an empty list when there are no image stickers. Each entry is that
     * sticker's filter source path, in stacking order. exportImage is not read.
     */
    public void getFreePaths(boolean exportImage, Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        List<String> paths = new ArrayList<>();

        List<BitmapPathPair> freeStyleStickers = new ArrayList<>();
        for (StickerItem item : stickers) {
            if (item instanceof BitmapPathPair) {
                freeStyleStickers.add((BitmapPathPair) item);
            }
        }

        for (BitmapPathPair bitmapPathPair : freeStyleStickers) {
            paths.add(bitmapPathPair.getFilterInputSource().getPath());
        }

        callback.invoke(paths);
    }

    /**
     * Snapshots every sticker in stacking order into a StickerDataSaved and hands the list to the
     * callback. Paints, matrices, paths, rects and the text layout are copied with their copy
     * constructors, so later edits to a sticker leave those parts of the snapshot as they were.
     * Models, line lists and bitmaps are stored as returned.
     */
    public final void getStickerInfos(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        List<StickerDataSaved> model = new ArrayList<>();

        for (StickerItem item : stickers) {
            float width = item.getWidth();
            float height = item.getHeight();
            RectF bitmapSizeDisplay = new RectF(0.0f, 0.0f, width, height);

            boolean isBitmapPathPair = item instanceof BitmapPathPair;
            BitmapPathPair bitmapPathPair = isBitmapPathPair ? (BitmapPathPair) item : null;

            String path;
            // Image stickers save their filter source's source path, falling back to the item's
            // own path when that is null. All other stickers save the item path.
            if (bitmapPathPair == null || (path = bitmapPathPair.getFilterInputSource().getSourcePath()) == null) {
                path = item.getPath();
            }

            StickerTextDataSaved stickerTextDataSaved;
            if (item instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) (item);

                stickerTextDataSaved = new StickerTextDataSaved(
                        textSticker.getModel(),
                        textSticker.getLines(),
                        textSticker.getTextHeight(),
                        textSticker.getTextDescent(),
                        textSticker.getLineSpacing(),
                        new Paint(textSticker.getLabelPaint()),
                        new Paint(textSticker.getTextPaint()),
                        new Paint(textSticker.getNeonPaint()),
                        new Paint(textSticker.getStrokePaint()),
                        new Matrix(textSticker.getBendMatrix()),
                        new Path(textSticker.getBendPath()));
            } else {
                stickerTextDataSaved = null;
            }

            PresetTextStickerDataSaved presetTextStickerDataSaved;
            if (item instanceof TextStickerDrawable) {
                TextStickerDrawable textStickerDrawable = (TextStickerDrawable) item;
                Layout layout = textStickerDrawable.getLayout();
                StaticLayout staticLayoutTmp;
                if (layout != null) {
                    // Rebuilds the drawable's layout with the same text, paint, width, alignment
                    // and spacing. From API 23 it uses StaticLayout.Builder, and on older levels
                    // the constructor. Padding is always included.
                    if (Build.VERSION.SDK_INT >= 23) {
                        staticLayoutTmp = StaticLayout.Builder.obtain(layout.getText(), 0, layout.getText().length(),
                                layout.getPaint(), layout.getWidth()).setAlignment(layout.getAlignment())
                                .setLineSpacing(layout.getSpacingAdd(), layout.getSpacingMultiplier())
                                .setIncludePad(true).build();
                    } else {
                        CharSequence text = layout.getText();
                        TextPaint paint = layout.getPaint();
                        int layoutWidth = layout.getWidth();
                        Layout.Alignment alignment = layout.getAlignment();
                        float spacingMultiplier = layout.getSpacingMultiplier();
                        float spacingAdd = layout.getSpacingAdd();
                        staticLayoutTmp = new StaticLayout(text, paint, layoutWidth, alignment, spacingMultiplier, spacingAdd, true);
                    }
                } else {
                    staticLayoutTmp = null;
                }

                TextStickerModel textStickerModel = textStickerDrawable.getModel();
                Bitmap bitmap = textStickerDrawable.getBitmap();
                Paint presetPaint = new Paint(textStickerDrawable.getBitmapPaint());
                TextStickerModel modelForBackground = textStickerDrawable.getModel();
                ColorGradient gradient;
                String backgroundColor;
                // A background paint copy is saved only when the model has a background gradient
                // with a color; otherwise it stays null.
                if (modelForBackground != null && (gradient = modelForBackground.getBackgroundGradient()) != null) {
                    backgroundColor = gradient.getColor();
                } else {
                    backgroundColor = null;
                }
                Paint backgroundPaint = null;

                if (backgroundColor != null) {
                    backgroundPaint = new Paint(textStickerDrawable.getBackgroundPaint());
                }

                TextPaint textPaint = new TextPaint(textStickerDrawable.getFillPaint());
                Paint neonPaint = new Paint(textStickerDrawable.getBlurPaint());
                Paint strokePaint = new Paint(textStickerDrawable.getStrokePaint());
                Rect textRect = new Rect(textStickerDrawable.getBounds());

                presetTextStickerDataSaved = new PresetTextStickerDataSaved(
                        textStickerModel,
                        bitmap,
                        presetPaint,
                        backgroundPaint,
                        textPaint,
                        neonPaint,
                        strokePaint,
                        textRect,
                        staticLayoutTmp);
            } else {
                presetTextStickerDataSaved = null;
            }

            // Non-image stickers get a fresh FilterInputSource, because StickerDataSaved requires
            // a non-null one.
            FilterInputSource filterInputSourceNew = new FilterInputSource();

            if (bitmapPathPair != null) {
                FilterInputSource filterInputSource = bitmapPathPair.getFilterInputSource();
                if (filterInputSource != null) {
                    // A full copy: the saved image is drawn from its bitmap, with its filter.
                    filterInputSourceNew = filterInputSource.duplicate();
                }
            }

            Unit unit = Unit.INSTANCE;
            // The matrix is copied, so the snapshot keeps the pose at this moment. Border color
            // and size are null for anything that isn't a BitmapPathPair.
            Matrix matrix = new Matrix(item.getMatrix());

            Integer borderColor = bitmapPathPair != null ? Integer.valueOf(bitmapPathPair.getBorderColor()) : null;

            Float borderSize = bitmapPathPair != null ? Float.valueOf(bitmapPathPair.getBorderSize()) : null;

            model.add(new StickerDataSaved(
                    path,
                    filterInputSourceNew,
                    matrix,
                    bitmapSizeDisplay,
                    borderColor,
                    borderSize,
                    isBitmapPathPair,
                    item instanceof DrawableSticker,
                    stickerTextDataSaved,
                    presetTextStickerDataSaved));
        }

        callback.invoke(model);
    }

    /**
     * Fills the eight floats with the four bound points mapped through the sticker's matrix, as
     * x,y pairs. For a null sticker it fills zeros, so drawing code never reads stale corners.
     */
    public final void mapStickerPoints(StickerItem sticker, float[] points) {
        if (sticker == null) {
            Arrays.fill(points, 0.0f);
            return;
        }
        sticker.getBoundPoints(tempPoints);
        sticker.mapPoints(points, tempPoints);
    }

    /**
     * True only when the selection is a BitmapPathPair.
     */
    public final boolean isFreeStyleSelected() {
        StickerItem item = currentSticker;
        return (item instanceof BitmapPathPair ? item : null) != null;
    }

    public final boolean hasFreeStyleSticker() {

        for (StickerItem item : stickers) {
            if (item instanceof BitmapPathPair) {
                return true;
            }
        }

        return false;
    }

    /**
     * Records the selection as last selected, so a following down on it counts as a reselection.
     */
    public final void setLastSelectedAsCurrent() {
        lastSelectedSticker = currentSticker;
        invalidate();
    }

    /**
     * Immutable per-sticker snapshot built by getStickerInfos. Text snapshots go in
     * stickerTextDataSaved for TextSticker and in presetTextStickerDataSaved for
     * TextStickerDrawable; each is null for other types. isFrameSticker marks a DrawableSticker,
     * and isFreeStyleSticker marks a BitmapPathPair.
     */
    public static final class StickerDataSaved {
        public final String path;
        public final FilterInputSource filterInputSource;
        public final Matrix matrix;
        public final RectF bitmapSizeDisplay;
        public final Integer borderColor;
        public final Float borderSize;
        public final boolean isFreeStyleSticker;
        public final boolean isFrameSticker;
        public final StickerTextDataSaved stickerTextDataSaved;
        public final PresetTextStickerDataSaved presetTextStickerDataSaved;

        /**
         * Path, filter source and matrix must be non-null; null for any of them throws at once.
         * The rest may be null.
         */
        public StickerDataSaved(String path, FilterInputSource filterInputSource, Matrix matrix, RectF bitmapSizeDisplay, Integer borderColor, Float borderSize, boolean isFreeStyleSticker, boolean isFrameSticker, StickerTextDataSaved stickerTextDataSaved, PresetTextStickerDataSaved presetTextStickerDataSaved) {
            Intrinsics.checkNotNullParameter(path, "path");
            Intrinsics.checkNotNullParameter(filterInputSource, "filterInputSource");
            Intrinsics.checkNotNullParameter(matrix, "matrix");

            this.path = path;
            this.filterInputSource = filterInputSource;
            this.matrix = matrix;
            this.bitmapSizeDisplay = bitmapSizeDisplay;
            this.borderColor = borderColor;
            this.borderSize = borderSize;
            this.isFreeStyleSticker = isFreeStyleSticker;
            this.isFrameSticker = isFrameSticker;
            this.stickerTextDataSaved = stickerTextDataSaved;
            this.presetTextStickerDataSaved = presetTextStickerDataSaved;
        }

        public final String getPath() {
            return this.path;
        }

        public final FilterInputSource getFilterInputSource() {
            return this.filterInputSource;
        }

        public final Matrix getMatrix() {
            return this.matrix;
        }

        public final RectF getBitmapSizeDisplay() {
            return this.bitmapSizeDisplay;
        }

        public final Integer getBorderColor() {
            return this.borderColor;
        }

        public final Float getBorderSize() {
            return this.borderSize;
        }

        public final boolean isFreeStyleSticker() {
            return this.isFreeStyleSticker;
        }

        public final boolean isFrameSticker() {
            return this.isFrameSticker;
        }

        public final StickerTextDataSaved getStickerTextDataSaved() {
            return this.stickerTextDataSaved;
        }

        public final PresetTextStickerDataSaved getPresetTextStickerDataSaved() {
            return this.presetTextStickerDataSaved;
        }

        /**
         * Value equality over all ten fields, using null-safe comparison for every object field.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof StickerDataSaved)) {
                return false;
            } else {
                StickerDataSaved that = (StickerDataSaved) other;
                if (!Intrinsics.areEqual(this.path, that.path)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.filterInputSource, that.filterInputSource)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.matrix, that.matrix)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.bitmapSizeDisplay, that.bitmapSizeDisplay)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.borderColor, that.borderColor)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.borderSize, that.borderSize)) {
                    return false;
                } else if (this.isFreeStyleSticker != that.isFreeStyleSticker) {
                    return false;
                } else if (this.isFrameSticker != that.isFrameSticker) {
                    return false;
                } else if (!Intrinsics.areEqual(this.stickerTextDataSaved, that.stickerTextDataSaved)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.presetTextStickerDataSaved, that.presetTextStickerDataSaved);
                }
            }
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier hash over the same fields as equals, with null counting as 0,
            // so equal snapshots hash alike.
            int result = ((this.path.hashCode() * 31 + this.filterInputSource.hashCode()) * 31 + this.matrix.hashCode()) * 31;
            result = (result + (this.bitmapSizeDisplay == null ? 0 : this.bitmapSizeDisplay.hashCode())) * 31;
            result = (result + (this.borderColor == null ? 0 : this.borderColor.hashCode())) * 31;
            result = (result + (this.borderSize == null ? 0 : this.borderSize.hashCode())) * 31;
            result = (result + (this.isFreeStyleSticker ? 1 : 0)) * 31;
            result = (result + (this.isFrameSticker ? 1 : 0)) * 31;
            result = (result + (this.stickerTextDataSaved == null ? 0 : this.stickerTextDataSaved.hashCode())) * 31;
            return result + (this.presetTextStickerDataSaved != null ? this.presetTextStickerDataSaved.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "StickerDataSaved(path=" + this.path + ", filterInputSource=" + this.filterInputSource + ", matrix=" + this.matrix + ", bitmapSizeDisplay=" + this.bitmapSizeDisplay + ", borderColor=" + this.borderColor + ", borderSize=" + this.borderSize + ", isFreeStyleSticker=" + this.isFreeStyleSticker + ", isFrameSticker=" + this.isFrameSticker + ", stickerTextDataSaved=" + this.stickerTextDataSaved + ", presetTextStickerDataSaved=" + this.presetTextStickerDataSaved + ')';
        }
    }

    /**
     * Snapshot of a TextSticker's model, lines, metrics, paints and bend geometry, taken by
     * getStickerInfos. Only the three float metrics can be reassigned after construction.
     */
    public static final class StickerTextDataSaved {
        public final TextStickerModel data;
        public final List lines;
        public float textHeight;
        public float textDescent;
        public float lineSpacing;
        public final Paint labelPaint;
        public final Paint textPaint;
        public final Paint neonPaint;
        public final Paint strokePaint;
        public final Matrix bendMatrix;
        public final Path bendPath;

        /**
         * Every argument except the model must be non-null; a null one throws immediately.
         */
        public StickerTextDataSaved(TextStickerModel data, List lines, float textHeight, float textDescent, float lineSpacing, Paint labelPaint, Paint textPaint, Paint neonPaint, Paint strokePaint, Matrix bendMatrix, Path bendPath) {
            Intrinsics.checkNotNullParameter(lines, "lines");
            Intrinsics.checkNotNullParameter(labelPaint, "labelPaint");
            Intrinsics.checkNotNullParameter(textPaint, "textPaint");
            Intrinsics.checkNotNullParameter(neonPaint, "neonPaint");
            Intrinsics.checkNotNullParameter(strokePaint, "strokePaint");
            Intrinsics.checkNotNullParameter(bendMatrix, "bendMatrix");
            Intrinsics.checkNotNullParameter(bendPath, "bendPath");
            this.data = data;
            this.lines = lines;
            this.textHeight = textHeight;
            this.textDescent = textDescent;
            this.lineSpacing = lineSpacing;
            this.labelPaint = labelPaint;
            this.textPaint = textPaint;
            this.neonPaint = neonPaint;
            this.strokePaint = strokePaint;
            this.bendMatrix = bendMatrix;
            this.bendPath = bendPath;
        }

        public final TextStickerModel getData() {
            return this.data;
        }

        public final List getLines() {
            return this.lines;
        }

        public final float getTextHeight() {
            return this.textHeight;
        }

        public final float getTextDescent() {
            return this.textDescent;
        }

        public final float getLineSpacing() {
            return this.lineSpacing;
        }

        public final Paint getLabelPaint() {
            return this.labelPaint;
        }

        public final Paint getTextPaint() {
            return this.textPaint;
        }

        public final Paint getNeonPaint() {
            return this.neonPaint;
        }

        public final Paint getStrokePaint() {
            return this.strokePaint;
        }

        public final Matrix getBendMatrix() {
            return this.bendMatrix;
        }

        public final Path getBendPath() {
            return this.bendPath;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof StickerTextDataSaved)) {
                return false;
            } else {
                StickerTextDataSaved that = (StickerTextDataSaved) other;
                if (!Intrinsics.areEqual(this.data, that.data)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.lines, that.lines)) {
                    return false;
                } else if (Float.compare(this.textHeight, that.textHeight) != 0) {
                    return false;
                } else if (Float.compare(this.textDescent, that.textDescent) != 0) {
                    return false;
                } else if (Float.compare(this.lineSpacing, that.lineSpacing) != 0) {
                    return false;
                } else if (!Intrinsics.areEqual(this.labelPaint, that.labelPaint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.textPaint, that.textPaint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.neonPaint, that.neonPaint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.strokePaint, that.strokePaint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.bendMatrix, that.bendMatrix)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.bendPath, that.bendPath);
                }
            }
        }

        @Override
        public int hashCode() {
            int result = (this.data == null ? 0 : this.data.hashCode()) * 31 + this.lines.hashCode();
            result = (result * 31 + Float.floatToIntBits(this.textHeight)) * 31 + Float.floatToIntBits(this.textDescent);
            result = (result * 31 + Float.floatToIntBits(this.lineSpacing)) * 31 + this.labelPaint.hashCode();
            result = result * 31 + this.textPaint.hashCode();
            result = result * 31 + this.neonPaint.hashCode();
            result = result * 31 + this.strokePaint.hashCode();
            result = result * 31 + this.bendMatrix.hashCode();
            return result * 31 + this.bendPath.hashCode();
        }

        @Override
        public String toString() {
            return "StickerTextDataSaved(data=" + this.data + ", lines=" + this.lines + ", textHeight=" + this.textHeight + ", textDescent=" + this.textDescent + ", lineSpacing=" + this.lineSpacing + ", labelPaint=" + this.labelPaint + ", textPaint=" + this.textPaint + ", neonPaint=" + this.neonPaint + ", strokePaint=" + this.strokePaint + ", bendMatrix=" + this.bendMatrix + ", bendPath=" + this.bendPath + ')';
        }
    }

    /**
     * Snapshot of a TextStickerDrawable for getStickerInfos. The model, bitmap, background paint
     * and layout may be null. The layout is null when the drawable had none, and the background
     * paint is null when the model has no background color.
     */
    public static final class PresetTextStickerDataSaved {
        public final TextStickerModel data;
        public final Bitmap bitmap;
        public final Paint presetPaint;
        public final Paint backgroundPaint;
        public final TextPaint textPaint;
        public final Paint neonPaint;
        public final Paint strokePaint;
        public final Rect textRect;
        public final StaticLayout textStaticLayout;

        /**
         * The preset, text, blur and stroke paints and the bounds rect must be non-null; a null
         * one throws.
         */
        public PresetTextStickerDataSaved(TextStickerModel data, Bitmap bitmap, Paint presetPaint, Paint backgroundPaint, TextPaint textPaint, Paint neonPaint, Paint strokePaint, Rect textRect, StaticLayout textStaticLayout) {
            Intrinsics.checkNotNullParameter(presetPaint, "presetPaint");
            Intrinsics.checkNotNullParameter(textPaint, "textPaint");
            Intrinsics.checkNotNullParameter(neonPaint, "neonPaint");
            Intrinsics.checkNotNullParameter(strokePaint, "strokePaint");
            Intrinsics.checkNotNullParameter(textRect, "textRect");
            this.data = data;
            this.bitmap = bitmap;
            this.presetPaint = presetPaint;
            this.backgroundPaint = backgroundPaint;
            this.textPaint = textPaint;
            this.neonPaint = neonPaint;
            this.strokePaint = strokePaint;
            this.textRect = textRect;
            this.textStaticLayout = textStaticLayout;
        }

        public final TextStickerModel getData() {
            return this.data;
        }

        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        public final Paint getPresetPaint() {
            return this.presetPaint;
        }

        public final Paint getBackgroundPaint() {
            return this.backgroundPaint;
        }

        public final TextPaint getTextPaint() {
            return this.textPaint;
        }

        public final Paint getNeonPaint() {
            return this.neonPaint;
        }

        public final Paint getStrokePaint() {
            return this.strokePaint;
        }

        public final Rect getTextRect() {
            return this.textRect;
        }

        public final StaticLayout getTextStaticLayout() {
            return this.textStaticLayout;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PresetTextStickerDataSaved)) {
                return false;
            } else {
                PresetTextStickerDataSaved that = (PresetTextStickerDataSaved) other;
                if (!Intrinsics.areEqual(this.data, that.data)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.bitmap, that.bitmap)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.presetPaint, that.presetPaint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.backgroundPaint, that.backgroundPaint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.textPaint, that.textPaint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.neonPaint, that.neonPaint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.strokePaint, that.strokePaint)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.textRect, that.textRect)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.textStaticLayout, that.textStaticLayout);
                }
            }
        }

        @Override
        public int hashCode() {
            int result = (this.data == null ? 0 : this.data.hashCode()) * 31;
            result = (result + (this.bitmap == null ? 0 : this.bitmap.hashCode())) * 31 + this.presetPaint.hashCode();
            result = (result * 31 + (this.backgroundPaint == null ? 0 : this.backgroundPaint.hashCode())) * 31 + this.textPaint.hashCode();
            result = (result * 31 + this.neonPaint.hashCode()) * 31 + this.strokePaint.hashCode();
            result = result * 31 + this.textRect.hashCode();
            StaticLayout layoutNew = this.textStaticLayout;
            return result * 31 + (layoutNew != null ? layoutNew.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "PresetTextStickerDataSaved(data=" + this.data + ", bitmap=" + this.bitmap + ", presetPaint=" + this.presetPaint + ", backgroundPaint=" + this.backgroundPaint + ", textPaint=" + this.textPaint + ", neonPaint=" + this.neonPaint + ", strokePaint=" + this.strokePaint + ", textRect=" + this.textRect + ", textStaticLayout=" + this.textStaticLayout + ')';
        }
    }

    /**
     * Callbacks fired by this view. onStickerSelected comes from a new selection in handleDown, or
     * with null after a tap deselects. Scale start and end bracket the two-finger mode. Drag end
     * fires only after a pure drag. onCanvasTouched fires when a down hits nothing outside
     * editMode 3.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(StickerItem sticker);

        void onStickerDeleted(StickerItem sticker, int index);

        void onStickerDragEnd(StickerItem sticker);

        void onStickerEditRequested(StickerItem item);

        void onStickerIconClicked(StickerItem sticker);

        void onStickerFlipped(StickerItem sticker);

        void onStickerSelected(StickerItem sticker);

        void onStickerScaleStart(StickerItem sticker);

        void onStickerScaleEnd(StickerItem sticker);

        void onCanvasTouched();

        /**
         * Default bodies only check that the sticker argument is non-null and do nothing else.
         */
        abstract class DefaultImpls {
            public static void onStickerAdded(OnStickerOperationListener listener, StickerItem sticker) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
            }

            public static void onStickerDragEnd(OnStickerOperationListener listener, StickerItem sticker) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
            }

            public static void onStickerDeleted(OnStickerOperationListener listener, StickerItem sticker, int i) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
            }

            public static void onStickerEditRequested(OnStickerOperationListener listener, StickerItem stickerItem) {
                Intrinsics.checkNotNullParameter(stickerItem, "sticker");
            }

            public static void onStickerFlipped(OnStickerOperationListener listener, StickerItem stickerItem) {
                Intrinsics.checkNotNullParameter(stickerItem, "sticker");
            }

            public static void onStickerIconClicked(OnStickerOperationListener listener, StickerItem stickerItem) {
                Intrinsics.checkNotNullParameter(stickerItem, "sticker");
            }

            public static void onStickerSelected(OnStickerOperationListener listener, StickerItem stickerItem) {
                Intrinsics.checkNotNullParameter(stickerItem, "sticker");
            }
        }
    }

    public StickerView(Context context) {
        // Mask 6 marks both the attribute set and the style as omitted, so they become null and 0.
        this(context, null, 0, 6, null);
    }

    public StickerView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the attribute set and defaults only the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public StickerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The paint styles are fixed here. Colors and widths come from the attributes read below,
        // and the guide paint has its own fixed color and width.
        this.borderPaint = new Paint(1);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeJoin(Paint.Join.ROUND);
        this.borderPaint.setStrokeCap(Paint.Cap.ROUND);
        this.guidePaint = new Paint(1);
        this.guidePaint.setStyle(Paint.Style.STROKE);
        this.guidePaint.setStrokeJoin(Paint.Join.ROUND);
        this.guidePaint.setStrokeCap(Paint.Cap.ROUND);
        this.guidePaint.setColor(-65536);
        this.guidePaint.setStrokeWidth(5.0f);
        this.iconPaint = new Paint(1);
        this.iconPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.iconPaint.setStrokeJoin(Paint.Join.ROUND);
        this.iconPaint.setStrokeCap(Paint.Cap.ROUND);
        this.iconDeletePaint = new Paint(1);
        this.iconDeletePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.iconDeletePaint.setStrokeJoin(Paint.Join.ROUND);
        this.iconDeletePaint.setStrokeCap(Paint.Cap.ROUND);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                Intrinsics.checkNotNullParameter(event, "e");
                // A double tap asks for an edit only when the down hit a sticker. The bridge call
                // with mask 1 passes no fallback callback.
                if (StickerView.this.touchedSticker != null) {
                    StickerView.editStickerDefault(StickerView.this, null, 1, null);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                // A tap on a shown icon is left to the icon's own handling.
                if (StickerView.this.findTouchedIcon() != null) {
                    return true;
                }
                StickerItem sticker = StickerView.this.currentSticker;
                if (sticker != null) {
                    StickerView stickerView = StickerView.this;
                    // A tap within the slop of the down point on the selected sticker reports the
                    // click. If that sticker was already selected before this down, and editMode
                    // isn't 1, the tap then deselects it and reports a null selection.
                    if (Math.abs(event.getX() - stickerView.touchX) < stickerView.touchSlop
                            && Math.abs(event.getY() - stickerView.touchY) < stickerView.touchSlop) {
                        StickerView.OnStickerOperationListener listener = stickerView.getOnStickerOperationListener();
                        if (listener != null) {
                            listener.onStickerIconClicked(sticker);
                        }
                        if (stickerView.editMode != 1 && stickerView.stickerReselected) {
                            stickerView.deselectAll();
                            OnStickerOperationListener listener2 = stickerView.getOnStickerOperationListener();
                            if (listener2 != null) {
                                listener2.onStickerSelected(null);
                            }
                        }
                    }
                }
                return true;
            }


        });
        // Picks the layer type by SDK level, 31 and above versus below.
        setLayerType(Build.VERSION.SDK_INT >= 31 ? 2 : 1, null);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Attributes and icons are loaded only with an attribute set, so a view built from code
        // alone has default paint colors and no icons until loadIcons is called. One stroke-width
        // attribute feeds all three paints, with a default of 6 for the border and 4 for the
        // icons.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.StickerView);
            Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr… R.styleable.StickerView)");
            this.showIcons = obtainStyledAttributes.getBoolean(R.styleable.StickerView_showIcons, false);
            this.showBorder = obtainStyledAttributes.getBoolean(R.styleable.StickerView_showBorder, false);
            this.bringToFront = obtainStyledAttributes.getBoolean(R.styleable.StickerView_bringToFrontCurrentSticker, false);
            this.constrained = obtainStyledAttributes.getBoolean(R.styleable.StickerView_constrained, false);
            this.disableZoom = obtainStyledAttributes.getBoolean(R.styleable.StickerView_disableZoom, false);
            this.borderPaint.setColor(obtainStyledAttributes.getColor(R.styleable.StickerView_borderColor, ColorParser.parseColor("#2aa4ea")));
            this.borderPaint.setStrokeWidth(obtainStyledAttributes.getFloat(R.styleable.StickerView_stickerStrokeWidth, 6.0f));
            this.iconPaint.setColor(obtainStyledAttributes.getColor(R.styleable.StickerView_iconColor, ColorParser.parseColor("#2aa4ea")));
            this.iconPaint.setStrokeWidth(obtainStyledAttributes.getFloat(R.styleable.StickerView_stickerStrokeWidth, 4.0f));
            this.iconDeletePaint.setColor(obtainStyledAttributes.getColor(R.styleable.StickerView_iconDeleteColor, ColorParser.parseColor("#000000")));
            this.iconDeletePaint.setStrokeWidth(obtainStyledAttributes.getFloat(R.styleable.StickerView_stickerStrokeWidth, 4.0f));
            loadIcons();
            // The TypedArray is recycled only after every attribute has been read.
            obtainStyledAttributes.recycle();
        }
    }

    public StickerView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final boolean getLocked() {
        return this.locked;
    }

    /**
     * No redraw here, so the border and icons disappear at the next frame and touches pass through
     * from the next event.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final OnStickerOperationListener getOnStickerOperationListener() {
        return this.onStickerOperationListener;
    }

    public final void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }
}
