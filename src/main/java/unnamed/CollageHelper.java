package unnamed;

import android.graphics.Bitmap;

import com.vn.filtersdk.entities.FilterInputSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The editing commands a canvas of photos answers: filters, crop, replace, flips, rotation, skew
 * and resets of the selected photo. Each takes a fallback that runs when the canvas cannot do the
 * command, for example when no photo is selected. DefaultImpls holds the answer of a canvas that
 * has no such step: it just runs the fallback.
 */
public interface CollageHelper {
    void resetCurrent(Function0 onUnsupported);

    void restoreDefault(Function0 onUnsupported);

    void getCurrentSource(Function1 callback, Function0 onUnsupported);

    void replaceBitmap(Bitmap bitmap, String path, Function2 onReplaced, Function0 onUnsupported);

    void undoLast(Function0 onUnsupported);

    void cropSticker(String pathCrop, Bitmap bitmapCrop, Bitmap bitmapOriginal, Function0 onCropped, Function0 onUnsupported);

    void applyDefault(Function0 onUnsupported);

    void redoLast(Function0 onUnsupported);

    void rotateCurrent(Function0 onUnsupported);

    void adjustSkew(float skew, Function0 onUnsupported);

    void resetMatrix(Function0 onUnsupported);

    void flipVertical(Function0 onUnsupported);

    void flipHorizontal(Function0 onUnsupported);

    void setFilterSourceOnSticker(FilterInputSource filterInputSource, Function2 onApplied, Function0 onUnsupported);

    void setRotation(float rotation, Function0 onUnsupported);

    void setBitmapForSticker(Bitmap bitmap, Function0 onSuccess, Function0 onUnsupported);

    void setRotationOutput(Function0 onUnsupported);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void restoreDefault(CollageHelper helper, Function0 onUnsupported) {
            runFallback(onUnsupported);
        }

        public static void undoLast(CollageHelper helper, Function0 onUnsupported) {
            runFallback(onUnsupported);
        }

        public static void redoLast(CollageHelper helper, Function0 onUnsupported) {
            runFallback(onUnsupported);
        }

        public static void rotateCurrent(CollageHelper helper, Function0 onUnsupported) {
            runFallback(onUnsupported);
        }

        public static void resetFilter(CollageHelper helper, Function0 onUnsupported) {
            runFallback(onUnsupported);
        }

        public static void clearFrame(CollageHelper helper, Function0 onUnsupported) {
            runFallback(onUnsupported);
        }

        private static void runFallback(Function0 onUnsupported) {
            if (onUnsupported != null) {
                onUnsupported.invoke();
            }
        }
    }
}
