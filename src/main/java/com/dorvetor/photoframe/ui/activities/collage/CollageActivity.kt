package com.dorvetor.photoframe.ui.activities.collage

import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import com.dorvetor.photoframe.R
import kotlin.jvm.internal.Ref
import unnamed.CollageLayoutProvider
import unnamed.FilterFragment
import com.vn.filtersdk.entities.FilterInputSource
import unnamed.PhotoLoadResult
import unnamed.PhotoLoader
import unnamed.PhotoSource
import unnamed.hide
import unnamed.show
import unnamed.showToast

private class RotationHandler(private val activity: CollageActivity) : (Any) -> Unit {
    override fun invoke(angle: Any) {
        // The angle may arrive as any Number type, so it is widened through Number rather than
        // cast to Float.
        activity.rotateLibView.updateRotation((angle as Number).toFloat())
    }
}

private class ZoomResetAction(private val activity: CollageActivity) : () -> Unit {
    override fun invoke() {
        activity.zoomLayout.zoomTo(1f, 0f, 0f)
    }
}

private class RefreshAction(private val activity: CollageActivity) : () -> Unit {
    override fun invoke() {
        activity.getEditController().refresh()
    }
}

private class LayoutSelectHandler(
    private val path: Ref.ObjectRef<String>,
    private val activity: CollageActivity,
    private val id: Int,
) : (Any, Any) -> Unit {
    override fun invoke(layout: Any, index: Any) {
        // A stored path wins over the tapped index; if no layout matches it, the first layout is
        // used instead.
        if (!TextUtils.isEmpty(path.element)) {
            val layoutInfo = CollageLayoutProvider.getLayouts(activity, id).firstOrNull {
                TextUtils.equals(
                    it.path,
                    path.element
                )
            }
            if (layoutInfo != null) {
                activity.layoutView.setShowCorner(layoutInfo.showCorner)
                activity.updateTemplate(layoutInfo)
            } else {
                CollageLayoutProvider.getLayouts(activity, id).getOrNull(0)?.let {
                    activity.layoutView.setShowCorner(it.showCorner)
                    activity.updateTemplate(it)
                }
            }
        } else {
            // An index past the end of the layout list changes nothing, because getOrNull returns
            // null.
            CollageLayoutProvider.getLayouts(activity, id).getOrNull((index as Number).toInt())?.let {
                activity.layoutView.setShowCorner(it.showCorner)
                activity.updateTemplate(it)
            }
        }
    }
}

private class SelectPhotoHideAction(private val activity: CollageActivity) : () -> Unit {
    override fun invoke() {
        activity.flSelectPhotoContainer.hide()
    }
}

private class FilterSelectHandler(private val activity: CollageActivity) : (Any) -> Unit {
    override fun invoke(filterInput: Any) {
        activity.getFilterInputSource().setInputSource(filterInput as FilterInputSource, true)
        FilterFragment.show(false, activity.getFilterInputSource()) {
            activity.showSaveDialog(false)
        }
    }
}

private class LayoutChangeReceiver(private val activity: CollageActivity) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Runs only once per attach: zoomTo below changes layout, and leaving the listener on
        // would fire it again on every later layout pass.
        view.removeOnLayoutChangeListener(this)

        val hostRect = Rect()
        val viewTargetOnScreen = Rect()

        activity.zoomLayout.getGlobalVisibleRect(hostRect)
        activity.viewAnchorScroll.getGlobalVisibleRect(viewTargetOnScreen)

        // Scale the zoom layout so it fits into 70% of the root height above the scroll anchor
        val gapBetweenHostAndTarget = viewTargetOnScreen.top - hostRect.bottom
        // Worked example: root height 2000, gap 40, anchor height 100 gives 2000 * 0.70 - 40 - 100
        // = 1260; with a zoom layout 1800 tall the scale is 1260 / 1800 = 0.7.
        val availableHeight =
            activity.clRoot.height * 0.70f - gapBetweenHostAndTarget - activity.viewAnchorScroll.height
        val result = availableHeight / activity.zoomLayout.height
        val targetRectRelativeToScaledContent = activity.zoomLayout.getScaledRect(result)
        // Offsets come from the size of the rect at the new scale, so the horizontal offset is
        // half the unused width and the vertical offset is all of the unused height.
        val pivotX =
            (activity.zoomLayout.width - targetRectRelativeToScaledContent.width()) / 2f
        val pivotY =
            activity.zoomLayout.height - targetRectRelativeToScaledContent.height()

        activity.zoomLayout.zoomTo(
            result,
            pivotX,
            pivotY,
        )
    }
}

