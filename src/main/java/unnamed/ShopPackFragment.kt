/*
 * Runs one shop tab page. observeViewModel picks an adapter and a shared list by the type
 * argument, then routes taps through unlockThen into downloads by the ShopStickerViewModel or the
 * FontViewModel. Progress from both models flows into onProgress, which updates rows and drops
 * finished entries. A rewarded-ad result arrives through adController's check-in LiveData. On
 * success it either starts the font download, or unlocks the background and downloads it.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.background.BackgroundCategory
import com.dorvetor.photoframe.api.model.font.Font
import com.dorvetor.photoframe.api.model.preset.TextPresetCategory
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity
import com.dorvetor.photoframe.ui.activities.selected.model.CollageData

/**
 * A shop page of the packs other than stickers, by its tab's type: 3 background packs, 2 fonts,
 * 0 text layouts. Backgrounds unlock and download as the sticker page's packs do (a background
 * is download type 2) and "use" opens a collage with the pack; fonts download into the fonts;
 * a text layout pack downloads its presets into the preset table.
 */
class ShopPackFragment : ApiHelper<ShopStickerViewModel, ShopStickerBinding>() {

    override fun createBinding(): ShopStickerBinding = ShopStickerBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<ShopStickerViewModel> = ShopStickerViewModel::class.java

    /**
     * This model is scoped to the activity, so the category and shop-layer flag set here are
     * shared with the activity. The getter gives null once the fragment is detached.
     */
    private val downloadViewModel: StickerDownloadViewModel?
        get() = activity?.let { ViewModelProvider(it).get(StickerDownloadViewModel::class.java) }
    /**
     * ViewModelProvider returns the same fragment-scoped instance on each get, so this getter does
     * not create a new model each time.
     */
    private val fontViewModel: FontViewModel
        get() = ViewModelProvider(this).get(FontViewModel::class.java)

    private var adapter: PackListAdapter<*>? = null

