/*
 * Shows the detail page of one sticker or background category chosen elsewhere on the host screen,
 * and drives that category's download, unlock and use. The host's shared StickerDownloadViewModel
 * publishes the chosen category. A load method then seeds items with a title row and an error row
 * and asks ShopDetailViewModel for the details, and the detail observer appends the grid items and
 * refreshes the adapter. A tap on the download button goes through handleDownloadClick, which
 * checks the network, premium status and unlock type before startDownloadTitle. Progress maps from
 * this view model and from the host both feed updateProgress and updateDownloadButtonState. All of
 * these read the one items list, whose first entry is expected to be the ShopTitle.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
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

/**
 * createBinding and getViewModelClass supply the two type arguments to ApiHelper.
 */
class ShopDetailFragment :
    ApiHelper<ShopDetailViewModel, FragmentShopDetailBinding>() {

    /**
     * Being lazy, this reads bindingView only on the first getRecyclerView call and returns that
     * same view on every later call.
     */
    val recyclerLazy = lazy { bindingView.recyclerDetail }
    /**
     * Read lazily on the first getProgressBar call, and cached from then on, as with recyclerLazy.
     */
    val progressBarLazy = lazy { bindingView.progressBar }

    /**
     * The list is handed to ShopDetailAdapter and rebuilt in place. Index 0 holds the ShopTitle,
     * index 1 the ErrorModel, and the grid items follow. So a size above 2 means details are
     * loaded, and a size above 1 means a category is seeded.
     */
    private val items: MutableList<Any> = mutableListOf()

    /**
     * Stays null until observeViewModel builds it with an activity, so every use goes through a
     * safe call.
     */
    private var adapter: ShopDetailAdapter? = null

    /** The shop layer of the host screen: the category shown, the downloads of the screen under it. */
    private val stickerViewModel: StickerDownloadViewModel?
        get() = activity?.let { ViewModelProvider(it).get(StickerDownloadViewModel::class.java) }

    /**
     * Last first value seen from checkInAppData, kept so that the button is redrawn only when that
     * value changes.
     */
    private var isCheckInApp = false

    /** The unlock this page asked for, so that only its own check-in answer is handled here. */
    private var pendingUnlock: DownloadAction? = null

    companion object {
        /**
         * The flag is stored under "is_mini_shop" and passed to setMiniShop in observeViewModel.
         */
        fun newInstance(isMiniShop: Boolean = false): ShopDetailFragment {
            val shopDetailFragment = ShopDetailFragment()
            val args = Bundle()
            args.putBoolean("is_mini_shop", isMiniShop)
            shopDetailFragment.arguments = args
            return shopDetailFragment
        }
    }

    /**
     * Refreshes straight away when the adapter holds more than the two seeded rows. Otherwise it
     * first probes the connection with no toast and refreshes on either outcome. For example, an
     * item count of 2 takes the probe path. Both paths hide the spinner.
     */
    private fun reloadDetails() {
        val adapter = adapter ?: return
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

    /**
     * Shows or hides the ContentLoadingProgressBar returned by getProgressBar.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) getProgressBar().show() else getProgressBar().hide()
    }

    /**
     * Runs [onSuccess] once the server answers; else [onError], after a toast of the cause when
     * [showToast] (as BaseActivity.checkNetworkThen).
     */
    private fun checkNetworkThen(
        onSuccess: () -> Unit,
        onError: (DownloadResult.NetworkError) -> Unit,
        showToast: Boolean = true
    ) {
        // When the fragment has no activity, neither callback runs.
        val activity = activity ?: return
        DownloadResult.checkConnection(onSuccess, { networkError ->
            if (showToast) {
                when (networkError) {
                    DownloadResult.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(activity, R.string.text_please_check_time, 2)
                    else -> ToastUtils.show(activity, R.string.check_network_connection, 2)
                }
            }
            // Runs whether or not a toast was shown, so callers can always recover their UI.
            onError(networkError)
        }, activity)
    }

    /**
     * A downloaded item with no update only needs storage permission before it opens. Every other
     * case probes the network first and then picks between updating, a premium download and the
     * unlock flow.
     */
    private fun handleDownloadClick() {
        if (viewModel.isDownloaded() && !viewModel.hasUpdate()) {
            requestStoragePermission {
                // The selected screen opens only when the permission callback reports it was
                // granted.
                if (it) {
                    openSelectedActivity()
                }
            }
        } else {
            // An empty list means no category is seeded, so there is no title to download.
            if (items.isEmpty()) return
            checkNetworkThen({
                val shopTitle = items[0] as? ShopTitle ?: return@checkNetworkThen
                // Resets the label to 0 % before the progress view is shown.
                updateProgress()
                if (viewModel.isDownloaded() && viewModel.hasUpdate()) {
                    bindingView.progressViewDownload.show()
                    bindingView.llDetailDownload.hide()
                    startDownloadTitle(shopTitle)
                } else {
                    // Without a context the lambda returns and nothing is downloaded.
                    if (PhotoSettings.getInstance(context ?: return@checkNetworkThen).isPremium()) {
                        bindingView.progressViewDownload.show()
                        bindingView.llDetailDownload.hide()
                        startDownloadTitle(shopTitle)
                    } else {
                        // For a non-premium user, unlock type 1 asks for a rewarded ad, 2 opens the
                        // premium offer, and any other value downloads directly.
                        when (shopTitle.unlockType) {
                            1 -> {
                                // Stored before the dialog opens, because the check-in observer
                                // accepts only this exact object (!==). The first argument, 0 for
                                // a sticker and 2 otherwise, is the same pair of type numbers the
                                // progress observers use for sticker and background states.
                                pendingUnlock = DownloadAction(
                                    if (shopTitle.isSticker) 0 else 2,
                                    DownloadData(shopTitle.id, shopTitle.name, unlockType = 1, thumbnail = shopTitle.thumbnail)
                                )
                                // pendingUnlock was set just above, so the elvis return does not
                                // happen here.
                                adController?.showRewardDialog(pendingUnlock ?: return@checkNetworkThen)
                            }
                            // Unlock type 2 opens the premium offer and starts no download.
                            2 -> adController?.showPurchase(true)
                            else -> {
                                bindingView.progressViewDownload.show()
                                bindingView.llDetailDownload.hide()
                                startDownloadTitle(shopTitle)
                            }
                        }
                    }
                }
            }, {
                // A failed probe leaves the progress view untouched and restores the button from
                // the current state.
                updateDownloadButtonState()
            })
        }
    }

    /**
     * Touches no views itself. The callers in handleDownloadClick show the progress view and hide
     * the button before calling it.
     */
    private fun startDownloadTitle(shopTitle: ShopTitle) {
        // TextUtils.isEmpty is also true for null, so the auto URL is used whenever the zip URL is
        // null or empty.
        val file = if (TextUtils.isEmpty(shopTitle.zipFileUrl)) {
            shopTitle.zipFileAutoUrl
        } else {
            shopTitle.zipFileUrl
        }
        // The same DownloadData goes to startDownloadPro for a sticker pack and to startDownload
        // otherwise.
        if (shopTitle.isSticker) {
            viewModel.startDownloadPro(
                DownloadData(
                    id = shopTitle.id,
                    fileUrl = file,
                    folder = shopTitle.folder,
                    version = shopTitle.version
                )
            )
        } else {
            viewModel.startDownload(
                DownloadData(
                    id = shopTitle.id,
                    fileUrl = file,
                    folder = shopTitle.folder,
                    version = shopTitle.version
                )
            )
        }
    }

    override fun createBinding(): FragmentShopDetailBinding {
        return FragmentShopDetailBinding.inflate(layoutInflater)
    }

    /**
     * Stops any running download before switching pages, so progress from the previous category is
     * not shown under the new one.
     */
    private fun loadBackgroundCategory(backgroundCategory: BackgroundCategory) {
        viewModel.stopDownload()

        items.clear()
        // The notify is posted on the UI thread, because the list has just shrunk to empty.
        activity?.runOnUiThread { adapter?.notifyDataSetChanged() }

        // The spinner and the hidden button stay this way until the detail observer or
        // reloadDetails changes them.
        setLoading(true)
        bindingView.llDetailDownload.hide()
        // Built from the BackgroundCategory, with levelVip as the unlock type and isSticker false.
        // startDownloadTitle and the unlock code branch on that flag.
        val shopTitle = ShopTitle(
            id = backgroundCategory.backgroundCategoryId,
            name = backgroundCategory.name,
            thumbnail = backgroundCategory.logoThumbnailUrl,
            totalItems = backgroundCategory.totalItems,
            unlockType = backgroundCategory.levelVip,
            isSticker = false,
            zipFileUrl = backgroundCategory.zipFileUrl,
            zipFileAutoUrl = backgroundCategory.zipFileAutoUrl
        )
        // These two seeded rows are what the size checks against 1 and 2 elsewhere count. The
        // detail observer keeps them when it rebuilds the list.
        items.add(shopTitle)
        items.add(ErrorModel())

        // The result arrives through detailLiveData, not as a return value.
        viewModel.loadBackgroundCategory(
            backgroundCategory.backgroundCategoryId
        )
    }

    /**
     * Mirrors loadBackgroundCategory for a sticker category, with categoryName and
     * categoryThumbnail as the title fields and isSticker true.
     */
    private fun loadStickerCategory(stickerCategory: StickerCategory) {
        viewModel.stopDownload()

        items.clear()
        activity?.runOnUiThread { adapter?.notifyDataSetChanged() }

        setLoading(true)
        bindingView.llDetailDownload.hide()
        // With isSticker true, downloads go through startDownloadPro and CollageData gets type 1.
        val shopTitle = ShopTitle(
            id = stickerCategory.stickerCategoryId,
            name = stickerCategory.categoryName,
            thumbnail = stickerCategory.categoryThumbnail,
            totalItems = stickerCategory.totalItems,
            unlockType = stickerCategory.levelVip,
            isSticker = true,
            zipFileUrl = stickerCategory.zipFileUrl,
            zipFileAutoUrl = stickerCategory.zipFileAutoUrl
        )
        items.add(shopTitle)
        items.add(ErrorModel())

        // The result arrives through detailLiveData, like the background request.
        viewModel.loadStickerCategory(
            stickerCategory.stickerCategoryId
        )
    }

    /**
     * The label joins text_loading, a space and the percentage. For example, 42 gives the loading
     * text followed by "42 %".
     */
    fun updateProgress(progress: Int = 0) {
        bindingView.progressViewDownload.progress = progress.toFloat()
        bindingView.progressViewDownload.labelText =
            getString(R.string.text_loading) + " " + progress + " %"
    }

    /**
     * Draws the button in one of three states: downloaded (use or update), downloading (progress
     * view only) or not yet downloaded (download, video or trial). items.size > 1 already holds
     * once the two rows are seeded, so the button appears on the first redraw after a category
     * loads.
     */
    private fun updateDownloadButtonState() {
        if (viewModel.isDownloaded()) {
            bindingView.llDetailDownload.setBackgroundResource(R.drawable.selector_background_download_v2)
            if (viewModel.hasUpdate()) {
                bindingView.btnUse.textTitle = getString(R.string.text_update)
                bindingView.btnUse.resIcon = R.drawable.ic_update
            } else {
                bindingView.btnUse.textTitle = getString(R.string.text_use)
                // resIcon 0 leaves the "use" label with no icon.
                bindingView.btnUse.resIcon = 0
            }
            if (items.size > 1) {
                bindingView.llDetailDownload.show()
            } else {
                bindingView.llDetailDownload.hide()
            }
            bindingView.progressViewDownload.hide()
        } else if (viewModel.isDownloading()) {
            bindingView.llDetailDownload.hide()
            bindingView.progressViewDownload.show()
        } else {
            // Without a context the label is left as it was, but the visibility rules below still
            // apply.
            val context = this.context
            if (context != null) {
                // A premium user always sees the plain download label and icon, whatever the
                // download type.
                if (PhotoSettings.getInstance(context).isPremium()) {
                    bindingView.btnUse.textTitle = getString(R.string.text_download)
                    bindingView.llDetailDownload.setBackgroundResource(R.drawable.selector_background_download_v3)
                    bindingView.btnUse.resIcon = R.drawable.selector_ic_download
                } else {
                    bindingView.btnUse.textTitle = getString(R.string.text_download)
                    bindingView.llDetailDownload.setBackgroundResource(R.drawable.selector_background_download_v3)
                    // The download type uses the same numbers as ShopTitle.unlockType in
                    // handleDownloadClick: 2 shows the free-trial label with the VIP icon, 1 the
                    // video icon, and any other value the plain download icon.
                    when (viewModel.getDownloadType()) {
                        2 -> {
                            bindingView.btnUse.textTitle = getString(R.string.text_free_trial)
                            bindingView.btnUse.resIcon = R.drawable.ic_vip
                        }
                        1 -> {
                            bindingView.btnUse.resIcon = R.drawable.selector_ic_video
                        }
                        else -> {
                            bindingView.btnUse.resIcon = R.drawable.selector_ic_download
                        }
                    }
                }
            }
            if (items.size > 1) {
                bindingView.llDetailDownload.show()
            } else {
                bindingView.llDetailDownload.hide()
            }
            bindingView.progressViewDownload.hide()
        }
    }

    override fun getViewModelClass(): Class<ShopDetailViewModel> {
        return ShopDetailViewModel::class.java
    }

    /**
     * Also reached from handleDownloadClick through the permission callback.
     */
    override fun onStoragePermitted() = openSelectedActivity()

    /**
     * In single mode the choice goes back to the host through updateDownload, with the sticker
     * flag and id, and no screen opens. Otherwise MultiSelectedActivity starts with a collage
     * bundle built from the title.
     */
    private fun openSelectedActivity() {
        val context = this.context ?: return
        if (viewModel.isSingleMode()) {
            val shopTitle = items[0] as? ShopTitle
            if (shopTitle != null) {
                if (shopTitle.isSticker) {
                    stickerViewModel?.updateDownload(true, shopTitle.id)
                } else {
                    stickerViewModel?.updateDownload(false, shopTitle.id)
                }
            }
        } else {
            val intent = Intent(context, MultiSelectedActivity::class.java)
            val shopTitle = items[0] as? ShopTitle
            if (shopTitle != null) {
                // CollageData uses type 1 for a sticker pack and type 3 otherwise. If items[0] is
                // not a ShopTitle, the intent is launched with no collage bundle.
                if (shopTitle.isSticker) {
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "KEY_COLLAGE_DATA", CollageData(
                            1, shopTitle.id, "", -1, "", false, ""
                        )
                    )
                    intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "KEY_COLLAGE_DATA", CollageData(
                            3, "", shopTitle.id, -1, "", false, ""
                        )
                    )
                    intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
                }
            }
            // With SINGLE_TOP and CLEAR_TOP, an existing MultiSelectedActivity in the task is
            // brought forward with the activities above it cleared, and it receives this intent in
            // onNewIntent instead of a new instance starting.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // Stopping only asks the view model. The button and progress view change later through the
        // progress observers.
        bindingView.btnStop.setOnClickListener {
            viewModel.stopDownload()
        }
        // Both the button and its row route to handleDownloadClick, so a tap anywhere on the row
        // acts the same.
        bindingView.btnUse.setOnClickListener {
            handleDownloadClick()
        }
        bindingView.llDetailDownload.setOnClickListener {
            handleDownloadClick()
        }
    }

    /**
     * The detail observer is registered before the adapter exists, so it must use adapter?. here.
     * checkInAppData is observed before checkPurchases is called, so the purchase answer is not
     * missed.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        arguments?.let {
            // Bundle.getBoolean returns false when the key is missing.
            viewModel.setMiniShop(it.getBoolean("is_mini_shop"))
        }

        // Each new category from the host reloads this page, and a null value is ignored.
        stickerViewModel?.stickerCategory
            ?.observe(viewLifecycleOwner, Observer { stickerCategory ->
                stickerCategory ?: return@Observer
                loadStickerCategory(stickerCategory)
            })
        stickerViewModel?.backgroundCategory
            ?.observe(viewLifecycleOwner, Observer { backgroundCategory ->
                backgroundCategory ?: return@Observer
                loadBackgroundCategory(backgroundCategory)
            })
        // Progress from the host's own downloads. Only entries whose id matches this page's
        // pending ids show toasts or progress.
        stickerViewModel?.screenProgress
            ?.observe(viewLifecycleOwner, Observer { hashMapStickerState ->
                hashMapStickerState ?: return@Observer
                // An explicit iterator is used so that finished entries can be removed while
                // looping.
                val stateIterator = hashMapStickerState.iterator()
                while (stateIterator.hasNext()) {
                    val stickerState = stateIterator.next().value
                    // Only states whose id matches the pending background or sticker id affect
                    // this screen. All other states just clear the download flag.
                    if (TextUtils.equals(
                            stickerState.id,
                            viewModel.pendingBackgroundId()
                        ) || TextUtils.equals(
                            stickerState.id, viewModel.pendingStickerId()
                        )
                    ) {
                        // The flag is set for any matching state and cleared below once the
                        // download reports it finished.
                        viewModel.setDownloadFlag(true)
                        // Type 0 is a sticker pack and 2 a background. Other types show no toast,
                        // but their progress and completion are still handled below.
                        when (stickerState.type) {
                            0 -> {
                                if (stickerState.isFailed) {
                                    val context = this@ShopDetailFragment.context
                                    if (context != null) {
                                        when (stickerState.networkError) {
                                            DownloadResult.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(context, R.string.text_please_check_time, 5)
                                            // A failure reported with NetworkError.SUCCESS means
                                            // the connection was fine, so the toast names the
                                            // failed download instead of the network.
                                            DownloadResult.NetworkError.SUCCESS -> ToastUtils.show(context, R.string.text_download_sticker_failed, 5)
                                            else -> ToastUtils.show(context, R.string.check_network_connection, 5)
                                        }
                                    }
                                }
                            }
                            2 -> {
                                if (stickerState.isFailed) {
                                    val context = this@ShopDetailFragment.context
                                    if (context != null) {
                                        when (stickerState.networkError) {
                                            DownloadResult.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(context, R.string.text_please_check_time, 5)
                                            DownloadResult.NetworkError.SUCCESS -> ToastUtils.show(context, R.string.text_download_background_failed, 5)
                                            else -> ToastUtils.show(context, R.string.check_network_connection, 5)
                                        }
                                    }
                                }
                            }
                        }
                        // When the download completed the download flag is cleared again, and the
                        // button is redrawn from the view model's current download state.
                        if (stickerState.isCompleted) {
                            viewModel.setNeedRefresh(true)
                            viewModel.setStickerFlag(false)
                            viewModel.setDownloadFlag(false)
                            updateDownloadButtonState()
                        }
                        // Runs for every matching entry, including completed ones, so the label
                        // can end on the final percentage.
                        updateProgress(stickerState.progress)
                        // Failed or completed entries are removed from the delivered map, so a
                        // later emission of the same map does not show their toast or progress
                        // again.
                        if (stickerState.isFailed || stickerState.isCompleted) {
                            stateIterator.remove()
                        }
                    } else {
                        // The flag is written for each entry, so after the loop it holds the value
                        // from the last entry visited.
                        viewModel.setDownloadFlag(false)
                    }
                }
            })

        // detail.first holds backgrounds and detail.second stickers. The list is rebuilt to keep
        // only the seeded title and error rows, and the new grid items are then appended.
        viewModel.detailLiveData().observe(viewLifecycleOwner, Observer { detail ->
            detail ?: return@Observer
            // Both rows are picked before the clear and added back in the same order, keeping the
            // index layout.
            val shopTitle = items.firstOrNull { it is ShopTitle }
            val error = items.firstOrNull { it is ErrorModel }
            items.clear()
            shopTitle?.let { items.add(it) }
            error?.let { items.add(it) }
            // The stickers are used when there are any, and the backgrounds otherwise.
            if (detail.second.isNotEmpty()) {
                if (TextUtils.isEmpty(viewModel.searchKeyword())) {
                    items.addAll(detail.second)
                } else {
                    // During a search the results are cut to whole rows of the 4-column grid. For
                    // example, 10 results give grid 2 and keep 8, and 3 results give 0 and add
                    // nothing.
                    val grid = detail.second.size / 4
                    if (grid > 0) items.addAll(
                        detail.second.subList(
                            0, grid * 4
                        )
                    )
                }
            } else {
                if (TextUtils.isEmpty(viewModel.searchKeyword())) {
                    items.addAll(detail.first)
                } else {
                    val grid = detail.first.size / 4
                    if (grid > 0) items.addAll(
                        detail.first.subList(
                            0, grid * 4
                        )
                    )
                }
            }
            // Redrawn after the rebuild, because the button's visibility depends on items.size.
            updateDownloadButtonState()

            // The keyword is set before reloadDetails, so the refresh uses it.
            adapter?.setKeyword(viewModel.searchKeyword())
            reloadDetails()
        })

        activity?.let {
            // The adapter's callback only probes the connection. Success does nothing, and a
            // failure shows the matching toast.
            adapter = ShopDetailAdapter(it, items) {
                DownloadResult.checkConnection({}, { networkError ->
                    val context = this@ShopDetailFragment.context
                    if (context != null) {
                        when (networkError) {
                            DownloadResult.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(context, R.string.text_please_check_time, 2)
                            else -> ToastUtils.show(context, R.string.check_network_connection, 2)
                        }
                    }
                }, it)
            }
            bindingView.recyclerDetail.adapter = adapter
            // The 4 columns here are the same 4 the search trimming rounds to.
            val gridLayoutManager = GridLayoutManager(it, 4)
            bindingView.recyclerDetail.layoutManager = gridLayoutManager
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter is read at call time, and a null adapter gives a null view type
                    // and so a span of 1. Every view type other than 0 and 2 takes one column.
                    val viewType = adapter?.getItemViewType(position)
                    // Title and error rows span the full grid width
                    return if (viewType == 0 || viewType == 2) 4 else 1
                }
            }
            RecyclerFixer.fix(bindingView.recyclerDetail)
        }

        // Progress for downloads this view model started. Unlike the host map, every entry here is
        // handled, with no id filter.
        viewModel.downloadProgressLiveData()
            .observe(viewLifecycleOwner, Observer { mapItemProgress ->
                mapItemProgress ?: return@Observer
                // HashMap.clone makes a shallow copy, so the host gets every entry, including the
                // failed and completed ones this loop removes below.
                @Suppress("UNCHECKED_CAST")
                stickerViewModel?.progressObserver?.value = mapItemProgress.clone() as HashMap<String, BaseDownloadViewModel.ItemProgress>

                val iterator = mapItemProgress.iterator()
                while (iterator.hasNext()) {
                    val itemProgressValue = iterator.next().value
                    when (itemProgressValue.type) {
                        0 -> {
                            if (itemProgressValue.isFailed) {
                                val context = this@ShopDetailFragment.context
                                if (context != null) {
                                    when (itemProgressValue.networkError) {
                                        DownloadResult.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(context, R.string.text_please_check_time, 5)
                                        DownloadResult.NetworkError.SUCCESS -> ToastUtils.show(context, R.string.text_download_sticker_failed, 5)
                                        else -> ToastUtils.show(context, R.string.check_network_connection, 5)
                                    }
                                }
                            }
                        }
                        2 -> {
                            if (itemProgressValue.isFailed) {
                                val context = this@ShopDetailFragment.context
                                if (context != null) {
                                    when (itemProgressValue.networkError) {
                                        DownloadResult.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(context, R.string.text_please_check_time, 5)
                                        DownloadResult.NetworkError.SUCCESS -> ToastUtils.show(context, R.string.text_download_background_failed, 5)
                                        else -> ToastUtils.show(context, R.string.check_network_connection, 5)
                                    }
                                }
                            }
                        }
                    }
                    // Unlike the host-progress path, this one does not touch the download flag.
                    if (itemProgressValue.isCompleted) {
                        viewModel.setNeedRefresh(true)
                        viewModel.setStickerFlag(false)
                        updateDownloadButtonState()
                    }
                    updateProgress(itemProgressValue.progress)
                    // Removed so that a later emission of the same map does not repeat the toast
                    // or progress.
                    if (itemProgressValue.isFailed || itemProgressValue.isCompleted) {
                        iterator.remove()
                    }
                }
            })
        // When the connection returns, the current category is reloaded only if its details never
        // arrived. A return leaves the whole observer, so the background check is skipped too.
        // When both categories are set, both are loaded, the background one last.
        viewModel.connectLiveData().observe(viewLifecycleOwner, Observer { isConnect ->
            if (isConnect == true) {
                stickerViewModel?.stickerCategory?.value?.let {
                    // Details are already loaded beyond the title and error rows
                    if (items.size > 2) return@Observer

                    loadStickerCategory(it)
                }
                stickerViewModel?.backgroundCategory?.value?.let {
                    // Details are already loaded beyond the title and error rows
                    if (items.size > 2) return@Observer

                    loadBackgroundCategory(it)
                }
            }
        })


        adController?.checkInAppLiveData
            ?.observe(viewLifecycleOwner, Observer { typeUnlock ->
                // Only the answer to this page's own unlock request is handled here.
                if (typeUnlock == null || typeUnlock.second !== pendingUnlock) return@Observer
                // Cleared at once, so a repeated emission of the same answer is ignored.
                pendingUnlock = null
                when (typeUnlock.first) {
                    CheckInType.ADS -> {
                        // The ad flow needs the title at index 0; without it nothing happens.
                        val shopTitle = items.firstOrNull() as? ShopTitle ?: return@Observer
                        (activity as? BaseActivity<*, *>)?.showConsentThenLoadAd { typeShowAds ->
                            when (typeShowAds) {
                                BaseActivity.AdResult.SUCCESS -> {
                                    if (shopTitle.isSticker) {
                                        // After a successful ad, updateUnlock gets 3 for a sticker
                                        // pack and 2 otherwise.
                                        viewModel.updateUnlock(3, shopTitle.id)
                                    } else {
                                        viewModel.updateUnlock(2, shopTitle.id)
                                    }
                                    // After the unlock the type drops to 0, on the view model and
                                    // on the title. A later tap in handleDownloadClick then takes
                                    // the direct-download branch instead of asking for another ad.
                                    if (viewModel.getDownloadType() > 0) {
                                        viewModel.setDownloadType(0)
                                        shopTitle.unlockType = 0
                                    }
                                    // Starts the download without switching the button to the
                                    // progress view; that is left to the progress observers.
                                    startDownloadTitle(shopTitle)
                                    adController?.dismissAdDialog()
                                }
                                BaseActivity.AdResult.FAILED -> {
                                    // showAdFailure gets true for a timeout and false for other
                                    // failures.
                                    adController?.showAdFailure(false)
                                }
                                BaseActivity.AdResult.TIMEOUT -> {
                                    adController?.showAdFailure(true)
                                }
                                // Cancelling only closes the dialog. pendingUnlock is already
                                // cleared, so another ad needs a new tap.
                                BaseActivity.AdResult.CANCEL -> {
                                    adController?.dismissAdDialog()
                                }
                                else -> {}
                            }
                        }
                    }
                    else -> {
                        // Every check-in type other than ADS opens the premium offer.
                        adController?.showPurchase(true)
                    }
                }
            })

        viewModel.checkInAppData.observe(viewLifecycleOwner) { onCheckInAppChanged(it) }
        viewModel.checkPurchases()
    }

    /**
     * Returns the lazily cached progress bar.
     */
    override fun getProgressBar(): ContentLoadingProgressBar {
        return progressBarLazy.value
    }

    /**
     * Returns the lazily cached recycler view.
     */
    override fun getRecyclerView(): RecyclerView {
        return recyclerLazy.value
    }

    /**
     * Only the first value of the pair is used, and a change in it is the only thing that triggers
     * a redraw.
     */
    override fun onCheckInAppChanged(checkInApp: Pair<Boolean, Boolean>) {
        if (isCheckInApp != checkInApp.first) {
            isCheckInApp = checkInApp.first
            updateDownloadButtonState()
        }
    }
}
