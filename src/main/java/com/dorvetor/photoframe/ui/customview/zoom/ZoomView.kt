/*
 * Hosts a ScaleContainer as child 0, scales it about its top-left corner, and keeps it sized to
 * cover its children and the visible area. adjustContentBounds rebases the children to start at
 * zero and moves the container the opposite way, so nothing appears to move. The container
 * translation lives in companion fields shared by every ZoomView, and applyTransform reads it
 * back.
 */
package com.dorvetor.photoframe.ui.customview.zoom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.abs

class ZoomView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var scale = 1f

    /**
     * Position of the visible area in the container's coordinates; it moves opposite to the
     * children, and rectFrame is moved to it.
     */
    private val offset = PointF()

    private var viewWidth = 0
    private var viewHeight = 0

    companion object {
        var savedTranslationX = 0.0f
        var savedTranslationY = 0.0f
    }

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = DecelerateInterpolator()
    }
    private val animationDuration: Int = 300

    init {
        layoutParams = LayoutParams(-1, -1)

        // Turned off so a scaled or translated container still draws outside this view's bounds.
        clipChildren = false
        clipToPadding = false

        // Posted so the container has been laid out and its size is known; until then viewWidth
        // and viewHeight are 0.
        post {
            viewWidth = getContainer().width
            viewHeight = getContainer().height
            offset.x = 0f
            offset.y = 0f
        }
    }

    private fun setScaleFactor(scaleFactor: Float) {
        scale = scaleFactor
        applyTransform()
        adjustContentBounds()
    }

    fun applyTransform() {
        val container = getContainer()
        container.scaleX = scale
        container.scaleY = scale
        // A pivot at (0, 0) puts a child at local x on screen at translationX + scale * x, which
        // adjustContentBounds relies on.
        container.pivotX = 0f
        container.pivotY = 0f
        container.translationX =  savedTranslationX
        container.translationY =  savedTranslationY
    }

    fun getContainer(): ScaleContainer {
        return getChildAt(0) as ScaleContainer
    }

    fun adjustContentBounds() {
        val container = getContainer()
        val rect = RectF()
        rect.left = offset.x
        rect.top = offset.y
        rect.right = viewWidth.toFloat()
        rect.bottom = viewHeight.toFloat()

        var r = 0f
        var b = 0f

        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)

            if (child.translationX < rect.left) {
                rect.left = child.translationX
            }

            if (child.translationY < rect.top) {
                rect.top = child.translationY
            }

            r = child.translationX + child.width
            b = child.translationY + child.height

            if (r > rect.right) {
                rect.right = r
            }

            if (b > rect.bottom) {
                rect.bottom = b
            }
        }

        // Keeps the visible area at offset covered, even when every child lies inside it or there
        // are no children.
        rect.union(offset.x, offset.y, offset.x + viewWidth, offset.y + viewHeight)

        container.layoutParams.width = rect.width().toInt()
        container.layoutParams.height = rect.height().toInt()

        if (rect.left < 0) {
            // The shifts cancel on screen: with left = -50 and scale 2, a child at -50 moves to 0
            // while the container moves by -100, so the child stays at its old on-screen position.
            container.translationX = container.translationX - abs(rect.left * scale)
            // shift offset
            offset.offset(abs(rect.left), 0f)

            // update all children
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                child.translationX = child.translationX + abs(rect.left)
            }
        } else {
            // With left >= 0 the same rebasing runs the other way, pulling the children back to
            // start at 0.
            container.translationX = container.translationX + abs(rect.left * scale)
            offset.offset(-abs(rect.left), 0f)

            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                child.translationX = child.translationX - abs(rect.left)
            }
        }

        if (rect.top < 0) {
            container.translationY = container.translationY - abs(rect.top * scale)
            // shift offset
            offset.offset(0f, abs(rect.top))

            // update all children
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                child.translationY = child.translationY + abs(rect.top)
            }
        } else {
            container.translationY = container.translationY + abs(rect.top * scale)
            offset.offset(0f, -abs(rect.top))

            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                child.translationY = child.translationY - abs(rect.top)
            }
        }

        // Stored so the next applyTransform, in this or any other ZoomView, restores this
        // translation.
        savedTranslationX = container.translationX
        savedTranslationY = container.translationY
        // adjust rect frame
        getContainer().rectFrame.offsetTo(offset.x, offset.y)
        container.requestLayout()
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Consumes every touch that reaches this view, so the parent's onTouchEvent does not get
        // it.
        return true
    }

}
