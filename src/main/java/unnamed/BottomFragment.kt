package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorvetor.photoframe.R

/**
 * The bottom layer of BaseInAppActivity: unlock the item the screen asked for with a rewarded ad,
 * or go premium (the top layer). The choice goes to the screen through AdController.
 */
class BottomFragment : Fragment() {
    private var binding: FragmentBottomBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentBottomBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controller = ViewModelProvider(requireActivity()).get(AdController::class.java)
        val binding = binding ?: return
        binding.btnWatchAd.setOnClickListener { controller.checkIn(CheckInType.ADS) }
        binding.btnGoPremium.setOnClickListener {
            controller.dismissAdDialog()
            controller.showPurchase(true)
        }
        binding.btnCloseUnlock.setOnClickListener { controller.dismissAdDialog() }
        // true: the network timed out; false: no ad to show
        controller.adFailureLiveData.observe(viewLifecycleOwner) { timeout ->
            binding.tvUnlockMessage.setText(
                if (timeout) R.string.check_network_connection else R.string.text_no_ad_available
            )
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): BottomFragment = BottomFragment()
    }
}