    companion object {
        /**
         * The tab type is kept in the arguments so it survives fragment recreation;
         * observeViewModel reads it back.
         */
        fun newInstance(type: Int): ShopPackFragment {
            val fragment = ShopPackFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val activity = activity ?: return
        val content = ViewModelProvider(activity).get(ShopContentViewModel::class.java)
        // Null arguments, or any type other than 3 or 2, fall through to text layouts, so type 0
        // and a missing bundle behave alike.
        when (arguments?.getInt("type")) {
            3 -> show(BackgroundAdapter(activity, ::onBackground), content.backgroundCategories)
            2 -> show(FontShopAdapter(activity, ::onFont), content.fontList)
            else -> show(TextLayoutShopAdapter(activity, ::onTextLayout), content.textLayoutCategories)
        }
        bindingView.recyclerShopSticker.layoutManager = LinearLayoutManager(activity)
        RecyclerFixer.fix(bindingView.recyclerShopSticker)

        // Both progress sources feed one handler, so a row updates whichever model is downloading
        // it.
        viewModel.getItemProgress().observe(viewLifecycleOwner) { onProgress(it) }
        fontViewModel.downloadProgressLiveData.observe(viewLifecycleOwner) { onProgress(it) }

        adController?.checkInAppLiveData?.observe(viewLifecycleOwner) {
            val action = it?.second as? DownloadAction
            // Only ad check-ins that carry a font action (type 1) or a background action (type 2)
            // are handled here; every other check-in returns early.
            if (it?.first != CheckInType.ADS || action == null || (action.type != 2 && action.type != 1)) return@observe
            (activity as? BaseActivity<*, *>)?.showConsentThenLoadAd { type ->
                when (type) {
                    BaseActivity.AdResult.SUCCESS -> {
                        // A font goes straight to the font download after a network check. A
                        // background is first recorded as unlocked with kind 2 and then follows
                        // the usual download path, which includes the row reset.
                        if (action.type == 1) checkNetwork({ fontViewModel.startDownload(action.data) }, {})
                        else {
                            viewModel.unlockItem(2, action.data.id)
                            startDownload(action)
                        }
                        // The dialog closes once the download path starts; failure and timeout
                        // instead show the failure message, and the flag tells a timeout apart.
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

    /**
     * The method is generic, so the adapter's element type must match the list's. The adapter is
     * kept for later progress updates, and an empty submission swaps the list for the network
     * message.
     */
    private fun <T : Any> show(adapter: PackListAdapter<T>, list: LiveData<List<T>>) {
        this.adapter = adapter
        bindingView.recyclerShopSticker.adapter = adapter
        list.observe(viewLifecycleOwner) {
            adapter.submitItems(it)
            if (adapter.isEmpty()) {
                bindingView.tvNetworkShopSticker.show()
                bindingView.recyclerShopSticker.hide()
            } else {
                bindingView.tvNetworkShopSticker.hide()
                bindingView.recyclerShopSticker.show()
            }
        }
    }

    /** Free packs, and any pack for a premium user, download; else 1 asks for a reward ad, 2 for premium. */
    private fun unlockThen(levelVip: Int, action: DownloadAction, download: () -> Unit) {
        // Premium skips every lock, and a level other than 0, 1 or 2 downloads as if free. For
        // example, levelVip 1 for a user who is not premium opens the reward dialog with this
        // action, and the download begins later from the ad observer.
        if (levelVip == 0 || PhotoSettings.getInstance(requireContext()).isPremium()) download()
        else when (levelVip) {
            1 -> adController?.showRewardDialog(action)
            2 -> adController?.showPurchase(true)
            else -> download()
        }
    }

    private fun onBackground(item: BackgroundCategory, isOpen: Boolean) {
        // isOpen passes the category to the activity-scoped model and raises its shop-layer flag
        // instead of opening or downloading it.
        if (isOpen) {
            downloadViewModel?.setBackgroundCategory(item)
            downloadViewModel?.shopLayerLiveData?.value = true
        } else if (item.isDownloaded) {
            // Returns without acting if there is no context. A downloaded pack opens a collage of
            // type 3 with the category id; the flags reuse an existing instance of that activity
            // and clear anything above it.
            val intent = Intent(context ?: return, MultiSelectedActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("KEY_COLLAGE_DATA", CollageData(3, "", item.backgroundCategoryId, -1, "", false, ""))
            intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else {
            // zipFileUrl is preferred, and zipFileAutoUrl is used only when it is null.
            val action = DownloadAction(2, DownloadData(
                item.backgroundCategoryId, item.name, unlockType = item.levelVip,
                thumbnail = item.logoThumbnailUrl, downloadUrl = item.zipFileUrl ?: item.zipFileAutoUrl
            ))
            unlockThen(item.levelVip, action) { startDownload(action) }
        }
    }

    private fun onFont(font: Font, isOpen: Boolean) {
        // Taps on downloaded fonts are ignored, and isOpen plays no part for fonts.
        if (font.isDownloaded) return
        val data = DownloadData(font.id, font.name, font.url, font.levelVip)
        unlockThen(font.levelVip, DownloadAction(1, data)) {
            checkNetwork({ fontViewModel.startDownload(data) }, {})
        }
    }

    /** Text layout packs carry no lock: each downloads its presets (download type 3). */
    private fun onTextLayout(item: TextPresetCategory, isOpen: Boolean) {
        startDownload(DownloadAction(3, DownloadData(item.id, item.name)))
    }

    private fun startDownload(action: DownloadAction) {
        // The row shows as downloading at 0 before the network check, and the failure callback
        // resets it, so a missing connection does not leave the row looking busy.
        adapter?.updateProgress(action.data.id, 0, true, false)
        // Type 3 goes to downloadPresets; every other type reaching here, which is only
        // backgrounds (type 2), goes to downloadItem.
        checkNetwork({ if (action.type == 3) viewModel.downloadPresets(action.data) else viewModel.downloadItem(action.data) }, {
            adapter?.updateProgress(action.data.id, 0, false, false)
        })
    }

    private fun onProgress(map: HashMap<String, BaseDownloadViewModel.ItemProgress>) {
        // An explicit iterator lets finished entries be removed from the map during the loop
        // without a ConcurrentModificationException.
        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            val state = iterator.next().value
            if (state.isFailed) {
                context?.let {
                    // networkError SUCCESS on a failed entry means the connection worked but the
                    // download did not, so it gets the download-failed text; an SSL handshake
                    // error gets the text about checking the time.
                    ToastUtils.show(it, when (state.networkError) {
                        DownloadResult.NetworkError.SSL_HANDSHAKE -> R.string.text_please_check_time
                        DownloadResult.NetworkError.SUCCESS -> R.string.text_download_background_failed
                        else -> R.string.check_network_connection
                    }, 5)
                }
            }
            adapter?.updateProgress(state.id, state.progress, state.isDownloading, state.isCompleted)
            // Failed and completed entries update their row once before removal, so the row shows
            // the final state.
            if (state.isFailed || state.isCompleted) iterator.remove()
        }
    }
}
