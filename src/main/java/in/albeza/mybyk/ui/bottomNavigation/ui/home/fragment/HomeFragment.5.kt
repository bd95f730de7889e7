package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.app.Activity
import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.ui.activity.request.model.RequestImages
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import java.io.File

class HomeFragment : Fragment(), OnMapReadyCallback, LocationListener, View.OnClickListener,
    BottomHubListAdapter.TerminalClick {

    lateinit var binding: FragmentHomeBinding
    private var imageUri: Uri? = null
    private lateinit var imagesList: ArrayList<RequestImages>
    private var latitude = 0.0
    private var longitude = 0.0
    var userLatLong: LatLng? = null

    // Adds the picked document image (front first, then rear) and updates the upload section
    private val resultDocLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // imageUri must be set before the picker is launched; the file path is resolved
                // from it, not from the result intent.
                val path: String = getRealPathFromURI(imageUri)
                var file = File(path)

                // At most two documents are kept, front then rear; a further pick is dropped, but
                // the section below still refreshes.
                if (imagesList.size < 2) {
                    imagesList.add(RequestImages(file.name!!, path))
                }

                if (imagesList.size == 2) {
                    binding.lyRestricted.linearImageUpload.visibility = View.GONE
                } else {
                    binding.lyRestricted.linearImageUpload.visibility = View.VISIBLE
                }

                // This loop runs after the size check and overrides its visibility, so the last
                // index decides it: one image leaves the upload row visible and two hide it.
                for (i in 0 until imagesList.size) {
                    if (i == 0) {
                        binding.lyRestricted.linearImageUpload.visibility = View.VISIBLE
                        binding.lyRestricted.txtUploadDocImage.visibility = View.GONE
                        binding.lyRestricted.linearPhotos.visibility = View.VISIBLE
                        binding.lyRestricted.linearFrontSide.visibility = View.VISIBLE
                        binding.lyRestricted.txtFileFrontSide.text = imagesList[0].image
                    }
                    if (i == 1) {
                        binding.lyRestricted.linearImageUpload.visibility = View.GONE
                        binding.lyRestricted.txtUploadDocImage.visibility = View.GONE
                        binding.lyRestricted.linearPhotos.visibility = View.VISIBLE
                        binding.lyRestricted.linearRearSide.visibility = View.VISIBLE
                        binding.lyRestricted.txtFileRearSide.text = imagesList[1].image
                    }
                }

                // These listeners are set again on every result. Removing index 0 shifts any rear
                // entry down to index 0.
                binding.lyRestricted.imgFrontClear.setOnClickListener {
                    imagesList.removeAt(0)

                    binding.lyRestricted.txtFileFrontSide.text = ""
                    binding.lyRestricted.txtUploadDocImage.visibility = View.GONE
                    binding.lyRestricted.linearImageUpload.visibility = View.VISIBLE
                    binding.lyRestricted.linearFrontSide.visibility = View.GONE
                }

                binding.lyRestricted.imgRearClear.setOnClickListener {
                    binding.lyRestricted.txtFileRearSide.text = ""
                    // With a single entry left, that entry sits at index 0, so it is the one
                    // removed.
                    if (imagesList.size > 1)
                        imagesList.removeAt(1)
                    else
                        imagesList.removeAt(0)
                    binding.lyRestricted.linearRearSide.visibility = View.GONE
                    binding.lyRestricted.linearImageUpload.visibility = View.VISIBLE
                }
            }
        }


    /**
     * Returns the MediaStore DATA column of the first row, or an empty string when the resolver
     * gives no cursor. contentUri must not be null.
     */
    private fun getRealPathFromURI(contentUri: Uri?): String {
        val cursor: Cursor?
        var column_index: Int
        var returnPath = ""
        requireActivity().contentResolver?.let { cr ->
            cursor = cr.query(contentUri!!, null, null, null, null)
            cursor?.let {
                it.moveToFirst()
                column_index = it.getColumnIndex(MediaStore.Images.Media.DATA)
                returnPath = it.getString(column_index)
                it.close()
            }
        }
        return returnPath
    }


    private fun toggleBroadcast() {
        // requireActivity() throws when the fragment is detached, so nothing runs unless it is
        // added.
        if (isAdded) {
            // The current visibility of relativeImage sets the direction. When collapsing, the
            // swap waits for the animation's end so the image stays on screen while it slides.
            if (binding.relativeImage.visibility == View.VISIBLE) {
                AnimationUtils.loadAnimation(requireActivity(), R.anim.enter_from_left)
                    .also { hyperspaceJumpAnimation ->
                        binding.relativeImage.startAnimation(hyperspaceJumpAnimation)

                        hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationEnd(p0: Animation?) {
                                binding.linearExpand.visibility = View.VISIBLE
                                binding.relativeImage.visibility = View.GONE
                            }

                            override fun onAnimationStart(p0: Animation?) {
                            }

                            override fun onAnimationRepeat(p0: Animation?) {

                            }
                        })

                    }
            } else {

                // The image is made visible before its enter animation starts; a view that is gone
                // would not show the animation.
                binding.linearExpand.visibility = View.GONE

                binding.relativeImage.visibility = View.VISIBLE
                AnimationUtils.loadAnimation(requireActivity(), R.anim.enter_from_right)
                    .also { hyperspaceJumpAnimation ->
                        binding.relativeImage.startAnimation(hyperspaceJumpAnimation)
                    }
            }
        }
    }

    /**
     * Only collapses. It does nothing when relativeImage is already hidden.
     */
    internal fun closeBroadcast() {
        if (isAdded) {
            if (binding.relativeImage.visibility == View.VISIBLE) {
                AnimationUtils.loadAnimation(requireActivity(), R.anim.enter_from_left)
                    .also { hyperspaceJumpAnimation ->
                        binding.relativeImage.startAnimation(hyperspaceJumpAnimation)

                        hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationEnd(p0: Animation?) {
                                binding.linearExpand.visibility = View.VISIBLE
                                binding.relativeImage.visibility = View.GONE
                            }

                            override fun onAnimationStart(p0: Animation?) {
                            }

                            override fun onAnimationRepeat(p0: Animation?) {

                            }
                        })

                    }
            }
        }
    }


    //region getLatLong
    override fun onLocationChanged(location: Location) {
        // latitude and longitude stay 0.0 and userLatLong stays null until the first location
        // update.
        userLatLong = LatLng(location.latitude, location.longitude)
        latitude = location.latitude
        longitude = location.longitude
    }
    //endregion


}
