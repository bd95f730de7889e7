package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.commons.ChatComponent
import com.zoho.livechat.android.ZohoLiveChat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.ui.activity.request.RequestMyBykActivity
import `in`.albeza.mybyk.ui.activity.request.model.RequestImages
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.SearchLocationActivity
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.Locale

/**
 * Home screen fragment: map and location callbacks, the hub list bottom sheet, the broadcast
 * panel, and the restriction and document upload views all report here.
 */
class HomeFragment : Fragment(), OnMapReadyCallback, LocationListener, View.OnClickListener, BottomHubListAdapter.TerminalClick{

    internal lateinit var binding: FragmentHomeBinding
    private lateinit var imagesList : ArrayList<RequestImages>
    internal var bsBehavior : BottomSheetBehavior<*>? = null
    private var contactNumber: String? = null
    /**
     * Both null and 0 count as no document chosen when submitting.
     */
    private var selectedDocID: Int? = null
    private lateinit var resultSearchLauncher: ActivityResultLauncher<Intent>

    /**
     * Fetches a fresh bearer, encrypts it, then asks for the hub near source and the user's
     * position with that token.
     */
    private fun getDynamicBearerSelectedHub(source: LatLng, userCurrentLatlong: LatLng) {
        val utilsClass = UtilsClass(requireActivity())
        val isOnline = utilsClass.isNetworkStatusAvailable(requireActivity())
        if (isOnline) {
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {

                    // The reply can arrive after the fragment has been detached, and
                    // requireActivity() or requireContext() would then throw
                    // IllegalStateException.
                    if (isAdded) {
                        // In this path the loader starts only once the token has arrived.
                        // onFailure and the offline branch both stop it.
                        LoaderAnimation.showLoading(requireContext(), "")

                        // If the response or its bearer is null, toString() gives the text "null",
                        // and that text is what gets encrypted.
                        var encryptedData = UtilsClass(requireActivity()).encrypt(response?.bearer.toString(), UtilsClass(requireActivity()).initVector, UtilsClass(requireActivity()).saltKey)

                        // Line breaks in the encrypted text are removed and the ends trimmed, so
                        // the token goes out as a single line.
                        encryptedData = encryptedData?.replace("\n", "")?.trim()
                        getSelectedHub(source,userCurrentLatlong,encryptedData.toString())
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    if (isAdded) {
                        LoaderAnimation.stopLoading(requireActivity())
                        UtilsClass(requireActivity()).popup(message!!, getString(R.string.ok))
                    }

                }
            })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    // restrictView 2 loads the document list, any other value loads the restriction message
    private fun getDynamicBearerMsg(restrictView: Int, sTerminalId: String) {
        val utilsClass = UtilsClass(requireActivity())
        val isOnline = utilsClass.isNetworkStatusAvailable(requireActivity())
        if (isOnline) {
            // The document list loads without the full-screen loader. The restriction message path
            // shows it before the token request.
            if(restrictView != 2){
                LoaderAnimation.showLoading(requireContext(), "")
            }

            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {

                    if(isAdded){
                        var encryptedData = UtilsClass(requireActivity()).encrypt(response?.bearer.toString(), UtilsClass(requireActivity()).initVector, UtilsClass(requireActivity()).saltKey)
                        encryptedData = encryptedData?.replace("\n", "")?.trim()
                        if (restrictView == 2) {
                            getDocumentList(sTerminalId,encryptedData.toString())
                        } else {
                            getRestrictedMsg(sTerminalId,encryptedData.toString())
                        }
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    // This checks for a null activity, because requireActivity() throws once the
                    // fragment has no host.
                    if(activity != null){
                        LoaderAnimation.stopLoading(requireActivity())
                        UtilsClass(requireActivity()).popup(message!!, getString(R.string.ok))
                    }

                }
            })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Returns the first address line of the single closest match. Returns "" when there is no
     * match or the lookup throws. Geocoder runs synchronously on the calling thread.
     */
    internal fun getAddress(latLng: LatLng): String {
        var result = ""
        try {
            val geocoder = Geocoder(requireActivity(), Locale.getDefault())
            // A null result fails this cast and falls into the catch, so the result stays "".
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1) as List<Address>
            if (addresses.isNotEmpty()) {
                val address = addresses[0]
                result = address.getAddressLine(0)
            }
        } catch (e: Exception) {
        }
        return result
    }

     private fun initHubList(){
         bsBehavior = BottomSheetBehavior.from(binding.bottomSheetHub)
         bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
         bsBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
             override fun onStateChanged(bottomSheet: View, newState: Int) {
                 if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                     binding.imgUpArrow.setImageResource(R.drawable.ic_arrow_up_dark)
                 }
                 if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                     binding.imgUpArrow.setImageResource(R.drawable.ic_arrow_down_green)
                     closeBroadcast()
                 }
             }

