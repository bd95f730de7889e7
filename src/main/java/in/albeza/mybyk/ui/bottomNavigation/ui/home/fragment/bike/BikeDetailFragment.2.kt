package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentBikeDetailBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail

class BikeDetailFragment : BottomSheetDialogFragment(), View.OnClickListener, ToolTipsManager.TipListener {

    private var _binding: FragmentBikeDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * that span.
     */
    @get:JvmName("bindingValue") private val binding get() = _binding!!
    private fun getBinding() = binding

    private lateinit var sessionManager: SessionManager
    private lateinit var subscriptionDetail: SubscriptionPlanX
    private lateinit var allCycleDetail: AllCycleDetail
    private lateinit var balanceNote: String
    private lateinit var securityDeposit: String
    private var terminalLatitude:  Double = 0.0
    private var terminalLongitude:  Double = 0.0
    private lateinit var terminalLatLng:  LatLng
    private var currencySymbol:  String? = null
    var distance:  Int = 0
    private var idStations: Int? = null

    internal var manager: BleManager? = null
    private var bleDevice: BleDevice? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { // Inflate the layout for this fragment
        _binding = FragmentBikeDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), theme)
        // Open the sheet fully expanded once it is shown
        bottomSheetDialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheetInternal =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // If the sheet container is not found, the dialog keeps its default state.
            if (bottomSheetInternal != null) {
                BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        return bottomSheetDialog
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (manager != null) {
            manager!!.stopScan()
            manager!!.destroy()
            // Nulling the manager means a second teardown skips the stop and destroy calls.
            manager = null
            bleDevice = null
        }
        bleDevice = null
        // The fragment can outlive its view, so the binding is dropped here.
        _binding = null
    }

    private fun init(){
        // requireActivity and getString throw when the fragment is detached, so nothing runs then.
        if (isAdded) {
            if (arguments != null) {
                sessionManager = SessionManager(requireActivity())
                // A missing "cycleDetails" string makes the !! throw before any view is filled.
                allCycleDetail = Gson().fromJson(
                        arguments?.getString("cycleDetails")!!
                        , AllCycleDetail::class.java)

                // When this string is empty, subscriptionDetail stays uninitialized, and reading
                // it later throws UninitializedPropertyAccessException.
                if(arguments?.getString("subscriptionDetail")!!.isNotEmpty()) {
                    subscriptionDetail = Gson().fromJson(
                            arguments?.getString("subscriptionDetail")!!
                            , SubscriptionPlanX::class.java
                    )
                }
                // Bundle.getInt returns 0 for a missing key, so idStations becomes 0 there, not
                // null.
                idStations = arguments?.getInt("idStations")!!
                balanceNote  = arguments?.getString("balanceNote")!!
                securityDeposit  = arguments?.getString("securityDeposit")!!
                // A missing coordinate reads as 0.0, giving a LatLng of (0.0, 0.0).
                terminalLatitude  = arguments?.getDouble("terminalLat")!!
                terminalLongitude  = arguments?.getDouble("terminalLong")!!
                terminalLatLng  = LatLng(terminalLatitude, terminalLongitude)
                currencySymbol  = "₹"
                // Fall back to 200 when no distance was passed
                distance  = if(arguments?.getInt("distance")!! != 0){
                    // A missing key and an explicit 0 both read as 0, so either one yields 200.
                    arguments?.getInt("distance")!!
                } else {
                    200
                }
                setData()
                initListener()
            }else {
                Toast.makeText(requireActivity(), getString(R.string.some_error_occurred), Toast.LENGTH_SHORT)
                    .show()
                dismiss()
            }
        }
    }

}
