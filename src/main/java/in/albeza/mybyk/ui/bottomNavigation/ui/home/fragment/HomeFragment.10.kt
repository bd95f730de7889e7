package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.Manifest
import android.app.Dialog
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.LeftBannerAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.LeftPopupsLatLong
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class HomeFragment : Fragment(), OnMapReadyCallback, LocationListener, View.OnClickListener, BottomHubListAdapter.TerminalClick {

    lateinit var binding: FragmentHomeBinding

    private lateinit var map: GoogleMap

    // Re-checks the GPS provider after returning from the location settings screen
    private var resultGPSLocation: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _: ActivityResult ->
            val locationManager: LocationManager =
                requireActivity().getSystemService(Service.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showAlertLocation(0)
            } else {
                validatePermissions()
            }
        }
    private var fusedLocationClient: FusedLocationProviderClient? = null

    private var isMockLocation: Boolean = false

    /**
     * Both stay at 0.0 until assigned, and mode 0 sends whatever values they hold at response
     * time.
     */
    private var latitude : Double = 0.0
    private var longitude : Double = 0.0

    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null

    private fun createMarker(
        latitude: Double,
        longitude: Double,
        title: String?,
        snippet: String?,
        view: View
    ): Marker? {
        // Anchor (0.5, 1.0) puts the bottom centre of the icon on the coordinate, so a pin-shaped
        // view points at the exact spot. The `!!` holds because createDrawableFromView returns
        // null only for a null context, and requireActivity() never returns null.
        return map.addMarker(
            MarkerOptions()
                .position(LatLng(latitude, longitude))
                .anchor(0.5f, 1.0f)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(requireActivity(), view)!!))
        )

    }

    // Renders the given view into a bitmap so it can be used as a marker icon
    private fun createDrawableFromView(context: Context?, viewForBitmap: View?): Bitmap? {
        if (context != null) {

            val metrics = DisplayMetrics()
            // Activity.display exists only from API 30. Older versions read the metrics through
            // the WindowManager default display.
            if (Build.VERSION.SDK_INT >= 30) {
                requireActivity().display?.getRealMetrics(metrics)
            } else {
                requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            }
            viewForBitmap!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // The view must be measured before the bitmap is made. measuredWidth and
            // measuredHeight stay 0 until then, and Bitmap.createBitmap throws on a zero width or
            // height.
            viewForBitmap.measure(metrics.widthPixels, metrics.heightPixels)
            viewForBitmap.layout(0, 0, metrics.widthPixels, metrics.heightPixels)

            val bitmap = Bitmap.createBitmap(
                viewForBitmap.measuredWidth, viewForBitmap.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            viewForBitmap.draw(canvas)
            return bitmap
        }
        return null
    }

    // mode: 0 = hub list, 1 = searched hub list, 2 = terms update
    private fun getDynamicBearer(mode : Int) {
        if (isAdded){
            val uc = UtilsClass(requireActivity())
            if (uc.isNetworkStatusAvailable(requireActivity())) {
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {

                    override fun onResponse(response: ApiResponse?) {
                        // This is checked again because the response can arrive after the fragment
                        // is detached, and requireActivity() would then throw.
                        if (isAdded) {
                            val uc = UtilsClass(requireActivity())
                            // A null response yields the text "null", which is still encrypted and
                            // passed on.
                            val plainTxt = response?.getBearer().toString()
                            val iv = UtilsClass(requireActivity()).getInitVector()
                            val encryptedTxt: String = uc.encrypt(
                                plainTxt,
                                iv,
                                UtilsClass(requireActivity()).getSaltKey()
                            ).toString()
                            // Line breaks are stripped and the ends trimmed, so each mode receives
                            // the encrypted bearer as a single line. A mode other than 0, 1 or 2
                            // drops the response.
                            when (mode) {

                                0 -> getHubList(
                                    encryptedTxt.replace("\n", "").toString().trim(),
                                    latitude, longitude
                                )

                                1 -> getSearchedHubList(encryptedTxt.replace("\n", "").toString().trim())
                                2 -> updateTerms(encryptedTxt.replace("\n", "").toString().trim())
                            }
                        }
                    }

                    // The loader is stopped on every failure. Mode 2 only shows a toast. The other
                    // modes show the no-hub sheet with the server message rendered as HTML and a
                    // refresh label on the button.
                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())
                            if (mode == 2) {
                                Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                            } else {
                                binding.bottomSheetNoHub.visibility = View.VISIBLE
                                binding.txtUnavailableHub.text =
                                    HtmlCompat.fromHtml(message.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                                binding.btnRequestHub.text = getString(R.string.refresh_again)
                                hideHubList()
                            }
                        }
                    }
                 })
            } else {
                // Without a network the request is never made and the layout is hidden instead.
                goneLayout()
            }
        }
    }

    private fun showAlertForceUpdate(msg: String){
        if (isAdded) {
            val updateLayoutBinding: PopupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(updateLayoutBinding.root)
            // This dialog cannot be cancelled, so the user must tap update, which also closes the
            // activity.
            dialog.setCancelable(false)
            dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            updateLayoutBinding.txtMsg.text =
                HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            updateLayoutBinding.btnOk.text = getString(R.string.update)
            updateLayoutBinding.btnStay.visibility = View.GONE

            updateLayoutBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=in.albeza.mybyk")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=in.albeza.mybyk")
                        )
                    )
                }
                // The activity finishes after either link is launched, so the current version is
                // not used further.
                requireActivity().finish()
            }
            dialog.show()
        }
    }

    /**
     * A flag of 1 asks for location permission. Any other value reports that GPS is off and offers
     * the location settings screen. In both cases the second button closes the activity.
     */
    private fun showAlertLocation(flag: Int) {
        if (isAdded) {
            val locationLayoutBinding: PopupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(locationLayoutBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (flag == 1) {
                locationLayoutBinding.imgPopup.setImageResource(R.drawable.ic_location)
                locationLayoutBinding.txtMsg.text =  HtmlCompat.fromHtml(
                    getString(R.string.location_permission_msg),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                locationLayoutBinding.btnOk.text = getString(R.string.allow)
                locationLayoutBinding.btnStay.text = getString(R.string.deny)
            } else {
                locationLayoutBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
                locationLayoutBinding.txtMsg.text =  HtmlCompat.fromHtml(
                    getString(R.string.location_msg),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                locationLayoutBinding.btnOk.text = getString(R.string.settings)
                locationLayoutBinding.btnStay.text = getString(R.string.dismiss)
            }

            locationLayoutBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                if (flag == 1) {
                    gotoPermission()
                } else {
                    val resultIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // The launcher registered above checks the GPS provider again when the user
                    // returns from settings.
                    resultGPSLocation.launch(resultIntent)
                }
            }

            locationLayoutBinding.btnStay.setOnClickListener{
                dialog.dismiss()
                requireActivity().finish()
            }
            dialog.show()
        }
    }

    private fun showFakeGPSDialog(){
        if (isAdded) {
            val fakeGPSBinding: PopupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(fakeGPSBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            fakeGPSBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
            fakeGPSBinding.txtMsg.text =  HtmlCompat.fromHtml(
                getString(R.string.fake_location_msg),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            fakeGPSBinding.btnOk.text = getString(R.string.close)
            fakeGPSBinding.btnStay.text = getString(R.string.dismiss)

            fakeGPSBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                requireActivity().finish()
            }

            fakeGPSBinding.btnStay.visibility = View.GONE

            // The dialog is shown only while the isMockLocation field is false.
            if (!dialog.isShowing) {
                if (!isMockLocation) {
                    dialog.show()
                }
            }

        }
    }

    /**
     * isFromMockProvider was replaced by isMock on API 31 (S). A null location always counts as
     * not mocked.
     */
    fun isMockLocation(location: Location?): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            location != null && location.isFromMockProvider()
        } else {
            location != null && location.isMock
        }
    }

    private fun startLocationUpdates() {
        if (isAdded && activity != null && fusedLocationClient != null) {
            // requestLocationUpdates throws a SecurityException without fine or coarse permission,
            // so the method returns quietly when neither is granted.
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // locationRequest and locationCallback must be set before this runs. A null looper
            // delivers callbacks on the calling thread's looper.
            fusedLocationClient?.requestLocationUpdates(
                locationRequest!!, locationCallback!!,
                null
            )
        }
    }

    private fun stopLocationUpdates() {
        if (isAdded && activity != null) {
            if (fusedLocationClient != null) {
                // Updates are removed only when the same callback instance passed to
                // requestLocationUpdates is used.
                fusedLocationClient?.removeLocationUpdates(locationCallback!!)
            }
        }
    }

    private fun showLeftPopup(leftPopupsLatLong: ArrayList<LeftPopupsLatLong>?) {
        try {
            if (isAdded()) {
                // Both a null list and an empty list take the else branch.
                if (leftPopupsLatLong != null && leftPopupsLatLong.size != 0) {
                    binding.llBroadcast.visibility = View.VISIBLE
                    binding.pagerLeftItem.startAutoScroll()
                    // Auto-scroll advances one page every 4000 ms.
                    binding.pagerLeftItem.setInterval(4000)
                    binding.pagerLeftItem.setCycleReverse(true)
                    binding.pagerLeftItem.setStopScrollWhenTouch(true)
                    val adapter = LeftBannerAdapter(leftPopupsLatLong, requireContext())
                    binding.pagerLeftItem.setAdapter(adapter)
                    binding.pagerLeftItem.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    binding.tabDots.setupWithViewPager(binding.pagerLeftItem, true)
                    binding.tabDots.bringToFront()
                    // A limit of 1 keeps one page on each side of the current page in memory.
                    binding.pagerLeftItem.offscreenPageLimit = 1
                    toggleBroadcast()
                } else {
                    binding.llBroadcast.visibility = View.VISIBLE
                }
            }

        } catch (e: Exception) {
        }
    }

}
