/*
 * Records a short end-of-ride video, previews it, and uploads it with the device's current
 * location. Every camera action first passes a Dexter permission check. checkCameraPermission
 * builds the recorder through setUpCamera. checkCameraPermissionWhileRecording toggles recording
 * through recordingStartStop, which flips mIsRecordingVideo and either starts a 30-second
 * countdown or stops and hands the file to previewVideo. Submitting runs validatePermissions, then
 * checkLocation, then a location callback that rejects mock fixes, then getDynamicBearer, and
 * finally uploadVideoToEndRide, which returns RESULT_OK with extra success=1. The submit button is
 * disabled when that chain starts. It is re-enabled on the denial, mock-location, token-failure,
 * offline and upload-result paths.
 */
package `in`.albeza.mybyk.ui.activity.endride

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope

import com.daasuu.camerarecorder.CameraRecordListener
import com.daasuu.camerarecorder.CameraRecorder
import com.daasuu.camerarecorder.CameraRecorderBuilder
import com.daasuu.camerarecorder.LensFacing
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityEndRideVideoBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.endride.newCamera.SampleGLView
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class EndRideVideoActivity : AppCompatActivity() {
    /**
     * Supplies the stored auth key for the upload and clears all session data when the upload
     * fails with code 404.
     */
    private var sessionManager: SessionManager? = null
    /**
     * Path of the latest recording, set when recording starts. onStart and onResume rebuild the
     * preview from it whenever the camera frame is hidden.
     */
    private var filepath: String? = null
    private var binding: ActivityEndRideVideoBinding? = null
    private var simpleExoPlayer: ExoPlayer? = null
    /**
     * Instruction step shown while recording, from 1 to 3. It is reset to 1 when recording starts
     * and set to 0 when recording stops, a value textInfoVisibility ignores.
     */
    private var next: Int = 1
    /**
     * Set only from a non-mock location fix. If it is still null at upload time, the safe call
     * plus toString sends the text "null" for both coordinates.
     */
    private var userLatLong: LatLng? = null
    /**
     * Taken from the launching intent, defaulting to 0, and sent back as a form field with the
     * upload.
     */
    private var videoRequestID: Int = 0
    /**
     * Read only in onCameraThreadFinish. When true, camera permissions and setup are rerun on the
     * UI thread, and the flag is then cleared.
     */
    private var toggleClick: Boolean = false
    /**
     * File wrapping filepath. It becomes the multipart video body on upload.
     */
    private var file: File? = null
    /**
     * toString on a missing extra produces the text "null", which is then shown under the
     * lock-number instruction.
     */
    private var lockNumber: String = ""
    /**
     * Forwarded unchanged as a text part of the upload. A missing value is sent as "null".
     */
    private var errorMsg: String? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * True from checkLocation until the first non-empty location result arrives. onResume restarts
     * updates while it stays true, so a fix lost to onPause is retried.
     */
    private var locationRequested = false
    /**
     * Initialized in getLocationUpdates, which always runs right after fusedLocationClient is
     * assigned.
     */
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest

    /**
     * Output is portrait 720x1280, while the camera is opened at landscape 1280x720. Both pairs go
     * to CameraRecorderBuilder.
     */
    private var videoWidth = 720
    private var videoHeight = 1280
    private var cameraWidth = 1280
    private var cameraHeight = 720
    /**
     * GL surface inside wrap_view that the recorder draws into. setUpCameraView replaces it, and
     * releaseCamera removes it.
     */
    private var sampleGLView: SampleGLView? = null
    private var cameraRecorder: CameraRecorder? = null
    private var lensFacing: LensFacing = LensFacing.BACK
    /**
     * Countdown for the active recording. It is cancelled on stop, on back and in onDestroy so its
     * onFinish cannot toggle recording later.
     */
    private var yourCountDownTimer: CountDownTimer? = null
    /**
     * Single toggle state shared by the start, stop, retake and step-3 next buttons and by the
     * timer. Each of them calls the same method, so this flag alone decides whether a press starts
     * or stops.
     */
    private var mIsRecordingVideo = false
    private var mCurrentFlashIndex = 0

    /**
     * The layout is inflated before init wires the listeners. The permission check then builds the
     * recorder once the user grants access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEndRideVideoBinding.inflate(layoutInflater)
        val view = binding!!.root
        setContentView(view)
        init()
        checkCameraPermission()
    }

    /**
     * Reads the extras that end up in the upload, then attaches click handlers. Each handler is a
     * SingleClickListener, so double taps within one second are dropped.
     */
    private fun init() {
        if (intent != null) {
            videoRequestID = intent.getIntExtra("videoRequestID", 0)
            lockNumber = intent.extras?.getString("lockNumber").toString()
            errorMsg = intent.extras!!.getString("errorMsg")
        }
        sessionManager = SessionManager(this)
        binding?.headerLayout?.txtHeaderTitle?.text =
            getString(R.string.take_video_end_ride)
        binding?.headerLayout?.txtHeaderTitle?.textSize = 18f
        binding?.headerLayout?.imgBackArrow?.setOnClickListener {
            onBackPressed()
        }
        // The start, stop and retake buttons share the same permission-then-toggle path. Whether a
        // press starts or stops recording depends on mIsRecordingVideo, not on which button was
        // tapped.
        binding?.btnStartRecord?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                try {
                    checkCameraPermissionWhileRecording()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binding?.imgStopRecord?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                try {
                    checkCameraPermissionWhileRecording()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binding?.btnRetake?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                try {
                    checkCameraPermissionWhileRecording()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // The button label is the only signal here. When it reads stop_recording, which happens at
        // step 3, a press stops recording. Otherwise it advances the step, e.g. next=2 becomes 3,
        // and textInfoVisibility(3) relabels the button so the next press stops.
        binding?.btnNext?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                val text = binding?.btnNext?.text
                if (text == getString(R.string.stop_recording)) {
                    checkCameraPermissionWhileRecording()
                } else {
                    if (next != 3) {
                        next++ }
                    textInfoVisibility(next)
                }
            }
        })
        // The Previous button is hidden at step 1 by textInfoVisibility, so from the visible
        // states it goes 3→2 or 2→1.
        binding?.btnPrevious?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                next--
                textInfoVisibility(next)
            }
        })
        // The overlay icon is shown only while playback is paused. Tapping it toggles the player
        // and hides the icon while playing.
        binding?.imgPlayPause?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                if (simpleExoPlayer?.isPlaying == true) {
                    simpleExoPlayer?.pause()
                    binding?.imgPlayPause?.visibility = View.VISIBLE
                } else {
                    simpleExoPlayer?.play()
                    binding?.imgPlayPause?.visibility = View.GONE
                }
            }
        })
        binding?.btnSubmitVideo?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                // Disabled until the location, token and upload chain reports back, which blocks
                // duplicate submissions.
                binding?.btnSubmitVideo?.isEnabled = false
                validatePermissions()
            }
        })
    }


    /**
     * Cancelling the timer keeps its onFinish from toggling recording after the user has left the
     * screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (yourCountDownTimer != null) {
            yourCountDownTimer?.cancel()
        }
    }

    /**
     * Pauses the GL view, then stops and releases the recorder and detaches the view. Both fields
     * are nulled, so a second call does nothing.
     */
    private fun releaseCamera() {
        sampleGLView?.onPause()
        cameraRecorder?.let {
            it.stop()
            it.release()
            cameraRecorder = null
        }
        sampleGLView?.let {
            val wrap = findViewById<FrameLayout>(R.id.wrap_view)
            wrap.removeView(it)
            sampleGLView = null
        }
    }

    /**
     * Replaces any old surface in wrap_view with a fresh SampleGLView. When called on the main
     * thread, runOnUiThread runs the block at once, so sampleGLView is already new when
     * setUpCamera passes it to the builder.
     */
    private fun setUpCameraView() {
        try {
            runOnUiThread {
                val frameLayout = findViewById<FrameLayout>(R.id.wrap_view)
                frameLayout.removeAllViews()
                sampleGLView = null
                sampleGLView = SampleGLView(applicationContext)
                sampleGLView!!.setTouchListener(object : SampleGLView.TouchListener {
                    override fun onTouch(event: MotionEvent, width: Int, height: Int) {
                        // Touches on the surface are forwarded as a manual focus point scaled by
                        // the view size.
                        cameraRecorder?.changeManualFocusPoint(event.x, event.y, width, height)
                    }
                })
                frameLayout.addView(sampleGLView)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Builds a recorder bound to the freshly created surface with the size and lens settings
     * above. Of the listener callbacks, only camera-thread finish does anything.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setUpCamera() {
        setUpCameraView()
        cameraRecorder = CameraRecorderBuilder(this, sampleGLView)
            .cameraRecordListener(object : CameraRecordListener {
                override fun onGetFlashSupport(flashSupport: Boolean) {

                }

                override fun onRecordComplete() {

                }

                override fun onRecordStart() {

                }

                override fun onError(exception: Exception) {

                }

                override fun onCameraThreadFinish() {
                    if (toggleClick) {
                        runOnUiThread { checkCameraPermission() }
                    }
                    toggleClick = false
                }
            })
            .videoSize(videoWidth, videoHeight)
            .cameraSize(cameraWidth, cameraHeight)
            .lensFacing(lensFacing)
            .build()
    }

    /**
     * Builds a unique .mp4 path from the current time in milliseconds, e.g. <app Movies
     * dir>/<millis>.mp4. If the app's external Movies directory is unavailable, the result is just
     * <millis>.mp4 with no directory.
     */
    fun getVideoFilePath(): String {
        val dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        return (if (dir == null) "" else dir.absolutePath + "/")
            .toString() + System.currentTimeMillis() + ".mp4"
    }

    /**
     * Toggles recording. Starting creates the file, starts the timer and switches the UI to
     * capture mode. Stopping finalizes the file and switches to preview with submit and retake
     * buttons. Any exception shows a popup whose OK closes the screen.
     */
    private fun recordingStartStop() {
        try {
            // These two calls run on both start and stop, before the branch.
            cameraRecorder?.switchFlashMode()
            cameraRecorder?.changeAutoFocus()
            if (!mIsRecordingVideo) {
                mIsRecordingVideo = true
                filepath = getVideoFilePath()
                file = File(filepath!!)
                binding?.txtTimer?.visibility = View.VISIBLE
                // Recording stops on its own after 30 seconds
                yourCountDownTimer = object : CountDownTimer(30000, 1000) {
                    // Shows whole seconds left without zero padding. For example, 29500 ms becomes
                    // "0:29" and 5000 ms becomes "0:5".
                    override fun onTick(millisUntilFinished: Long) {
                        binding?.txtTimer?.text =
                            "0:${
                                millisUntilFinished.toInt() / 1000
                            }"
                    }

                    // mIsRecordingVideo is still true at this point, so going through the
                    // permission check takes the stop branch.
                    override fun onFinish() {
                        try {
                            checkCameraPermissionWhileRecording()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }.start()
                cameraRecorder?.start(filepath)
                binding?.imgStopRecord?.visibility = View.GONE
                binding?.imgStopRecord?.setImageResource(R.drawable.ic_stop_icon)
                binding?.btnStartRecord?.visibility = View.GONE
                binding?.btnSubmitVideo?.visibility = View.GONE
                binding?.btnRetake?.visibility = View.GONE
                // The instructions restart at the lock-number step for every new take.
                next = 1
                textInfoVisibility(1)

                binding?.videoView?.visibility = View.GONE
                binding?.imgPlayPause?.visibility = View.GONE
                binding?.wrapView?.visibility = View.VISIBLE
                // Frees the previous take's player so it does not hold the video file while the
                // new recording is being written.
                simpleExoPlayer?.release()
            } else {
                mIsRecordingVideo = false
                cameraRecorder?.stop()
                binding?.txtTimer?.visibility = View.GONE
                binding?.txtTimer?.text = "0:00"
                yourCountDownTimer?.cancel()
                binding?.txtView?.visibility = View.GONE
                binding?.txtHighlight?.visibility = View.VISIBLE
                binding?.txtHighlight?.gravity = Gravity.CENTER
                binding?.txtHighlight?.text =
                    HtmlCompat.fromHtml(
                        getString(R.string.html_info_video_text), HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                binding?.imgStopRecord?.visibility = View.GONE
                binding?.btnNext?.visibility = View.GONE
                binding?.btnStartRecord?.visibility = View.GONE
                binding?.btnPrevious?.visibility = View.GONE
                binding?.btnSubmitVideo?.visibility = View.VISIBLE
                binding?.btnRetake?.visibility = View.VISIBLE
                // Step 0 matches no case in textInfoVisibility, so the instruction buttons stay
                // hidden until the next take resets the step to 1.
                next = 0

                // Opens the just-finished file in the player. Its hidden camera frame also lets
                // onStart and onResume recognize preview mode.
                previewVideo(filepath.toString())
                Log.v("VIDEOA", filepath.toString())
            }
        } catch (e: Exception) {
            val error = getString(R.string.some_error_occurred)
            popup(error)
            e.printStackTrace()
        }
    }

    /**
     * Builds a fresh player on each call and auto-plays it, so the play overlay starts hidden.
     * Any previous player is released before the new one is built.
     */
    private fun previewVideo(url: String) {
        try {
            simpleExoPlayer?.release()
            binding?.videoView?.visibility = View.VISIBLE
            binding?.imgPlayPause?.visibility = View.GONE
            binding?.wrapView?.visibility = View.GONE
            // The progressive source is created explicitly and queued with addMediaSource. The
            // factory given to the builder is only used for media items added without a source.
            val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(this)
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(url))
            val mediaSourceFactory: MediaSource.Factory =
                DefaultMediaSourceFactory(dataSourceFactory)
            simpleExoPlayer = ExoPlayer.Builder(this)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()
            simpleExoPlayer?.addMediaSource(videoSource)
            simpleExoPlayer?.playWhenReady = true
            // Every navigation, VR, time-bar and shuffle control is hidden because the player only
            // ever holds one local clip.
            binding?.videoView?.player = simpleExoPlayer
            binding?.videoView?.setShowNextButton(false)
            binding?.videoView?.setShowPreviousButton(false)
            binding?.videoView?.setShowRewindButton(false)
            binding?.videoView?.setShowFastForwardButton(false)
            binding?.videoView?.setShowVrButton(false)
            binding?.videoView?.setShowMultiWindowTimeBar(false)
            binding?.videoView?.setShowShuffleButton(false)
            binding?.videoView?.requestFocus()
        } catch (_: Exception) {
            Toast.makeText(this, "Error loading video", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Maps step numbers 1 to 3 to an instruction text and button set, and applies the text gravity
     * and size first for any value. Step 3 also pins next to 3 and relabels Next to
     * stop_recording, which the Next handler checks to decide between advancing and stopping.
     */
    private fun textInfoVisibility(position: Int) {
        binding?.txtHighlight?.gravity = Gravity.CENTER
        binding?.txtHighlight?.setTextSize(16f)
        when (position) {
            1 -> {
                binding?.txtView?.visibility = View.GONE
                binding?.txtHighlight?.visibility = View.VISIBLE
                // The lock number passed in by the caller is appended on its own line below the
                // prompt.
                val text1 = getString(R.string.capture_lock_number) + "\n" + lockNumber

                binding?.txtHighlight?.text = text1
                binding?.btnNext?.visibility = View.VISIBLE
                binding?.btnNext?.text = getString(R.string.next)
                binding?.btnPrevious?.visibility = View.GONE
            }
            2 -> {
                binding?.txtView?.visibility = View.GONE
                binding?.txtHighlight?.visibility = View.VISIBLE
                val text2 = getString(R.string.locked_cycle_properly)
                binding?.txtHighlight?.text = text2
                binding?.btnNext?.visibility = View.VISIBLE
                binding?.btnNext?.text = getString(R.string.next)
                binding?.btnPrevious?.visibility = View.VISIBLE
            }
            3 -> {
                next = 3
                binding?.txtView?.visibility = View.GONE
                binding?.txtHighlight?.visibility = View.VISIBLE
                val text2 = getString(R.string.show_hub_properly)
                binding?.txtHighlight?.text = text2
                binding?.btnNext?.visibility = View.VISIBLE
                binding?.btnNext?.text = getString(R.string.stop_recording)
                binding?.btnPrevious?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Requests camera, microphone and a media permission that depends on the API level. On API 33+
     * this is READ_MEDIA_IMAGES, on 29–32 READ_EXTERNAL_STORAGE, and below 29
     * WRITE_EXTERNAL_STORAGE as well. Full grant builds the camera. Permanent denial shows a popup
     * that closes the screen, and the two checks are independent.
     */
    private fun checkCameraPermission() {
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val dialog: MultiplePermissionsListener =
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            setUpCamera()
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            val msg = getString(R.string.allow_permission)
                            popup(msg)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        // No rationale UI is shown. The request simply continues to the system
                        // dialog.
                        permissionToken.continuePermissionRequest()
                    }
                }
            Dexter.withContext(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.RECORD_AUDIO
            ).withListener(dialog).withErrorListener { Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
                .onSameThread().check()
        } else if (SDK_INT >= Build.VERSION_CODES.Q) {
            val dialog: MultiplePermissionsListener =
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            setUpCamera()
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            popup(getString(R.string.allow_permission))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }
                }
            Dexter.withContext(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ).withListener(dialog).withErrorListener { Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
                .onSameThread().check()
        } else {
            val dialog: MultiplePermissionsListener =
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            setUpCamera()
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            popup(getString(R.string.allow_permission))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }
                }
            Dexter.withContext(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ).withListener(dialog).withErrorListener { Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
                .onSameThread().check()
        }

    }

    /**
     * Same permission sets and outcomes as checkCameraPermission, except that a full grant toggles
     * recording. Permissions are therefore rechecked at every start or stop, including the timer's
     * automatic stop.
     */
    private fun checkCameraPermissionWhileRecording() {
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val dialog: MultiplePermissionsListener =
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            recordingStartStop()
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            popup(getString(R.string.allow_permission))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }
                }
            Dexter.withContext(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.RECORD_AUDIO
            ).withListener(dialog).withErrorListener { Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
                .onSameThread().check()
        } else if (SDK_INT >= Build.VERSION_CODES.Q) {
            val dialog: MultiplePermissionsListener =
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            recordingStartStop()
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            popup(getString(R.string.allow_permission))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }
                }
            Dexter.withContext(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ).withListener(dialog).withErrorListener { Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
                .onSameThread().check()
        } else {
            val dialog: MultiplePermissionsListener =
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            recordingStartStop()
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            popup(getString(R.string.allow_permission))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }
                }
            Dexter.withContext(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ).withListener(dialog).withErrorListener { Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
                .onSameThread().check()
        }
    }

    /**
     * onStop released the camera, so returning to the screen rechecks permissions and rebuilds the
     * recorder.
     */
    override fun onRestart() {
        super.onRestart()
        checkCameraPermission()
    }

    /**
     * A hidden camera frame means preview mode. Since onStop released the player, it is rebuilt
     * here. previewVideo releases any existing player first, so the second build in onResume is
     * harmless.
     */
    override fun onStart() {
        super.onStart()
        if (filepath != null && binding?.wrapView?.visibility == View.GONE) previewVideo(filepath!!)
    }

    override fun onResume() {
        super.onResume()
        // Resumes a location request that onPause interrupted before a fix arrived.
        if (locationRequested) startLocationUpdates()
        if (filepath != null && binding?.wrapView?.visibility == View.GONE) previewVideo(filepath!!)
    }

    /**
     * Releases both the camera and the preview player. onRestart and onStart rebuild whichever one
     * the current mode needs.
     */
    override fun onStop() {
        super.onStop()
        releaseCamera()
        simpleExoPlayer?.release()
    }

    /**
     * locationRequested is left unchanged here, so onResume knows whether to restart updates.
     */
    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
        simpleExoPlayer?.release()
    }

    /**
     * Entry point of the submit chain. Fine location is required, and anything short of a full
     * grant re-enables submit. Permanent denial additionally shows the shared popup helper.
     */
    private fun validatePermissions() {
        Dexter.withContext(this).withPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    checkLocation()
                } else {
                    binding?.btnSubmitVideo?.isEnabled = true
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                    UtilsClass(this@EndRideVideoActivity).popup(getString(R.string.allow_permission), getString(
                        R.string.ok
                    ))
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                list: List<PermissionRequest>,
                permissionToken: PermissionToken
            ) {
                permissionToken.continuePermissionRequest()
            }
        }).withErrorListener { Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
            .onSameThread().check()
    }

    /**
     * If GPS is off, a settings prompt is shown, but updates are still registered. The loader is
     * shown only when GPS is on.
     */
    private fun checkLocation() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) showAlertLocation() else LoaderAnimation.showLoading(
            this,
            ""
        )
        // Assigned before getLocationUpdates initializes locationRequest and locationCallback.
        // Because a safe call skips evaluating its arguments, start and stop only touch those
        // lateinit fields once this client exists, so this order must hold.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getLocationUpdates()
        locationRequested = true
        startLocationUpdates()
    }

    @SuppressLint("MissingPermission")
    private fun getLocationUpdates() {
        locationRequest = LocationRequest.create()
        locationRequest.interval = 5000
        locationRequest.fastestInterval = 5000
        locationRequest.isWaitForAccurateLocation = true
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult.locations.isNotEmpty() && locationResult.lastLocation != null) {
                    locationRequested = false
                    val isMock = isMockLocation(locationResult.lastLocation)
                    if (isMock) {
                        LoaderAnimation.stopLoading(this@EndRideVideoActivity)
                        showFakeGPSDialog()
                        stopLocationUpdates()
                        binding?.btnSubmitVideo?.isEnabled = true
                    } else {
                        userLatLong = locationResult.lastLocation?.let {
                            LatLng(it.latitude, it.longitude)
                        }
                        getDynamicBearer()
                        stopLocationUpdates()
                    }
                } else LoaderAnimation.stopLoading(this@EndRideVideoActivity)
            }
        }
    }

    /**
     * Non-cancelable warning about a mock location. Its single button only dismisses, so the user
     * stays on the screen and can retry submit.
     */
    private fun showFakeGPSDialog() {
        val binding = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        val layoutParam = dialog.window!!
        layoutParam.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParam.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        binding.imgPopup.setImageResource(R.drawable.ic_error_location)
        binding.txtMsg.text = HtmlCompat.fromHtml(
            getString(R.string.fake_location_msg),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.btnOk.text = getString(R.string.close)
        binding.btnStay.text = getString(R.string.dismiss)
        binding.btnOk.setOnClickListener { dialog.dismiss() }
        binding.btnStay.visibility = View.GONE
        dialog.show()
    }

    /**
     * Uses isMock on API 31+ and isFromMockProvider below that. A null location counts as not
     * mocked.
     */
    fun isMockLocation(location: Location?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            location != null && location.isMock
        } else {
            location != null && location.isFromMockProvider
        }
    }

    /**
     * Fetches a bearer value, passes it through UtilsClass.encrypt with that class's vector and
     * salt, then strips newlines and surrounding spaces before uploading. If encrypt returns null,
     * toString sends the text "null". Offline or failed requests stop the loader and re-enable
     * submit.
     */
    private fun getDynamicBearer() {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(result: ApiResponse?) {
                    val msg: String? = UtilsClass(this@EndRideVideoActivity).encrypt(
                        result?.bearer.toString(),
                        UtilsClass(this@EndRideVideoActivity).initVector,
                        UtilsClass(this@EndRideVideoActivity).saltKey
                    )?.replace(
                        "\n",
                        ""
                    )?.trim()
                    uploadVideoToEndRide(msg.toString())
                }

                override fun onFailure(errorCode: Int?, message: String?, error: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@EndRideVideoActivity)
                    // popup closes the screen when acknowledged, so a token failure ends this
                    // attempt.
                    popup(message!!)
                    stopLocationUpdates()
                    binding?.btnSubmitVideo?.isEnabled = true
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
            binding?.btnSubmitVideo?.isEnabled = true
        }
    }

    /**
     * Non-cancelable prompt shown when GPS is off. Settings opens the system location page, and
     * the location update already registered keeps waiting for a fix. Dismiss finishes the
     * activity.
     */
    private fun showAlertLocation() {
        val binding = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        val layoutParam = dialog.window!!
        layoutParam.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParam.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        binding.txtMsg.text = HtmlCompat.fromHtml(
            getString(R.string.location_msg),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.btnOk.text = getString(R.string.settings)
        binding.btnStay.text = getString(R.string.dismiss)
        binding.btnOk.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        binding.btnStay.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * Does nothing before checkLocation has created the client. It also returns silently when
     * neither fine nor coarse location is granted.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        if (fusedLocationClient != null) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            fusedLocationClient?.requestLocationUpdates(
                locationRequest, locationCallback, null)
        }
    }

    private fun stopLocationUpdates() {
        fusedLocationClient?.removeLocationUpdates(locationCallback)
    }
    /**
     * binding is nulled first, so later network or location callbacks that use binding?. leave the
     * views untouched.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        releaseCamera()
        stopLocationUpdates()
        if (yourCountDownTimer != null) {
            yourCountDownTimer?.cancel()
        }
    }

    /**
     * Sends a multipart request. The recorded file goes in the part named "video", and text parts
     * carry the coordinates, request id, error message, device model and brand, along with the
     * session auth key and the encrypted bearer. Only is_error equal to the string "false" counts
     * as success. That path returns RESULT_OK with success=1 and finishes.
     */
    private fun uploadVideoToEndRide(msg: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            val videoFile = file?.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val video: MultipartBody.Part =
                MultipartBody.Part.createFormData("video", file?.name, videoFile!!)
            val latitude: RequestBody =
                userLatLong?.latitude.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val longitude: RequestBody =
                userLatLong?.longitude.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val videoID: RequestBody =
                videoRequestID.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val ErrorMsg: RequestBody =
                errorMsg.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val deviceModel: RequestBody =
                Build.MODEL.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val deviceBrand: RequestBody =
                Build.BRAND.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            val dynamicBearer: String? = msg
            val authKey: String = sessionManager?.storedAuthKey!!
            ApiClient.uploadVideoToEndRide(
                videoID,
                latitude,
                longitude,
                video,
                ErrorMsg,
                deviceModel,
                deviceBrand,
                authKey,
                dynamicBearer.toString(),
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(result: ApiResponse?) {
                        binding?.btnSubmitVideo?.isEnabled = true
                        LoaderAnimation.stopLoading(this@EndRideVideoActivity)
                        stopLocationUpdates()
                        if ("false" == result?.is_error) {
                            val intent = Intent()
                            intent.putExtra("success", 1)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            // The server's message is shown through popup, so acknowledging it
                            // also closes the screen.
                            popup(result?.message!!)
                        }
                    }

                    override fun onFailure(
                        errorCode: Int?,
                        message: String?,
                        error: ApiResponse?
                    ) {
                        binding?.btnSubmitVideo?.isEnabled = true
                        LoaderAnimation.stopLoading(this@EndRideVideoActivity)
                        stopLocationUpdates()
                        // A 404 clears all stored session data instead of showing a message.
                        if (errorCode == 404) {
                            sessionManager?.clearAllData(this@EndRideVideoActivity)
                        } else {
                            // Defers the dialog until the activity is resumed, so it is not built
                            // while the screen is in the background.
                            lifecycleScope.launchWhenResumed {
                                popup(message!!)
                            }
                        }
                    }
                })
        } else {
            binding?.btnSubmitVideo?.isEnabled = true
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Drops clicks that arrive within defaultInterval ms of the last accepted click, measured on
     * the elapsedRealtime clock. With the default 1000, a click accepted at 5000 ms causes one at
     * 5600 to be ignored and one at 6100 to pass. Each instance keeps its own timestamp, so the
     * limit applies per button.
     */
    abstract class SingleClickListener(protected var defaultInterval: Int = 1000) : View.OnClickListener {
        private var lastTimeClicked: Long = 0
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                return
            }
            // The timestamp is updated only for accepted clicks, so ignored clicks do not extend
            // the quiet period.
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }
       abstract fun performClick(v: View)
    }

    /**
     * Shows an HTML-formatted message in a non-cancelable dialog. Its OK button also finishes the
     * activity, so any message shown through this method ends the screen once acknowledged. The
     * isDestroyed check skips the dialog for a destroyed activity.
     */
    fun popup(msg: String){
        if(!isDestroyed){
            val popupBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(popupBinding.root)
            dialog.setCancelable(false)
            val layoutParam = dialog.window!!
            layoutParam.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParam.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupBinding.txtMsg.text = HtmlCompat.fromHtml(
                msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            popupBinding.btnOk.text = getString(R.string.ok)
            popupBinding.btnStay.visibility = View.GONE
            popupBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                finish()
            }
            dialog.show()
        }
    }

}
