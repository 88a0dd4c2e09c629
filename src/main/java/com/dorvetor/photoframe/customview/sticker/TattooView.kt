/*
 * Shows a sticker picker: a tab strip and a ViewPager2 with one page per sticker category, plus
 * add and done buttons. Startup fills the pager at once with only the built-in emoji category,
 * then fills it again with that category plus whatever StickerLoader passes back. Each rebuild
 * copies the categories into stickerCategories, which bindTab reads when it draws tab icons.
 * Selection requests are posted to the pager and retried until the page's StickerPageFragment
 * exists. Sticker picks from the pages come back through OnTattooViewListener and are forwarded to
 * onTattooViewListener.
 */
package com.dorvetor.photoframe.customview.sticker

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.ViewIds
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.sticker.ItemSticker
import com.dorvetor.photoframe.api.model.sticker.StickerCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class TattooView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), OnTattooViewListener, CoroutineScope {

  private val stickerMapping = StickerMapper.create()
  private val stickerCategories = ArrayList<StickerCategory>()
  private val stickerRepository = FrameDatabase.instance().stickerRepository()
  /**
   * A SupervisorJob lets a failing child coroutine end without cancelling the other children.
   */
  private val job = SupervisorJob()
  private var showAdd = false
  private var tabMediator: TabLayoutMediator? = null
  var number = 0
  var onTattooViewListener: OnTattooViewListener? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.tattoo_view, this, true)
    // This runs in coroutineContext, so on the main thread. The empty list gives an emoji-only
    // pager straight away, and the loader's result replaces it.
    launch {
      setupViewPager(arrayListOf())
      StickerLoader.load(context, stickerRepository, stickerMapping) { setupViewPager(it) }
    }
    if (attrs != null) {
      val array = context.obtainStyledAttributes(attrs, R.styleable.TattooView)
      // Reads index 0 of the TattooView styleable. The button is hidden unless the XML sets this
      // to true.
      showAdd = array.getBoolean(0, false)
      array.recycle()
    }
    if (showAdd) findViewById<AppCompatImageView>(ViewIds.imageAdd).visibility = View.VISIBLE
    else findViewById<AppCompatImageView>(ViewIds.imageAdd).visibility = View.GONE
    findViewById<AppCompatImageView>(ViewIds.imageAdd).setOnClickListener { onAddClick() }
    findViewById<AppCompatImageView>(ViewIds.imageDone).setOnClickListener { onDoneClick() }
    findViewById<ViewPager2>(ViewIds.viewPagerSticker).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        // Passing false means that selecting a page by swiping attaches this view as that page's
        // listener with the flag cleared.
        postSelect(position, false)
      }
    })
    elevation = 12F
  }

  private fun onAddClick() {
    // The add button hides this whole view before it reports onClosed.
    visibility = GONE
    onTattooViewListener?.onClosed()
  }

  private fun onDoneClick() {
    notifyDone()
  }

  private fun setupViewPager(list: MutableList<StickerCategory>) {
    launch(Dispatchers.Main) {
      // The built-in emoji category is always the first tab
      val category = StickerCategory(null, null, 0, null, null, "file:///android_asset/category/st_category_emoji.svg", false)
      // The caller's list is changed in place. Both branches put the emoji category at index 0.
      if (list.isEmpty()) list.add(category) else list.add(0, category)
      stickerCategories.clear()
      stickerCategories.addAll(list)
      // Setting the limit to the category count keeps pages around after they scroll off screen.
      findViewById<ViewPager2>(ViewIds.viewPagerSticker).offscreenPageLimit = stickerCategories.size
      // The old mediator is detached before the adapter is replaced, so that the tabs are rebuilt
      // only from the new adapter.
      tabMediator?.detach()
      findViewById<ViewPager2>(ViewIds.viewPagerSticker).adapter =
        StickerPagerAdapter(stickerCategories, (context as AppCompatActivity).supportFragmentManager, (context as AppCompatActivity).lifecycle)
      tabMediator = TabLayoutMediator(findViewById(ViewIds.tabLayout), findViewById(ViewIds.viewPagerSticker)) { tab: TabLayout.Tab, position: Int ->
        bindTab(tab, position)
      }
      tabMediator?.attach()
    }
  }

  private fun bindTab(tab: TabLayout.Tab, position: Int) {
    // A non-empty thumbnailUrl is loaded as a plain string. Otherwise iconPath is parsed into a
    // Uri first.
    if (!TextUtils.isEmpty(stickerCategories[position].thumbnailUrl)) {
      tab.customView = createTabView(context, stickerCategories[position].thumbnailUrl, true)
    } else {
      tab.customView = createTabView(context, stickerCategories[position].iconPath, false)
    }
  }

  private fun createTabView(context: Context, s: String?, asString: Boolean): View {
    val tabView = LayoutInflater.from(context).inflate(R.layout.custom_tab_tattoo, null)
    val tab = tabView.findViewById<AppCompatImageView>(ViewIds.imageView)
    if (asString)
      Glide.with(context)
        .load(s)
        .error(R.drawable.effect_frame_error)
        .into(tab)
    else Glide.with(context)
      .load(Uri.parse(s))
      .error(R.drawable.effect_frame_error)
      .into(tab)
    return tabView
  }

  private fun applySelect(position: Int, flag: Boolean) {
    val fragment = ViewPagerUtils.getFragment(findViewById<ViewPager2>(ViewIds.viewPagerSticker), (context as AppCompatActivity).supportFragmentManager, position)
    // The page's fragment may not exist yet, for example just after the adapter was replaced. In
    // that case the request is posted again and tried on a later pass of the message loop.
    if (fragment is StickerPageFragment) {
      fragment.attachListener(this, flag)
    } else {
      postSelect(position, flag)
    }
  }

  private fun applySelectNoListener(position: Int, flag: Boolean) {
    val fragment = ViewPagerUtils.getFragment(findViewById<ViewPager2>(ViewIds.viewPagerSticker), (context as AppCompatActivity).supportFragmentManager, position)
    if (fragment is StickerPageFragment) {
      // This path only applies the flag and does not attach a listener.
      fragment.applyFlag(flag)
    } else {
      postSelectNoListener(position, flag)
    }
  }

  fun postSelect(position: Int, flag: Boolean) {
    // Posting waits until the work already queued on the pager, such as layout and fragment
    // creation, has run.
    findViewById<ViewPager2>(ViewIds.viewPagerSticker).post {
      applySelect(position, flag)
    }
  }

  fun postSelectNoListener(position: Int, flag: Boolean) {
    findViewById<ViewPager2>(ViewIds.viewPagerSticker).post {
      applySelectNoListener(position, flag)
    }
  }

  override fun onStickerSelected(itemSticker: ItemSticker) {
    onTattooViewListener?.onStickerSelected(itemSticker)
  }

  override fun onClosed() {
    // These calls are not forwarded to onTattooViewListener. Only notifyDone reports done to it.
    super.onClosed()
  }

  override fun onDone() {
    super.onDone()
  }

  override fun onStickersSelected(stickerList: List<ItemSticker>) {
    onTattooViewListener?.onStickersSelected(stickerList)
  }

  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Main + job

  fun notifyDone() {
    onTattooViewListener?.onDone()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancelling the job stops the loader coroutine and any setupViewPager still pending, so
    // nothing touches a view that is detached.
    job.cancel()
  }

  fun reselect(flag: Boolean) {
    // Applies the flag to the page shown now without attaching a listener again.
    postSelectNoListener(findViewById<ViewPager2>(ViewIds.viewPagerSticker).currentItem, flag)
  }

}
