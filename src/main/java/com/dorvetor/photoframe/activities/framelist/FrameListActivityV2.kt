/*
 * Shows frame categories as tabs over a ViewPager2 pager and opens the tab named by the
 * "frame_category_id" intent extra. Categories from the view model fill a pager adapter and a tab
 * mediator, while offline frames are copied into a FrameViewModel owned by this activity so that
 * the pages can read them. Page selection, a newly available network and a restart each post a
 * request to the pager's current page. If the fragment at that index is not yet a FrameFragment,
 * the request is posted again. A network callback registered in initViews is kept in a field and
 * unregistered in onDestroy.
 */
package com.dorvetor.photoframe.activities.framelist

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.activities.base.BaseActivity
import com.dorvetor.photoframe.api.model.frame.FrameCategory
import com.dorvetor.photoframe.ui.customview.CustomToolbar
import unnamed.BannerAds
import unnamed.FrameListPagerAdapter
import unnamed.FrameFragment
import unnamed.FrameListViewModel
import unnamed.FrameViewModel
import unnamed.PagerUtils
import unnamed.PhotoSettings
import unnamed.ViewIds
import unnamed.hide
import unnamed.show

class FrameListActivityV2 : BaseActivity<FrameListViewModel>() {

    override fun getLayoutId() = R.layout.activity_frame_list_v2

    /**
     * The adapter and the tab labels read this same list, so it is cleared and refilled in place
     * each time the categories emit.
     */
    var categories = mutableListOf<FrameCategory>()

    /**
     * Kept so that onDestroy can unregister the callback; it is null until initViews registers
     * one.
     */
    private var registeredNetworkCallback: ConnectivityManager.NetworkCallback? = null

    override fun getViewModelClass() = FrameListViewModel::class.java

    override fun setupObservers() {
        // The category pages list the device's frames from the screen's shared frame state.
        viewModel.offlineFramesLiveData.observe(this) {
            ViewModelProvider(this).get(FrameViewModel::class.java).frameOfflineList.value = it
        }
        // The progress bar stays visible until categoriesLiveData emits in initViews.
        showProgress()
        viewModel.fetchFrames()
    }

    override fun initExtras() {
        findViewById<CustomToolbar>(ViewIds.toolbar).setOnToolbarListener(object : CustomToolbar.OnToolbarListener {
            override fun onBackClicked() {
                onBackPressed()
            }
        })

        findViewById<ViewPager2>(ViewIds.viewPagerFrame).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectPageDeferred(position, shouldRefresh = false)
            }
        })
    }

    override fun initViews() {
        adView = BannerAds.loadBanner(this, findViewById<FrameLayout>(ViewIds.flAds), PhotoSettings.getInstance(this).isPremium)
        viewModel.categoriesLiveData.observe(this) { list ->
            hideProgress()
            categories.clear()
            categories.addAll(list)
            val adapter = FrameListPagerAdapter(
                categories,
                supportFragmentManager,
                lifecycle
            )
            findViewById<ViewPager2>(ViewIds.viewPagerFrame).apply {
                this.adapter = adapter
            }
            // ViewPager2 rejects an offscreen limit of 0, so an empty category list still gives a
            // limit of 1. Otherwise the limit equals the category count, so every category page is
            // kept alive.
            findViewById<ViewPager2>(ViewIds.viewPagerFrame).offscreenPageLimit = categories.size.coerceAtLeast(1)
            // We create a tabmediator
            findViewById<TabLayout>(ViewIds.tabLayout).let {
                // A new mediator is built and attached on each emission, and its tab text comes
                // from categories[position].
                TabLayoutMediator(it, findViewById(ViewIds.viewPagerFrame)) { tab, position ->
                    val text = categories[position].name
                    tab.customView = createTabView(this@FrameListActivityV2, text)
                }
            }.attach()

            // Example: if the extra is missing it becomes "-1". When no category has that id,
            // firstOrNull returns null, indexOf(null) gives -1, and the pager opens on page 0.
            val categoryId = intent.getStringExtra("frame_category_id") ?: "-1"
            val index = categories.indexOf(categories.firstOrNull { TextUtils.equals(it.frameCategoryId, categoryId) })
            findViewById<ViewPager2>(ViewIds.viewPagerFrame).currentItem = if (index != -1) index else 0
        }

        val activity = this
        // Notifies the current page with a refresh request when a network becomes available.
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // onAvailable runs off the main thread, and selectPageDeferred moves the work onto
                // the pager's UI queue.
                activity.selectPageDeferred(index = findViewById<ViewPager2>(ViewIds.viewPagerFrame).currentItem, shouldRefresh = true)
            }
        }
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // registerDefaultNetworkCallback needs API 24. Older devices instead listen for any
        // network with the internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val networkRequest =
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
        registeredNetworkCallback = networkCallback
    }

    override fun onDestroy() {
        registeredNetworkCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        // Clearing the field means a second call to onDestroy does not unregister the same
        // callback again.
        registeredNetworkCallback = null
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        // When the user comes back to this screen, the visible page reloads its content.
        refreshPageDeferred(findViewById<ViewPager2>(ViewIds.viewPagerFrame).currentItem)
    }

    fun selectPageDeferred(index: Int, shouldRefresh: Boolean) {
        val activity = this
        findViewById<ViewPager2>(ViewIds.viewPagerFrame).post {
            activity.selectPageNow(index, shouldRefresh)
        }
    }

    /**
     * The fragment at the index may not exist yet, for example right after the adapter is set. In
     * that case the request is posted again on every loop pass until a FrameFragment appears.
     */
    private fun selectPageNow(index: Int, shouldRefresh: Boolean) {
        val vp = findViewById<ViewPager2>(ViewIds.viewPagerFrame)
        val f: Fragment? = PagerUtils.getFragment(vp, supportFragmentManager, index)
        if (f is FrameFragment) f.updateSelection(shouldRefresh)
        else selectPageDeferred(index, shouldRefresh)
    }

    fun refreshPageDeferred(index: Int) {
        val activity = this
        findViewById<ViewPager2>(ViewIds.viewPagerFrame).post {
            activity.refreshPageAt(index)
        }
    }

    /**
     * This uses the same post-and-retry pattern as selectPageNow, but it calls refresh instead of
     * updateSelection.
     */
    private fun refreshPageAt(index: Int) {
        val vp = findViewById<ViewPager2>(ViewIds.viewPagerFrame)
        val f: Fragment? = PagerUtils.getFragment(vp, supportFragmentManager, index)
        if (f is FrameFragment) f.refresh()
        else refreshPageDeferred(index)
    }

    fun createTabView(context: Context, categoryName: String): View {
        // The view is inflated with no parent, so the layout params of its root are not applied
        // until the tab adds it.
        val customTabView: View =
            LayoutInflater.from(context).inflate(R.layout.custom_tab_frame, null)
        // The !! throws if the custom_tab_frame layout has no view with this id.
        val tvCategoryName = customTabView.findViewById<TextView>(ViewIds.tvCategoryName)!!
        tvCategoryName.text = categoryName
        return customTabView
    }

    fun showProgress() {
        findViewById<ProgressBar>(ViewIds.progressBar).show()
    }

    fun hideProgress() {
        findViewById<ProgressBar>(ViewIds.progressBar).hide()
    }
}
