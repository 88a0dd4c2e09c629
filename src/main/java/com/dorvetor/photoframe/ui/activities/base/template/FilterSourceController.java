package com.dorvetor.photoframe.ui.activities.base.template;

import android.graphics.Bitmap;

import com.vn.filtersdk.entities.FilterInputSource;

import java.util.List;

import unnamed.Function0;
import unnamed.Function1;
import unnamed.Function2;

/**
 * Supplies image sources to the filter screen. Every result arrives through a callback, not a
 * return value.
 */
public interface FilterSourceController {
    void getPathList(boolean isDisableAllItems, Function1 callbackSuccess);

    void updateFilterInputSource(FilterInputSource filterInputSource, Function2 callbackSuccess);

    void getCurrentFilterInputSource(Function1 callbackSuccess, int position);

    // Default implementations of the interface methods
    abstract class DefaultImpls {
        public static void updateFilterInputSource(FilterSourceController controller, FilterInputSource filterInputSource, Function2 callbackSuccess) {
        }

        /**
         * Default-argument bridge. Bit 1 of mask replaces filterInputSource with null. A non-null
         * marker signals a super call, which is rejected.
         */
        public static void updateFilterInputSource$default(FilterSourceController controller, FilterInputSource filterInputSource, Function2 callbackSuccess, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateFilterInputSource");
            }
            controller.updateFilterInputSource((mask & 1) != 0 ? null : filterInputSource, callbackSuccess);
        }

        public static void onInputSourceChanged(FilterSourceController controller, FilterInputSource filterInputSource, Function1 callbackSuccess) {
        }

        public static void onCreated(FilterSourceController controller) {}

        public static void onDestroyed(FilterSourceController controller) {}

        public static void onAttached(FilterSourceController controller) {}

        public static void onDetached(FilterSourceController controller) {}

        public static void onPrepared(FilterSourceController controller) {}

        public static void getCurrentFilterInputSource(FilterSourceController controller, Function1 callbackSuccess, int position) {
        }

        /**
         * Bit 2 of mask stands for the second parameter: mask 2 calls with position 0 and keeps
         * the given callback.
         */
        public static void getCurrentFilterInputSource$default(FilterSourceController controller, Function1 callbackSuccess, int position, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCurrentFilterInputSource");
            }
            controller.getCurrentFilterInputSource(callbackSuccess, (mask & 2) != 0 ? 0 : position);
        }

        public static void loadPaths(FilterSourceController controller, Function1 callbackSuccess, Function0 callbackFailed) {
        }

        public static void onLoadingStarted(FilterSourceController controller, Function1 callbackSuccess) {
        }

        public static int getMaxItems(FilterSourceController controller) {
            return 2;
        }

        public static void getPathList(FilterSourceController controller, boolean isDisableAllItems, Function1 callbackSuccess) {
        }

        /**
         * Bit 1 defaults isDisableAllItems to false, so getPathList$default(c, true, cb, 1, null)
         * becomes c.getPathList(false, cb). The call goes through the controller, so an overriding
         * implementation still runs.
         */
        public static void getPathList$default(FilterSourceController controller, boolean isDisableAllItems, Function1 callbackSuccess, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPathList");
            }
            controller.getPathList((mask & 1) != 0 ? false : isDisableAllItems, callbackSuccess);
        }

        public static void checkPermissions(FilterSourceController controller, Function1 callbackSuccess) {
        }

        public static boolean isSupported(FilterSourceController controller, int position) {
            return false;
        }

        public static boolean isEmpty(FilterSourceController controller) {
            return false;
        }

        public static void onReleased(FilterSourceController controller) {}

        public static void onShow(FilterSourceController controller) {}

        public static void loadEditorAndSticker(FilterSourceController controller, Function2 callbackEditor, Function1 callbackSticker) {
        }

        public static void onCropSaved(FilterSourceController controller, String pathCrop, Bitmap bitmapResult, Bitmap bitmapFilterSource) {
        }

        public static void onBitmapReady(FilterSourceController controller, int index, Bitmap bitmap) {}

        public static void onBitmapFilterListLoaded(FilterSourceController controller, List bitmapFilterList) {
        }

        public static void saveBitmap(FilterSourceController controller, Bitmap bitmap, String path, Function2 callbackSuccess) {
        }

        public static void onHide(FilterSourceController controller) {}

        public static void onClear(FilterSourceController controller) {}

        public static void onRefresh(FilterSourceController controller) {}

        public static void onScaleChanged(FilterSourceController controller, float scaleX) {}

        public static void onReset(FilterSourceController controller) {}

        public static void onUpdate(FilterSourceController controller) {}
    }
}
