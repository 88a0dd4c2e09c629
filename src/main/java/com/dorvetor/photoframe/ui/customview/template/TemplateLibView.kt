/*
 * Shows templates in a two-row, sideways-scrolling grid and selects one by icon name or as the
 * default. The view is its own lifecycle owner, so the view model's template lists reach it only
 * while it is attached, and each list is appended to the one handed to the adapter. applyIcon
 * calls made before any templates exist are queued and answered with null, and the newest one is
 * replayed later through callbackSelected.
 */
package com.dorvetor.photoframe.ui.customview.template

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvetor.photoframe.application.MyApplication
import unnamed.TemplateItem
import unnamed.TemplateLibAdapter
import unnamed.TemplateLibBinding
import unnamed.TemplateLibViewModel
import java.util.LinkedList

class TemplateLibView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), LifecycleOwner {

    /**
     * Filled only by the LiveData observer; while it is empty, applyIcon queues requests instead
     * of asking the adapter.
     */
    private val templates = mutableListOf<TemplateItem>()
    /**
     * Shared with the nearest view-tree ViewModelStoreOwner when one is found; otherwise a new
     * instance is built on the application object and is tied to no store.
     */
    private val viewModel: TemplateLibViewModel by lazy {
        val storeOwner = findViewTreeViewModelStoreOwner()
        if (storeOwner != null) ViewModelProvider(storeOwner).get(
            TemplateLibViewModel::class.java
        ) else TemplateLibViewModel(MyApplication.getInstance())
    }
    /**
     * Pending (icon name, fromCrop) requests from applyIcon; the observer uses the last one and
     * drops the rest.
     */
    private val queue = LinkedList<Pair<String, Boolean>>()
    private lateinit var binding: TemplateLibBinding
    private lateinit var adapter: TemplateLibAdapter

    private val lifecycleRegistry = LifecycleRegistry(this)
    var callbackSelected: ((Int, Boolean) -> Unit)? = null

    init {
        binding = TemplateLibBinding.inflate(LayoutInflater.from(context), this, true)

        adapter = TemplateLibAdapter(context, templates) { position, selected ->
            callbackSelected?.invoke(position, selected)
        }
        binding.recyclerTemplate.adapter = adapter
        // Span count 2 with HORIZONTAL orientation gives two rows that scroll sideways.
        binding.recyclerTemplate.layoutManager = GridLayoutManager(context, 2, HORIZONTAL, false)
        disableItemAnimation(binding.recyclerTemplate)

        binding.buttonHide.setOnClickListener {
            visibility = GONE
        }

        val templateLiveData = viewModel.templatesLiveData()
        // Delivery waits until the lifecycle reaches RESUMED on attach. Each delivered list is
        // appended, and only the newest queued request is replayed; the replay reports the
        // position with selected set to false.
        templateLiveData.observe(this) { templateList ->
            templates.addAll(templateList)

            // Replay a request that arrived before the templates were loaded
            queue.pollLast()?.also { queue.clear() }?.run {
                applyIcon(first, second) { _, position ->
                    callbackSelected?.invoke(position, false)
                }
            }
        }
    }

    fun getSelectedItem(callback: (TemplateItem?) -> Unit) {
        callback(adapter.getSelectedItem())
    }

    fun applyIcon(iconName: String, fromCrop: Boolean, callback: (TemplateItem?, Int) -> Unit) {
        // Before the first list arrives the caller gets (null, 0) at once; the real answer comes
        // later only through callbackSelected.
        if (templates.isEmpty()) {
            queue.add(Pair(iconName, fromCrop))
            callback.invoke(null, 0)
        } else if (TextUtils.isEmpty(iconName)) {
            adapter.selectDefault(fromCrop = fromCrop) { item, position ->
                if (position > 0) {
                    // Posted so the scroll runs after any pending layout of the grid; position 0
                    // is never scrolled to.
                    binding.recyclerTemplate.post {
                        binding.recyclerTemplate.scrollToPosition(position)
                    }
                }
                callback.invoke(item, position)
            }
        } else {
            adapter.selectByIcon(iconName, fromCrop) { item, position ->
                if (position > 0) {
                    binding.recyclerTemplate.post {
                        binding.recyclerTemplate.scrollToPosition(position)
                    }
                }
                callback.invoke(item, position)
            }
        }
    }

    /**
     * Returns the same RecyclerView for chaining; only a SimpleItemAnimator has change animations
     * to switch off, so any other animator is left as it is.
     */
    fun <T : RecyclerView> disableItemAnimation(recyclerView: T): T {
        val itemAnimator = recyclerView.itemAnimator
        // Turn off the change animations of the item animator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        return recyclerView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // CREATED pauses delivery to the observer registered in init until the view is attached again.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    fun setNumberImage(number: Int, isReset: Boolean = false) {
        // Caps the count at 20: 25 becomes 20 and 7 stays 7, while zero or negative values pass
        // through unchanged.
        val value = if (number > 20) 20 else number
        adapter.reset()
        viewModel.setNumber(value, isReset)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
