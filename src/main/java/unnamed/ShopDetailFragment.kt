package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.ErrorModel
import com.dorvetor.photoframe.api.model.ShopTitle
import com.dorvetor.photoframe.api.model.background.BackgroundCategory
import com.dorvetor.photoframe.api.model.sticker.StickerCategory
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity
import com.dorvetor.photoframe.ui.activities.selected.model.CollageData

class ShopDetailFragment :
    BaseViewBindingFragment<ShopDetailViewModel, FragmentShopDetailBinding>() {

    /**
     * The lazy defers reading binding until the base class first asks for the view.
     */
    val recyclerLazy = lazy { binding.recyclerDetail }
    val progressBarLazy = lazy { binding.progressBar }

    private val items: MutableList<Any> = mutableListOf()

    private var adapter: ShopDetailAdapter? = null

    companion object {
        fun newInstance(isMiniShop: Boolean = false): ShopDetailFragment {
            val shopDetailFragment = ShopDetailFragment()
            val args = Bundle()
            // This key is read back in observeViewModel.
            args.putBoolean("is_mini_shop", isMiniShop)
            shopDetailFragment.arguments = args
            return shopDetailFragment
        }
    }

    private fun reloadDetails() {
        val adapter = adapter ?: return
        // More than two rows means detail items exist beyond the title and error rows, so the list
        // refreshes at once. Otherwise the network is checked first, and the list refreshes
        // whether the check succeeds or fails.
        if (adapter.itemCount > 2) {
            setLoading(false)
            this.adapter?.refresh()
        } else {
            checkNetworkThen({
                setLoading(false)
                this@ShopDetailFragment.adapter?.refresh()
            }, { networkError ->
                setLoading(false)
                this@ShopDetailFragment.adapter?.refresh()
            }, false)
        }
    }

    private fun handleDownloadClick() {
        // Content that is already downloaded and up to date needs only the permission check before
        // it opens.
        if (viewModel.isDownloaded() && !viewModel.hasUpdate()) {
            checkPermission {
                if (it) {
                    openSelectedActivity()
                }
            }
        } else {
            // items[0] is read below, so an empty list means there is no title to download.
            if (items.isEmpty()) return
            runWithNetwork({
                val shopTitle = items[0] as? ShopTitle ?: return@runWithNetwork
                // The bar is reset to 0 before a new download so it does not show the previous
                // percentage.
                updateProgress()
                // The update path skips the premium check and downloads straight away.
                if (viewModel.isDownloaded() && viewModel.hasUpdate()) {
                    binding.progressViewDownload.show()
                    binding.llDetailDownload.hide()
                    startDownloadTitle(shopTitle)
                } else {
                    if (PremiumStore.getInstance(context ?: return@runWithNetwork).isPremium()) {
                        binding.progressViewDownload.show()
                        binding.llDetailDownload.hide()
                        startDownloadTitle(shopTitle)
                    } else {
                        // For a non-premium user, c() == 1 opens the selector, c() == 2 shows ads,
                        // and any other value downloads directly.
                        when (shopTitle.c()) {
                            1 -> frameSelector?.selectItem(shopTitle)
                            2 -> frameSelector?.setShowAds(true)
                            else -> {
                                binding.progressViewDownload.show()
                                binding.llDetailDownload.hide()
                                startDownloadTitle(shopTitle)
                            }
                        }
                    }
                }
            }, {
                // If there is no network, the button goes back to the state that matches the view
                // model.
                updateDownloadButtonState()
            })
        }
    }

    private fun startDownloadTitle(shopTitle: ShopTitle) {
        // TextUtils.isEmpty is also true for null, so i() is used whenever h() is null or empty.
        val file = if (TextUtils.isEmpty(shopTitle.h())) {
            shopTitle.i()
        } else {
            shopTitle.h()
        }
        // The same DownloadData goes to startDownloadPro when j() is true and to startDownload
        // otherwise.
        if (shopTitle.j()) {
            viewModel.startDownloadPro(
                DownloadData(
                    id = shopTitle.a(),
                    fileUrl = file,
                    folder = shopTitle.d(),
                    version = shopTitle.g()
                )
            )
        } else {
            viewModel.startDownload(
                DownloadData(
                    id = shopTitle.a(),
                    fileUrl = file,
                    folder = shopTitle.d(),
                    version = shopTitle.g()
                )
            )
        }
    }

    override fun createBinding(): FragmentShopDetailBinding {
        return FragmentShopDetailBinding.inflate(layoutInflater)
    }

    private fun loadBackgroundCategory(backgroundCategory: BackgroundCategory) {
        // Any running download is cancelled before the list is replaced with the new category.
        stickerViewModel?.cancelDownload()

        items.clear()
        // The list is cleared and the adapter notified before the new rows are added, so the
        // adapter never shows stale detail items under the new title.
        activity?.runOnUiThread { adapter?.notifyDataSetChanged() }

        setLoading(true)
        // The download button stays hidden until detail data arrives and updateDownloadButtonState
        // shows it again.
        binding.llDetailDownload.hide()
        val shopTitle = ShopTitle(
            backgroundCategory.b(),
            backgroundCategory.e() ?: "",
            backgroundCategory.s(),
            backgroundCategory.r(),
            backgroundCategory.k(),
            backgroundCategory.p(),
            false,
            backgroundCategory.g(),
            backgroundCategory.h(),
            backgroundCategory.i()
        )
        items.add(shopTitle)
        // The error row is always second, after the title. Other code treats more than two items
        // as loaded details.
        items.add(ErrorModel())

        viewModel.loadBackgroundCategory(
            backgroundCategory.b()
        )
    }

    private fun loadStickerCategory(stickerCategory: StickerCategory) {
        stickerViewModel?.cancelDownload()

        items.clear()
        activity?.runOnUiThread { adapter?.notifyDataSetChanged() }

        setLoading(true)
        binding.llDetailDownload.hide()
        val shopTitle = ShopTitle(
            stickerCategory.m(),
            stickerCategory.g() ?: "",
            stickerCategory.r(),
            stickerCategory.q(),
            stickerCategory.d(),
            stickerCategory.p(),
            true,
            stickerCategory.i(),
            stickerCategory.j(),
            stickerCategory.e()
        )
        items.add(shopTitle)
        items.add(ErrorModel())

        viewModel.loadStickerCategory(
            stickerCategory.m(),
            stickerCategory.b() ?: ""
        )
    }

    fun updateProgress(progress: Int = 0) {
        // For example, progress 40 gives the label "<loading text> 40 %".
        binding.progressViewDownload.progress = progress
        binding.progressViewDownload.labelText =
            getString(R.string.text_loading) + " " + progress + " %"
    }

    private fun updateDownloadButtonState() {
        if (viewModel.isDownloaded()) {
            binding.llDetailDownload.setBackgroundResource(R.drawable.selector_background_download_v2)
            if (viewModel.hasUpdate()) {
                binding.btnUse.setTextTitle(getString(R.string.text_update))
                binding.btnUse.setResIcon(R.drawable.ic_update)
            } else {
                binding.btnUse.setTextTitle(getString(R.string.text_use))
                binding.btnUse.setResIcon(0)
            }
            // The button is shown only once the title and error rows are both present.
            if (items.size > 1) {
                binding.llDetailDownload.show()
            } else {
                binding.llDetailDownload.hide()
            }
            binding.progressViewDownload.hide()
        } else if (viewModel.isDownloading()) {
            binding.llDetailDownload.hide()
            binding.progressViewDownload.show()
        } else {
            val context = this.context
            if (context != null) {
                if (PremiumStore.getInstance(context).isPremium()) {
                    binding.btnUse.setTextTitle(getString(R.string.text_download))
                    binding.llDetailDownload.setBackgroundResource(R.drawable.selector_background_download_v3)
                    binding.btnUse.setResIcon(R.drawable.selector_ic_download)
                } else {
                    binding.btnUse.setTextTitle(getString(R.string.text_download))
                    binding.llDetailDownload.setBackgroundResource(R.drawable.selector_background_download_v3)
                    // For a non-premium user, download type 2 shows the free-trial text with the
                    // VIP icon, type 1 shows the video icon, and any other type shows the plain
                    // download icon.
                    when (viewModel.getDownloadType()) {
                        2 -> {
                            binding.btnUse.setTextTitle(getString(R.string.text_free_trial))
                            binding.btnUse.setResIcon(R.drawable.ic_vip)
                        }
                        1 -> {
                            binding.btnUse.setResIcon(R.drawable.selector_ic_video)
                        }
                        else -> {
                            binding.btnUse.setResIcon(R.drawable.selector_ic_download)
                        }
                    }
                }
            }
            if (items.size > 1) {
                binding.llDetailDownload.show()
            } else {
                binding.llDetailDownload.hide()
            }
            binding.progressViewDownload.hide()
        }
    }

    override fun getViewModelClass(): Class<ShopDetailViewModel> {
        return ShopDetailViewModel::class.java
    }

    override fun openSelectedActivity() {
        val context = this.context ?: return
        // In single mode, the choice is reported to stickerViewModel and no activity is launched.
        if (viewModel.isSingleMode()) {
            val shopTitle = items[0] as? ShopTitle
            if (shopTitle != null) {
                if (shopTitle.j()) {
                    stickerViewModel?.updateDownload(true, shopTitle.a())
                } else {
                    stickerViewModel?.updateDownload(false, shopTitle.a())
                }
            }
        } else {
            val intent = Intent(context, MultiSelectedActivity::class.java)
            val shopTitle = items[0] as? ShopTitle
            if (shopTitle != null) {
                // CollageData uses type 1 when j() is true and type 3 otherwise. If items[0] is
                // not a ShopTitle, the intent is launched with no collage bundle.
                if (shopTitle.j()) {
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "KEY_COLLAGE_DATA", CollageData(
                            1, shopTitle.a()
                        )
                    )
                    intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "KEY_COLLAGE_DATA", CollageData(
                            3, itemId = shopTitle.a()
                        )
                    )
                    intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
                }
            }
            // SINGLE_TOP with CLEAR_TOP reuses an existing MultiSelectedActivity and closes the
            // activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            selectedLauncher.launch(intent)
        }
    }

    override fun setupClickListeners() {
        super.setupClickListeners()
        binding.btnStop.setOnClickListener {
            stickerViewModel?.stopDownload()
        }
        binding.btnUse.setOnClickListener {
            handleDownloadClick()
        }
        binding.llDetailDownload.setOnClickListener {
            handleDownloadClick()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        arguments?.let {
            // getBoolean returns false when the key is absent, so a fragment built without
            // newInstance acts as a full shop.
            viewModel.setMiniShop(it.getBoolean("is_mini_shop"))
        }

        stickerViewModel?.stickerCategoryLiveData()
            ?.observe(viewLifecycleOwner, Observer { stickerCategory ->
                stickerCategory ?: return@Observer
                loadStickerCategory(stickerCategory)
            })
        stickerViewModel?.backgroundCategoryLiveData()
            ?.observe(viewLifecycleOwner, Observer { backgroundCategory ->
                backgroundCategory ?: return@Observer
                loadBackgroundCategory(backgroundCategory)
            })
        stickerViewModel?.downloadStateLiveData()
            ?.observe(viewLifecycleOwner, Observer { hashMapStickerState ->
                hashMapStickerState ?: return@Observer
                val stateIterator = hashMapStickerState.iterator()
                while (stateIterator.hasNext()) {
                    val stickerState = stateIterator.next().value
                    // Only states whose d() matches the pending background or sticker id affect
                    // this screen. All other states just clear the download flag.
                    if (TextUtils.equals(
                            stickerState.d(),
                            viewModel.pendingBackgroundId()
                        ) || TextUtils.equals(
                            stickerState.d(), viewModel.pendingStickerId()
                        )
                    ) {
                        // The flag is set for any matching state and cleared below once b()
                        // reports the download finished.
                        viewModel.setDownloadFlag(true)
                        when (stickerState.g()) {
                            0 -> {
                                if (stickerState.a()) {
                                    val context = this@ShopDetailFragment.context
                                    if (context != null) {
                                        when (stickerState.f()) {
                                            ApiHelper.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(context, R.string.text_please_check_time, 5)
                                            ApiHelper.NetworkError.SUCCESS -> ToastUtils.show(context, R.string.text_download_sticker_failed, 5)
                                            else -> ToastUtils.show(context, R.string.check_network_connection, 5)
                                        }
                                    }
                                }
                            }
                            2 -> {
                                if (stickerState.a()) {
                                    val context = this@ShopDetailFragment.context
                                    if (context != null) {
                                        when (stickerState.f()) {
                                            ApiHelper.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(context, R.string.text_please_check_time, 5)
                                            ApiHelper.NetworkError.SUCCESS -> ToastUtils.show(context, R.string.text_download_background_failed, 5)
                                            else -> ToastUtils.show(context, R.string.check_network_connection, 5)
                                        }
                                    }
                                }
                            }
                        }
                        // When b() is true the download flag is cleared again, and the button is
                        // redrawn from the view model's current download state.
                        if (stickerState.b()) {
                            viewModel.setNeedRefresh(true)
                            viewModel.setStickerFlag(false)
                            viewModel.setDownloadFlag(false)
                            updateDownloadButtonState()
                        }
                        updateProgress(stickerState.e())
                        // Entries where a() or b() is true are removed from the delivered map, so
                        // a later emission of the same map does not show their toast or progress
                        // again.
                        if (stickerState.a() || stickerState.b()) {
                            stateIterator.remove()
                        }
                    } else {
                        viewModel.setDownloadFlag(false)
                    }
                }
            })

        viewModel.detailLiveData().observe(viewLifecycleOwner, Observer { detail ->
            detail ?: return@Observer
            // The title and error rows built by loadStickerCategory or loadBackgroundCategory are
            // kept at the front, and only the detail items after them are replaced.
            val shopTitle = items.firstOrNull { it is ShopTitle }
            val error = items.firstOrNull { it is ErrorModel }
            items.clear()
            shopTitle?.let { items.add(it) }
            error?.let { items.add(it) }
            // b() is used when it has any entries, and a() is used otherwise.
            if (detail.b().isNotEmpty()) {
                if (TextUtils.isEmpty(viewModel.searchKeyword())) {
                    items.addAll(detail.b())
                } else {
                    // With a search keyword, only whole rows of four are shown. For example, 10
                    // results give grid = 2 and show 8 items, and 3 results give grid = 0 and show
                    // none.
                    val grid = detail.b().size / 4
                    if (grid > 0) items.addAll(
                        detail.b().subList(
                            0, grid * 4
                        )
                    )
                }
            } else {
                if (TextUtils.isEmpty(viewModel.searchKeyword())) {
                    items.addAll(detail.a())
                } else {
                    val grid = detail.a().size / 4
                    if (grid > 0) items.addAll(
                        detail.a().subList(
                            0, grid * 4
                        )
                    )
                }
            }
            updateDownloadButtonState()

            adapter?.setKeyword(viewModel.searchKeyword())
            reloadDetails()
        })

        activity?.let {
            // The adapter is given the same list instance as items, so every clear or add here
            // must be followed by a notify or refresh before the grid is drawn again.
            adapter = ShopDetailAdapter(it, items) {
                ApiHelper.checkConnection({}, { networkError ->
                    val context = this@ShopDetailFragment.context
                    if (context != null) {
                        when (networkError) {
                            ApiHelper.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(context, R.string.text_please_check_time, 2)
                            else -> ToastUtils.show(context, R.string.check_network_connection, 2)
                        }
                    }
                }, it)
            }
            binding.recyclerDetail.adapter = adapter
            val gridLayoutManager = GridLayoutManager(it, 4)
            binding.recyclerDetail.layoutManager = gridLayoutManager
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = adapter?.getItemViewType(position)
                    // Title and error rows span the full grid width
                    return if (viewType == 0 || viewType == 2) 4 else 1
                }
            }
            RecyclerFixer.fix(binding.recyclerDetail)
        }

        viewModel.downloadProgressLiveData()
            .observe(viewLifecycleOwner, Observer { mapItemProgress ->
                mapItemProgress ?: return@Observer
                // The copy is taken before the loop below removes finished entries, so
                // stickerViewModel receives every entry, including those that end in this update.
                stickerViewModel?.setItemProgress(mapItemProgress.clone() as HashMap<String, BaseDownloadViewModel.ItemProgress>)

                val iterator = mapItemProgress.iterator()
                while (iterator.hasNext()) {
                    val itemProgressValue = iterator.next().value
                    when (itemProgressValue.g()) {
                        0 -> {
                            if (itemProgressValue.a()) {
                                val context = this@ShopDetailFragment.context
                                if (context != null) {
                                    when (itemProgressValue.f()) {
                                        ApiHelper.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(context, R.string.text_please_check_time, 5)
                                        ApiHelper.NetworkError.SUCCESS -> ToastUtils.show(context, R.string.text_download_sticker_failed, 5)
                                        else -> ToastUtils.show(context, R.string.check_network_connection, 5)
                                    }
                                }
                            }
                        }
                        2 -> {
                            if (itemProgressValue.a()) {
                                val context = this@ShopDetailFragment.context
                                if (context != null) {
                                    when (itemProgressValue.f()) {
                                        ApiHelper.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(context, R.string.text_please_check_time, 5)
                                        ApiHelper.NetworkError.SUCCESS -> ToastUtils.show(context, R.string.text_download_background_failed, 5)
                                        else -> ToastUtils.show(context, R.string.check_network_connection, 5)
                                    }
                                }
                            }
                        }
                    }
                    if (itemProgressValue.b()) {
                        viewModel.setNeedRefresh(true)
                        viewModel.setStickerFlag(false)
                        updateDownloadButtonState()
                    }
                    updateProgress(itemProgressValue.e())
                    if (itemProgressValue.a() || itemProgressValue.b()) {
                        iterator.remove()
                    }
                }
            })
        viewModel.connectLiveData().observe(viewLifecycleOwner, Observer { isConnect ->
            if (isConnect == true) {
                stickerViewModel?.stickerCategoryLiveData()?.value?.let {
                    // Details are already loaded beyond the title and error rows
                    if (items.size > 2) return@Observer

                    loadStickerCategory(it)
                }
                stickerViewModel?.backgroundCategoryLiveData()?.value?.let {
                    // Details are already loaded beyond the title and error rows
                    if (items.size > 2) return@Observer

                    loadBackgroundCategory(it)
                }
            }
        })


        frameSelector?.unlockLiveData()
            ?.observe(viewLifecycleOwner, Observer { typeUnlock ->
                when (typeUnlock.c()) {
                    UnlockType.ADS -> {
                        val shopTitle = typeUnlock.d() as ShopTitle? ?: return@Observer
                        (activity as? BaseActivity)?.showConsentThenLoadAd { typeShowAds ->
                            when (typeShowAds) {
                                BaseActivity.AdResult.SUCCESS -> {
                                    if (shopTitle.j()) {
                                        // After a successful ad, updateUnlock gets 3 when j() is
                                        // true and 2 otherwise.
                                        viewModel.updateUnlock(3, shopTitle.a())
                                    } else {
                                        viewModel.updateUnlock(2, shopTitle.a())
                                    }
                                    // The download type is reset on both the view model and the
                                    // title, so the button no longer shows the ad or trial state
                                    // after unlocking.
                                    if (viewModel.getDownloadType() > 0) {
                                        viewModel.setDownloadType(0)
                                        shopTitle.k(0)
                                    }
                                    startDownloadTitle(shopTitle)
                                    frameSelector?.hideSelector()
                                }
                                BaseActivity.AdResult.FAILED -> {
                                    // showError gets true for a timeout and false for other
                                    // failures.
                                    frameSelector?.showError(false)
                                }
                                BaseActivity.AdResult.TIMEOUT -> {
                                    frameSelector?.showError(true)
                                }
                                BaseActivity.AdResult.CANCEL -> {
                                    frameSelector?.hideSelector()
                                }
                                else -> {}
                            }
                        }
                    }
                    else -> {
                        frameSelector?.setShowAds(true)
                    }
                }
            })
    }

    override fun getProgressBar(): ContentLoadingProgressBar {
        return progressBarLazy.value
    }

    override fun getRecyclerView(): RecyclerView {
        return recyclerLazy.value
    }

    override fun onCheckInAppChanged(checkInApp: CheckInAppResult) {
        // The button is redrawn only when the checked-in value actually changes.
        if (isCheckedIn() != checkInApp.c()) {
            setCheckedIn(checkInApp.c())
            updateDownloadButtonState()
        }
    }
}
