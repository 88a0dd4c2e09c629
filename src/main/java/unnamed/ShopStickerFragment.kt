/*
 * Shows the sticker shop list and turns each tap into opening a pack, opening a downloaded pack,
 * or a download gated by the pack's VIP level, a reward ad or the premium dialog. Download
 * progress arrives from this fragment's view model and from the host activity's shared download
 * view model. Each entry passes through handleDownloadState, which updates the adapter row and
 * shows a toast on failure. Finished entries are then removed from the map. The adapter, the list
 * and every observer are set up in observeViewModel, so taps do nothing until it has run.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity
import com.dorvetor.photoframe.ui.activities.selected.model.CollageData
import com.google.android.gms.ads.nativead.NativeAd

class ShopStickerFragment : ApiHelper<ShopStickerViewModel, ShopStickerBinding>() {

    override fun createBinding(): ShopStickerBinding {
        return ShopStickerBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ShopStickerViewModel> = ShopStickerViewModel::class.java

    /** The shop layer of the host screen (downloads handed over, the pack opened) and its lists. */
    private val downloadViewModel: StickerDownloadViewModel?
        get() = activity?.let { ViewModelProvider(it).get(StickerDownloadViewModel::class.java) }
    /**
     * Both view models are fetched from the activity's ViewModelProvider on each access, so they
     * are shared with the host and are null while the fragment is detached.
     */
    private val contentViewModel: ShopContentViewModel?
        get() = activity?.let { ViewModelProvider(it).get(ShopContentViewModel::class.java) }

    /**
     * Kept so that each new category list can insert the latest ad.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Last seen first flag of checkInAppData, so the adapter is redrawn only when it changes.
     */
    private var isCheckInApp = false

    private var adapter: StickerShopAdapter? = null

    companion object {
        /**
         * The flag is read back into viewModel.isMiniShop and decides where openSelectedCollage
         * sends the selection.
         */
        fun newInstance(isMiniShop: Boolean = false): ShopStickerFragment {
            val fragment = ShopStickerFragment()
            val args = Bundle()
            args.putBoolean("is_mini_shop", isMiniShop)
            fragment.arguments = args
            return fragment
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // A missing key reads as false.
        arguments?.let { viewModel.isMiniShop = it.getBoolean("is_mini_shop") }

        // With no context the adapter is never built, so the list stays unbound and the list
        // observer below has nothing to submit to.
        context?.let { ctx ->
            adapter = StickerShopAdapter(ctx) { data, isDownload ->
                if (isDownload)
                    downloadViewModel?.openStickerCategory(data)
                else {
                    if (data.isDownloaded) {
                        // The sticker is selected whatever the check reports; the collage opens
                        // only when the server answers.
                        viewModel.selectSticker(data.stickerCategoryId)
                        // If the fragment is detached, the lambda returns before the check and the
                        // collage is not opened.
                        DownloadResult.checkConnection({ openSelectedCollage() }, {}, activity ?: return@StickerShopAdapter)
                    } else {
                        val downloadData = DownloadData(
                            data.stickerCategoryId, data.categoryName,
                            unlockType = data.levelVip,
                            thumbnail = data.categoryThumbnail,
                            downloadUrl = data.zipFileUrl
                        )
                        // Type 0 marks a sticker download; startDownload and the reward ad flow
                        // both branch on it.
                        val downloadAction = DownloadAction(0, downloadData)
                        // Free items, and any item for a premium user, download at once.
                        // Otherwise levelVip 1 asks for a reward ad, 2 opens the premium
                        // dialog, and any other value downloads.
                        if (data.levelVip == 0)
                            startDownload(downloadAction)
                        else {
                            if (PhotoSettings.getInstance(ctx).isPremium())
                                startDownload(downloadAction)
                            else {
                                when (data.levelVip) {
                                    1 -> adController?.showRewardDialog(downloadAction)
                                    2 -> adController?.showPurchase(true)
                                    else -> startDownload(downloadAction)
                                }
                            }
                        }
                    }
                }
            }

            bindingView.recyclerShopSticker.adapter = adapter
            bindingView.recyclerShopSticker.layoutManager = LinearLayoutManager(ctx)
            bindingView.recyclerShopSticker.setHasFixedSize(true)

            RecyclerFixer.fix(bindingView.recyclerShopSticker)
        }

        contentViewModel?.stickerCategories?.observe(viewLifecycleOwner) {
            // Works on a copy so the observed list is left unchanged. With 5 categories the result
            // is cat0, cat1, ad, cat2, cat3, cat4. With 2 categories the ad is appended as the
            // third item. With 0 or 1 categories no ad is added.
            val result = it.toMutableList<Any>()

            // The native ad goes in as the third item once there are at least two categories
            if (result.size > 2)
                result.add(2, AdItem(nativeAd))
            else if (result.size == 2)
                result.add(AdItem(nativeAd))

            adapter?.submitItems(result)

            // An empty list is shown as the network message instead of the list.
            if (adapter?.isEmpty() == true) {
                bindingView.tvNetworkShopSticker.show()
                bindingView.recyclerShopSticker.hide()
            } else {
                bindingView.tvNetworkShopSticker.hide()
                bindingView.recyclerShopSticker.show()
            }
        }

        viewModel.getItemProgress().observe(viewLifecycleOwner) {
            @Suppress("UNCHECKED_CAST")
            downloadViewModel?.progressObserver?.value = it.clone() as HashMap<String, BaseDownloadViewModel.ItemProgress>
            val iterator = it.entries.iterator()

            while (iterator.hasNext()) {
                val value = iterator.next().value
                handleDownloadState(value)
                // Completed or failed entries are dropped from the map, so a later emission of the
                // same map does not repeat their toasts.
                if (value.isFailed || value.isCompleted) iterator.remove()
            }
        }

        downloadViewModel?.screenProgress?.observe(viewLifecycleOwner) {
            val iterator = it.entries.iterator()

            while (iterator.hasNext()) {
                val value = iterator.next().value
                // Only sticker entries (type 0) are handled here; all others stay in the map
                // untouched.
                if (value.type == 0) {
                    handleDownloadState(value)
                    if (value.isFailed || value.isCompleted) iterator.remove()
                }
            }
        }

        adController?.checkInAppLiveData?.observe(viewLifecycleOwner) {
            it?.run {
                when (it.first) {
                    CheckInType.ADS -> {
                        // A non-null second value that is not a DownloadAction throws a
                        // ClassCastException here.
                        val action = it.second as DownloadAction?
                        if (action != null && action.type == 0) {
                            (activity as? BaseActivity<*, *>)?.showConsentThenLoadAd { type ->
                                when (type) {
                                    BaseActivity.AdResult.SUCCESS -> {
                                        // On success the item is unlocked first, then downloaded,
                                        // then the ad dialog is closed.
                                        viewModel.unlockItem(3, action.data.id)
                                        startDownload(action)
                                        adController?.dismissAdDialog()
                                    }

                                    BaseActivity.AdResult.FAILED -> adController?.showAdFailure(false)
                                    BaseActivity.AdResult.TIMEOUT -> adController?.showAdFailure(true)
                                    BaseActivity.AdResult.CANCEL -> adController?.dismissAdDialog()
                                    else -> {}
                                }
                            }
                        }
                    }

                    else -> {
                        // Any check type other than ADS opens the premium dialog.
                        adController?.showPurchase(true)
                    }
                }
                // Clearing the value stops the same request being handled again when the observer
                // is re-attached; the null emission itself is skipped by it?.run.
                adController?.checkInAppLiveData?.value = null
            }
        }

        contentViewModel?.nativeAd?.observe(viewLifecycleOwner) {
            nativeAd = it
            // The adapter gets the ad directly, and the field supplies it to the next category
            // list.
            adapter?.setNativeAd(nativeAd)
        }

        viewModel.checkInAppData.observe(viewLifecycleOwner) { onCheckInAppChanged(it) }
        // Runs after all observers are registered.
        viewModel.checkPurchases()
    }

    private fun startDownload(action: DownloadAction) {
        // Marks the row in the adapter at once, before the connection check answers.
        handleDownloadState(
            BaseDownloadViewModel.ItemProgress(
                0,
                action.data.id,
                action.type,
                true
            )
        )

        // Type 0 downloads a sticker pack and type 2 a generic item; any other type does nothing.
        // On a connection failure a failed entry carrying the network error is fed back, so
        // handleDownloadState picks the matching toast.
        DownloadResult.checkConnection({
            when (action.type) {
                0 -> {
                    viewModel.downloadSticker(action.data)
                }

                2 -> {
                    viewModel.downloadItem(action.data)
                }
            }
        }, { networkError ->
            handleDownloadState(
                BaseDownloadViewModel.ItemProgress(
                    0,
                    action.data.id,
                    action.type,
                    false,
                    false,
                    true,
                    networkError = networkError
                )
            )
        }, activity ?: return)
    }

    private fun handleDownloadState(state: BaseDownloadViewModel.ItemProgress) {
        if (state.isFailed) {
            context?.let {
                // An SSL handshake error asks the user to check the device time. A SUCCESS
                // connection result with a failed entry means the download itself failed. Every
                // other error asks the user to check the network.
                when (state.networkError) {
                    DownloadResult.NetworkError.SSL_HANDSHAKE -> ToastUtils.show(it,
                        R.string.text_please_check_time,
                        5
                    )

                    DownloadResult.NetworkError.SUCCESS -> ToastUtils.show(it,
                        R.string.text_download_sticker_failed,
                        5
                    )

                    else -> ToastUtils.show(it,
                        R.string.check_network_connection,
                        5
                    )
                }
            }
        }

        // Runs for every state, failed or not, so the row always shows the latest progress.
        adapter?.updateProgress(state.id, state.progress, state.isDownloading, state.isCompleted)
    }

    private fun openSelectedCollage() {
        context?.let { ctx ->
            if (viewModel.isMiniShop) {
                downloadViewModel?.updateDownload(true, viewModel.getSelectedSticker())
            } else {
                val intent = Intent(ctx, MultiSelectedActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable(
                    "KEY_COLLAGE_DATA",
                    CollageData(1, viewModel.getSelectedSticker(), "", -1, "", false, "")
                )
                intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }

    /**
     * Only the first value of the pair is used; the second is ignored.
     */
    override fun onCheckInAppChanged(checkInApp: Pair<Boolean, Boolean>) {
        if (isCheckInApp != checkInApp.first) {
            isCheckInApp = checkInApp.first
            adapter?.notifyDataSetChanged()
        }
    }
}
