package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.speech.tts.TextToSpeech
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.BetaFeedbackDialogBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model.RefundReason
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityOnGoingBinding
    var manager: BleManager? = null

    private var sessionManager: SessionManager? = null

    /**
     * The reason text, chosen reason and rating are kept on the activity rather than the dialog.
     * They outlive dismiss() and are what the feedback request reads. Only clearFeedback() resets
     * them.
     */
    private var describedReason = ""
    private var selectedReason = ""
    /**
     * 0 means no rating has been chosen. Clicking radio N sets it to N, from 1 to 6.
     */
    private var rating = 0

    private fun showFeedBackPopup() {
        // A Dialog needs the activity's live window, so nothing is shown once the activity is
        // destroyed.
        if (isDestroyed) return
        val bodyLayoutBinding: BetaFeedbackDialogBinding = BetaFeedbackDialogBinding.inflate(layoutInflater)

        val dialog = Dialog(this@OnGoingActivity)
        // Back presses and outside taps do not close the dialog. Only the close icon or a
        // successful submit dismisses it.
        dialog.setCancelable(false)
        dialog.setContentView(bodyLayoutBinding.root)

        val window = dialog.window
        // The window is non-null once content is set. The dialog takes full width and its own
        // height, and the transparent background leaves only the inflated layout's drawing
        // visible.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bodyLayoutBinding.imgCloseFeedback.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })

        // This lambda is invoked immediately, so a single InputFilter instance is built and
        // assigned below.
        val noSpecialCharactersOrEmoji = {
            val filter = InputFilter { source, start, end, _, _, _ ->
                for (i in start until end) {
                    // Characters outside the Basic Multilingual Plane, such as most emoji, arrive
                    // as surrogate pairs, so each half reports SURROGATE.
                    val type = Character.getType(source[i])

                    when (type) {
                        Character.NON_SPACING_MARK.toInt(), // Check for combining marks
                        Character.SURROGATE.toInt(), // Check for Emojis
                        Character.OTHER_SYMBOL.toInt() // Check for other special characters
                        -> {
                            // Returning "" rejects the whole inserted chunk, not just the
                            // offending character. Pasting "ok 👍" inserts nothing at all.
                            return@InputFilter ""
                        }
                    }
                }
                // Returning null keeps the input exactly as typed.
                null
            }
            filter
        }()
        bodyLayoutBinding.edtReason.filters = arrayOf(noSpecialCharactersOrEmoji)
        // The six radios act as a filled scale. Clicking radio N checks 1 through N and unchecks
        // those above it. Ratings 1 to 3 pass type 1 (reason spinner plus text), and 4 to 6 pass 0
        // (text only).
        bodyLayoutBinding.radio1.setOnClickListener {
            if (bodyLayoutBinding.radio1.isChecked) {
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 1
                bodyLayoutBinding.radio2.isChecked = false
                bodyLayoutBinding.radio3.isChecked = false
                bodyLayoutBinding.radio4.isChecked = false
                bodyLayoutBinding.radio5.isChecked = false
                bodyLayoutBinding.radio6.isChecked = false
                visibleFeedBackView(
                    1,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        bodyLayoutBinding.radio2.setOnClickListener {
            if (bodyLayoutBinding.radio2.isChecked) {
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 2
                // Lower steps are re-checked so the scale stays filled up to the chosen rating.
                bodyLayoutBinding.radio1.isChecked = true
                bodyLayoutBinding.radio3.isChecked = false
                bodyLayoutBinding.radio4.isChecked = false
                bodyLayoutBinding.radio5.isChecked = false
                bodyLayoutBinding.radio6.isChecked = false
                visibleFeedBackView(
                    1,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        bodyLayoutBinding.radio3.setOnClickListener {
            if (bodyLayoutBinding.radio3.isChecked) {
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 3
                bodyLayoutBinding.radio1.isChecked = true
                bodyLayoutBinding.radio2.isChecked = true
                bodyLayoutBinding.radio4.isChecked = false
                bodyLayoutBinding.radio5.isChecked = false
                bodyLayoutBinding.radio6.isChecked = false
                visibleFeedBackView(
                    1,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        bodyLayoutBinding.radio4.setOnClickListener {
            if (bodyLayoutBinding.radio4.isChecked) {
                // Only ratings 4 to 6 hide an error already on screen. Ratings 1 to 3 leave it
                // showing.
                bodyLayoutBinding.txtErrr.visibility = View.GONE
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 4
                bodyLayoutBinding.radio1.isChecked = true
                bodyLayoutBinding.radio2.isChecked = true
                bodyLayoutBinding.radio3.isChecked = true
                bodyLayoutBinding.radio5.isChecked = false
                bodyLayoutBinding.radio6.isChecked = false
                visibleFeedBackView(
                    0,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        bodyLayoutBinding.radio5.setOnClickListener {
            if (bodyLayoutBinding.radio5.isChecked) {
                bodyLayoutBinding.txtErrr.visibility = View.GONE
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 5
                bodyLayoutBinding.radio1.isChecked = true
                bodyLayoutBinding.radio2.isChecked = true
                bodyLayoutBinding.radio3.isChecked = true
                bodyLayoutBinding.radio4.isChecked = true
                bodyLayoutBinding.radio6.isChecked = false
                visibleFeedBackView(
                    0,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        bodyLayoutBinding.radio6.setOnClickListener {
            if (bodyLayoutBinding.radio6.isChecked) {
                bodyLayoutBinding.txtErrr.visibility = View.GONE
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 6
                bodyLayoutBinding.radio1.isChecked = true
                bodyLayoutBinding.radio2.isChecked = true
                bodyLayoutBinding.radio3.isChecked = true
                bodyLayoutBinding.radio4.isChecked = true
                bodyLayoutBinding.radio5.isChecked = true
                visibleFeedBackView(
                    0,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        // The ids "1" to "7" stay inside the spinner. The callback below stores the display text,
        // and that text is what gets sent.
        var reasons = ArrayList<RefundReason>()
        reasons.add(RefundReason("1", "Speedometer not working"))
        reasons.add(RefundReason("2", "Incorrect route drawn on map"))
        reasons.add(RefundReason("3", "Route not drawn on map"))
        reasons.add(RefundReason("4", "Unable to share trip"))
        reasons.add(RefundReason("5", "Trip not saved"))
        reasons.add(RefundReason("6", "App is crashing"))
        reasons.add(RefundReason("7", "Other"))
        bodyLayoutBinding.spinnerReason.buildCheckedSpinner(reasons) { _, displayString, _ ->
            selectedReason = displayString
        }
        bodyLayoutBinding.btnSubmitFeedBack.setOnClickListener {
            // Every rating handler checks radio1, so this passes once any radio has been clicked.
            // The rating error appears only when none was.
            if (bodyLayoutBinding.radio1.isChecked || bodyLayoutBinding.radio2.isChecked || bodyLayoutBinding.radio3.isChecked) {
                // A visible spinner means a rating from 1 to 3 is active. In that case both a
                // chosen reason and typed text are required.
                if (bodyLayoutBinding.spinnerReason.visibility == View.VISIBLE) {
                    if (selectedReason.isNotEmpty() && bodyLayoutBinding.edtReason.text?.isNotEmpty() == true) {
                        describedReason = if(bodyLayoutBinding.edtReason.text?.isNotEmpty() == true) {
                            bodyLayoutBinding.edtReason.text.toString()
                        }else{
                            ""
                        }
                        // The dialog closes as soon as the request is started. The fields stay set
                        // until a successful response clears them.
                        getDynamicBearer(2)
                        dialog.dismiss()
                    } else {
                        bodyLayoutBinding.txtErrr.visibility = View.VISIBLE
                        bodyLayoutBinding.txtErrr.setText(getString(R.string.reason_text_error_feedback))
                    }
                } else {
                    // For ratings 4 to 6 the text is optional, and an empty field is sent as "".
                    describedReason = if(bodyLayoutBinding.edtReason.text?.isNotEmpty() == true) {
                        bodyLayoutBinding.edtReason.text.toString()
                    }else{
                        ""
                    }
                        getDynamicBearer(2)
                        dialog.dismiss()
                }
            } else {
                bodyLayoutBinding.txtErrr.visibility = View.VISIBLE

                bodyLayoutBinding.txtErrr.setText(getString(R.string.rating_number_feedback_error))
            }
        }
        // This replaces the close listener set earlier, so closing now also resets the rating and
        // reasons.
        bodyLayoutBinding.imgCloseFeedback.setOnClickListener(View.OnClickListener {
            clearFeedback()
            dialog.dismiss()
        })
        dialog.show()

    }

    private fun clearFeedback() {
        selectedReason = ""
        describedReason = ""
        rating = 0

    }

    // type 1 shows the reason spinner, any other value shows only the free text field
    private fun visibleFeedBackView(
        type: Int,
        constraintEditTextView: ConstraintLayout?,
        appCompatTextView24: AppCompatTextView?,
        appCompatTextView25: AppCompatTextView?,
        appCompatTextView27: AppCompatTextView?,
        appCompatTextView28: AppCompatTextView?,
        spinnerReason: Spinner?,
        edtReason: AppCompatEditText?,
        imgDropDown: AppCompatImageView?
    ) {
        // Both branches keep the text field visible. Type 1 clears its hint, while the other
        // branch shows a typing prompt.
        if (type == 1) {
            constraintEditTextView?.visibility = View.VISIBLE
            appCompatTextView27?.visibility = View.VISIBLE
            spinnerReason?.visibility = View.VISIBLE
            imgDropDown?.visibility = View.VISIBLE
            appCompatTextView28?.visibility = View.VISIBLE
            edtReason?.visibility = View.VISIBLE
            edtReason?.hint = ""
            appCompatTextView24?.text = getString(R.string.change_text_one)
            appCompatTextView25?.text = getString(R.string.change_text_two)
        } else {
            constraintEditTextView?.visibility = View.VISIBLE
            appCompatTextView27?.visibility = View.GONE
            spinnerReason?.visibility = View.GONE
            imgDropDown?.visibility = View.GONE
            appCompatTextView28?.visibility = View.GONE
            edtReason?.visibility = View.VISIBLE
            edtReason?.hint = getString(R.string.please_type_here)
            appCompatTextView24?.text = getString(R.string.change_text_three)
            appCompatTextView25?.text = getString(R.string.change_text_four)
        }
    }

    var pastRide: PastRide? = null
    /**
     * A request goes out only when the network is up and the auth key, pastRide, idUsers and
     * rideID are all non-null. If any is null, the method returns without a message.
     */
    private fun sendTrackingFeedback(encryptedBearer: String) {
        if (UtilsClass(this@OnGoingActivity).isNetworkStatusAvailable(this@OnGoingActivity)) {
            val authKey = sessionManager?.getStoredAuthKey()
            if (authKey != null) {
                if (pastRide != null) {
                    pastRide?.idUsers?.let { userId ->
                        pastRide?.rideID?.let { rideId ->
                            ApiClient.sendTrackingFeedback(userId,
                                rideId,
                                selectedReason,
                                describedReason,
                                rating,
                                authKey,
                                encryptedBearer, object : ApiClient.ApiRequestCallback {
                                    override fun onResponse(response: ApiResponse?) {
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        // The error flag is compared as the string "false", not as
                                        // a boolean.
                                        if (response?.is_error() == "false") {
                                            Toast.makeText(
                                                this@OnGoingActivity,
                                                "" + response?.message,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // Feedback is cleared only on success, so after an
                                            // error the same rating and reasons remain for another
                                            // attempt.
                                            clearFeedback()
                                        } else {
                                            // An error_code of "404" in the body is handled like
                                            // HTTP 404 in onFailure: stored session data is
                                            // cleared instead of showing a toast.
                                            if (response?.error_code == "404") {
                                                sessionManager?.clearAllData(this@OnGoingActivity)
                                            } else {
                                                Toast.makeText(
                                                    this@OnGoingActivity,
                                                    "" + response?.message,
                                                    Toast.LENGTH_SHORT
                                                ).show()

                                            }
                                        }
                                    }

                                    override fun onFailure(
                                        errorCode: Int?,
                                        errorMessage: String?,
                                        errorResponse: ApiResponse?
                                    ) {
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        if (errorCode == 404) {
                                            sessionManager?.clearAllData(this@OnGoingActivity)
                                        } else {
                                            Toast.makeText(
                                                this@OnGoingActivity,
                                                "" + errorMessage,
                                                Toast.LENGTH_SHORT
                                            ).show()

                                        }
                                    }

                                })
                        }
                    }
                }
            }
        } else {
            // Without network, no request is made. The loader is stopped and a popup is shown
            // instead.
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            UtilsClass(this@OnGoingActivity).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }
}