             override fun onSlide(bottomSheet: View, slideOffset: Float) {
             }
         })
         binding.imgUpArrow.setOnClickListener {
             // Only an expanded sheet collapses. Any other state, including dragging or settling,
             // expands it.
             if (bsBehavior != null && bsBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                 bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
             } else {
                 bsBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
             }
         }
         binding.bottomSheetHub.setOnTouchListener(HubTouchListener(this,requireActivity()))
     }

    override fun onClick(v: View?) {
        when(v?.id){

            R.id.rlSearchView->{
                val searchIntent = Intent(requireActivity(), SearchLocationActivity::class.java)
                resultSearchLauncher.launch(searchIntent)

            }
            R.id.linearChatClick->{
                // With the pre-chat form hidden, the chat opens straight away with the greeting.
                ZohoLiveChat.Chat.setVisibility(ChatComponent.prechatForm, false)
                ZohoLiveChat.Visitor.startChat("Hello")
            }
            R.id.btnRequestHub->{

                // The button's label decides what it does. On refresh_again it restarts
                // BNMainActivity. Otherwise it opens the request screen, and contactNumber may be
                // null.
                if(binding.btnRequestHub.text == getString(R.string.refresh_again)){
                    startActivity(Intent(
                        requireActivity(),
                        BNMainActivity::class.java
                    ))
                    // Finishing stops Back from returning to the old instance.
                    requireActivity().finish()
                }else{
                    startActivity(Intent(
                        requireActivity(),
                        RequestMyBykActivity::class.java
                    ).putExtra("contact_no",contactNumber))
                }
            }
            R.id.btnRefreshAgain->{
                startActivity(Intent(
                    requireActivity(),
                    BNMainActivity::class.java
                ))
                requireActivity().finish()
            }
            R.id.imgExpandButton,R.id.imgCloseBroadcast->{
                toggleBroadcast()
            }
            R.id.btnUploadDoc->{
                binding.lyRestricted.linearRestrictView.visibility = View.GONE
                binding.lyRestricted.linearUploadDoc.visibility = View.VISIBLE

            }
            R.id.btnSubmitDoc->{
                // Checks run in order: document type, ID number, then at least one image. Only the
                // first failing check is reported.
                if(selectedDocID == null ){
                    Toast.makeText(requireActivity(),getString(R.string.select_document_first),Toast.LENGTH_SHORT).show()
                }else if(selectedDocID != null && selectedDocID == 0){
                    Toast.makeText(requireActivity(),getString(R.string.select_document_first),Toast.LENGTH_SHORT).show()

                }else if(binding.lyRestricted.editIdNumber.text == null || binding.lyRestricted.editIdNumber.text!!.isEmpty()){
                    Toast.makeText(requireActivity(),getString(R.string.field_cannot_be_empty),Toast.LENGTH_SHORT).show()
                }
                else if(imagesList.size == 0){
                    Toast.makeText(requireActivity(),getString(R.string.upload_doc),Toast.LENGTH_SHORT).show()
                }
                else{
                    binding.lyRestricted.linearRestrictView.visibility = View.GONE
                    binding.lyRestricted.linearUploadDoc.visibility = View.VISIBLE
                    getDynamicBearerUploadDoc()
                }
            }
            R.id.linearImageUpload,R.id.txtUploadDocImage->{
                closeBroadcast()
                // At most two images are taken. Further taps do nothing and show no message.
                if(imagesList.size < 2) {
                    if (activity != null) {
                        validateCameraPermissions()
                    }
                }
            }

        }
    }


}
