package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity
import com.dorvetor.photoframe.ui.activities.selected.model.CollageData

class ShopStickerFragment : BaseViewBindingFragment<ShopStickerViewModel, ShopStickerBinding>() {

    override fun createBinding(): ShopStickerBinding {
        return ShopStickerBinding.inflate(layoutInflater)
    }

    override fun getModelClass(): Class<ShopStickerViewModel> = ShopStickerViewModel::class.java

    override fun getLoadingProgressBar(): ContentLoadingProgressBar? = progressBar

    override fun getRecyclerView(): RecyclerView = recyclerViewLazy

    private var progressBar: ContentLoadingProgressBar? = null

    private val recyclerViewLazy by lazy {
        bindingView.recyclerShopSticker
    }

    private var adapter: StickerShopAdapter? = null

    companion object {
        fun newInstance(isMiniShop: Boolean = false): ShopStickerFragment {
            val fragment = ShopStickerFragment()
            val args = Bundle()
            args.putBoolean("is_mini_shop", isMiniShop)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // If the key is missing, getBoolean falls back to false.
        arguments?.let { viewModel.isMiniShop = it.getBoolean("is_mini_shop") }

        context?.let { ctx ->
            adapter = StickerShopAdapter(ctx) { data, isDownload ->
                if (isDownload)
                    downloadViewModel?.openStickerCategory(data)
                else {
                    if (data.isDownloaded) {
                        doOnConnectNetwork {
                            // The sticker is selected whatever the callback reports; the collage
                            // opens only when the flag is true.
                            viewModel.selectSticker(data.name)
                            if (it)
                                openSelectedCollage()
                        }
                    } else {
                        val downloadData = DownloadData(
                            name = data.name,
                            packageName = data.packageName,
                            urlPreview = data.urlPreview,
                            urlDownload = data.urlDownload,
                            typeItem = data.typeItem
                        )
                        val downloadAction = DownloadAction(0, downloadData)
                        // Free and unlocked items, and any item for a premium user, download at
                        // once. Otherwise unlockType 1 asks for a reward ad, 2 opens the premium
                        // dialog, and any other value downloads.
                        if (data.isFree && data.isUnlocked)
                            startDownload(downloadAction)
                        else {
                            if (PhotoSettings.getInstance(ctx).isPremium())
                                startDownload(downloadAction)
                            else {
                                when (data.unlockType) {
                                    1 -> adController?.showRewardDialog(downloadAction)
                                    2 -> adController?.showPremiumDialog(true)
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

        downloadViewModel?.getStickerCategories()?.observe(viewLifecycleOwner) {
            val result = it.toMutableList()

            // The native ad goes in as the third item once there are at least two categories
            if (result.size > 2)
                // With more than two categories the ad is inserted at index 2, so five categories
                // become six items with the ad third.
                result.add(2, AdItem(nativeAd))
            else if (result.size == 2)
                // With exactly two categories index 2 is the end of the list, so appending puts
                // the ad in the same third position.
                result.add(AdItem(nativeAd))

            adapter?.setItems(result)

            if (adapter?.isEmptyList() == true) {
                bindingView.tvNetworkShopSticker.show()
                bindingView.recyclerShopSticker.hide()
            } else {
                bindingView.tvNetworkShopSticker.hide()
                bindingView.recyclerShopSticker.show()
            }
        }

        viewModel.getItemProgress().observe(viewLifecycleOwner) {
            // The copy goes to downloadViewModel because the loop below removes finished entries
            // from this same map.
            @Suppress("UNCHECKED_CAST")
            downloadViewModel?.updateItemProgress(it.clone() as HashMap<String, DownloadResult.DownloadState>)
            val iterator = it.entries.iterator()

            while (iterator.hasNext()) {
                val value = iterator.next().value
                handleDownloadState(value)
                // Removal goes through the iterator so the map can change during iteration;
                // finished and failed entries are dropped so the next emission does not report
                // them again.
                if (value.isError || value.isCompleted) iterator.remove()
            }
        }

        downloadViewModel?.getDownloadProgress()?.observe(viewLifecycleOwner) {
            val iterator = it.entries.iterator()

            while (iterator.hasNext()) {
                val value = iterator.next().value
                // Only entries with state 0 are handled here; all others stay in the map
                // untouched.
                if (value.state == 0) {
                    handleDownloadState(value)
                    if (value.isError || value.isCompleted) iterator.remove()
                }
            }
        }

        adController?.getAdEvent()?.observe(viewLifecycleOwner) {
            it?.run {
                when (it.first) {
                    AdType.ADS -> {
                        // The consent and ad flow runs only for type 0 actions; any other action
                        // is ignored here.
                        val action = it.second as DownloadAction?
                        if (action != null && action.type == 0) {
                            (activity as? BaseActivity)?.showConsentThenLoadAd { type ->
                                when (type) {
                                    BaseActivity.AdResult.SUCCESS -> {
                                        viewModel.logAction(
                                            3,
                                            action.downloadData.packageName
                                        )
                                        // The download starts only after the ad reports success,
                                        // and the dialog is closed afterwards.
                                        startDownload(action)
                                        adController?.dismissDialog()
                                    }

                                    BaseActivity.AdResult.FAILED -> adController?.showAdError(false)
                                    BaseActivity.AdResult.TIMEOUT -> adController?.showAdError(true)
                                    BaseActivity.AdResult.CANCEL -> adController?.dismissDialog()
                                    else -> {}
                                }
                            }
                        }
                    }

                    else -> {
                        adController?.showPremiumDialog(true)
                    }
                }
                // Clearing the event stops a later observer from replaying the same event; the
                // null that results is skipped by the safe call above.
                adController?.getAdEvent()?.value = null
            }
        }

        downloadViewModel?.getNativeAd()?.observe(viewLifecycleOwner) {
            nativeAd = it
            adapter?.setNativeAd(nativeAd)
        }
    }

    private fun startDownload(action: DownloadAction) {
        // The start state is reported before the request runs, so the adapter updates the item
        // without waiting for the network.
        handleDownloadState(
            DownloadResult.DownloadState(
                0,
                action.downloadData.packageName,
                action.type,
                true
            )
        )

        request({
            when (action.type) {
                0 -> {
                    viewModel.downloadSticker(action.downloadData)
                }

                2 -> {
                    viewModel.downloadItem(action.downloadData)
                }
            }
        }, { networkError ->
            handleDownloadState(
                DownloadResult.DownloadState(
                    0,
                    action.downloadData.packageName,
                    action.type,
                    false,
                    false,
                    true,
                    errors = networkError
                )
            )
        })
    }

    private fun handleDownloadState(state: DownloadResult.DownloadState) {
        if (state.isError) {
            context?.let {
                when (state.errors) {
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

        // The adapter is updated for every state, whether it is an error or not.
        adapter?.updateProgress(state.packageName, state.typeItem, state.progress, state.isCompleted)
    }

    override fun openSelectedCollage() {
        context?.let { ctx ->
            if (viewModel.isMiniShop) {
                // In mini shop mode the choice goes back through downloadViewModel and no activity
                // is launched.
                downloadViewModel?.onStickerSelected(true, viewModel.getSelectedSticker())
            } else {
                val intent = Intent(ctx, MultiSelectedActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable(
                    "KEY_COLLAGE_DATA",
                    CollageData(
                        mode = 1,
                        sticker = viewModel.getSelectedSticker()
                    )
                )
                intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
                // If MultiSelectedActivity is already in the task, it is reused and the activities
                // above it are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                launcher.launch(intent)
            }
        }
    }

    override fun onCheckInAppChanged(checkInApp: CheckInAppResult) {
        // A full rebind happens only when the flag actually changes.
        if (isCheckInApp != checkInApp.first) {
            isCheckInApp = checkInApp.first
            adapter?.notifyDataSetChanged()
        }
    }
}