private class CollageLoadCallback(
    private val counter: Ref.IntRef,
    private val bitmaps: Array<Bitmap?>,
    private val mjs: Array<PhotoSource?>,
    private val paths: Array<String?>,
    private val activity: CollageActivity,
    private val count: Int,
    private val flag: Boolean,
    private val failed: MutableList<PhotoLoadResult>,
) : PhotoLoader.Listener {
    override fun onBitmapLoaded(bitmap: Bitmap?, path: String) {}

    override fun onPathSuccess(
        bitmap: Bitmap?,
        path: String,
        index: Int,
    ) {
        // Counts successes only; the failure path passes the same count with a longer failed list,
        // so the receiver sees both totals on every call.
        counter.element++
        bitmaps[index] = bitmap
        mjs[index] = PhotoSource(path)
        paths[index] = path
        activity.onPhotosLoaded(counter.element, count, flag, paths, failed, mjs, bitmaps)
    }

    override fun onPathFailed(path: String) {
        failed.add(PhotoLoadResult(path, false))
        activity.onPhotosLoaded(
            counter.element,
            count,
            flag,
            paths,
            failed,
            mjs,
            bitmaps
        )
    }
}

private class FilterListHandler(
    private val activity: CollageActivity,
) : (Any) -> Unit {
    override fun invoke(filterInputSourceList: Any) {
        filterInputSourceList as List<FilterInputSource>
        val isEdited = filterInputSourceList.size > 1
        // The list must not be empty, since first() throws on an empty list.
        val onlyVj0 = filterInputSourceList.first()
        // A single entry is applied with the flag set; two or more entries clear it and mark the
        // session as edited.
        activity.getFilterInputSource().setInputSource(onlyVj0, !isEdited)

        FilterFragment.show(isEdited, activity.getFilterInputSource()) {
            activity.showSaveDialog(isEdited)
        }
    }
}

private class BitmapFilterChoice(
    private val activity: CollageActivity,
    private val bitmap: Bitmap,
    private val path: String,
) : (Any, Any) -> Unit {
    override fun invoke(source: Any, index: Any) {
        // Only index 0 acts, and it always targets input slot 1.
        if ((index as Number).toInt() == 0) {
            activity.templateView.updateInput(
                BitmapFilterHandler(
                    bitmap = bitmap,
                    path = path,
                    activity = activity,
                ),
                1,
            )
        }
    }

    private class BitmapFilterHandler(
        private val bitmap: Bitmap,
        private val path: String,
        private val activity: CollageActivity,
    ) : (Any) -> Unit {
        override fun invoke(filterInputSource: Any) {
            filterInputSource as FilterInputSource
            filterInputSource.setBitmap(bitmap)
            filterInputSource.setPath(path)
            activity.getEditorModel().setInputSource(1, filterInputSource)
        }
    }
}

private class PathPickHandler(private val activity: CollageActivity) : (Any, Any) -> Unit {
    override fun invoke(path: Any, isAdded: Any) {
        // The template is restored before the new path is added and the template is picked by
        // count after it, so the count includes the new photo.
        if (isAdded as Boolean) {
            activity.restoreTemplateView()
            activity.onPathSelected(path as String)
            activity.applyTemplateByCount()
            return
        }

        // A false flag means the removal was refused, so nothing is changed and only the message
        // is shown.
        activity.showToast(R.string.msg_keep_one_photo, 2)
    }
}

private class PathReplaceHandler(private val activity: CollageActivity) : (Any, Any) -> Unit {
    override fun invoke(oldPathArg: Any, newPathArg: Any) {
        val oldPath = oldPathArg as String
        val newPath = newPathArg as String

        activity.layoutView.replacePhoto(oldPath, newPath)
        activity.bottomItemView.show()
        activity.bottomItemView.updateItems(
            activity.templateViewCollage.getNumberSuccess() > 1,
            true,
            true,
        )
        activity.showAdsDefault(false)

        activity.inAppEnabled()?.onPhotoReplaced(newPath, oldPath, true)
    }
}
