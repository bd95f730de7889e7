/*
 * Shows a non-cancelable bottom sheet where the user enters a password and signs in. When the view
 * is created, it loads the device messaging token, or fetches it if missing, and wires the clicks
 * and the text watcher. Tapping sign in with a non-blank password runs two chained calls.
 * getDynamicBearer gets a bearer and encrypts it, then hands it to callAPIForIsUser, which logs in
 * with the phone number from the fragment arguments, the password and the device token. On success
 * the session is saved and a fresh task opens; errors appear inline, in a toast or in a popup.
 */
package `in`.albeza.mybyk.ui.login.bottomSheet

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.PasswordBottomSheetBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiClient.ApiRequestCallback
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.ui.login.ForgotPassword
import `in`.albeza.mybyk.ui.login.model.LoginData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.ReallyHideMyPassword
import `in`.albeza.mybyk.util.UtilsClass

/*
* Password entry step of the login flow
*/
class PasswordBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter asserts non-null,
     * so it is meant for use inside that span.
     */
    private var _binding: PasswordBottomSheetBinding? = null
    private val binding get() = _binding!!

    companion object {
        const val TAG = "PasswordBottomSheet"
        fun newInstance(): PasswordBottomSheet {
            return PasswordBottomSheet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PasswordBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy while the fragment instance itself
        // may live on.
        _binding = null
    }

    override fun getTheme(): Int = R.style.DialogStyle

    /**
     * Created in init; the login callback uses it to persist the refund flag, auth key, user data
     * and ride state.
     */
    private var session: SessionManager? = null
    private var deviceToken: String = ""


    private fun init() {
        // Back press and outside taps cannot close the sheet, so it closes only through imgClose
        // or a successful login.
        isCancelable = false
        val sessionManager = SessionManager(requireActivity())
        session = sessionManager
        deviceToken = sessionManager.getStoredDeviceToken()!!
        // A stored token that is blank or the literal text "null" counts as missing, so a new one
        // is requested from Firebase Messaging. The result arrives later and is kept in
        // deviceToken and stored in the session. Until then, deviceToken keeps its current value,
        // and a failed fetch only logs a warning.
        if (deviceToken == null || deviceToken == "null" || deviceToken == "") {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful()) {
                        Log.w("TAG", "Fetching FCM registration token failed", task.exception)
                        return@addOnCompleteListener
                    }

                    // Get new FCM registration token
                    val token = task.result
                    deviceToken = token

                    session?.storeDeviceToken(deviceToken)!!
                }
        }
        binding.editPassword.setTransformationMethod(ReallyHideMyPassword())
    }

    private fun initClick() {
        binding.imgClose.setOnClickListener(this)
        binding.btnSignIn.setOnClickListener(this)
        binding.txtForgot.setOnClickListener(this)

        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Any edit hides the empty-password error row, and afterTextChanged restores the
            // normal background and clears the layout error, so errors vanish as soon as the user
            // types.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.llErrorLayout.visibility = View.GONE
            }

            override fun afterTextChanged(arg0: Editable) {
                binding.editPassword.setBackgroundResource(R.drawable.bg_edittext)
                binding.layoutPassword.error = null
                binding.layoutPassword.isErrorEnabled = false
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgClose ->{
                dismiss()
            }

            R.id.txtForgot -> {
                val intent = Intent(requireActivity(), ForgotPassword::class.java)
                // Passes the four phone-login arguments to ForgotPassword as they stand; the sheet
                // stays open underneath.
                intent.putExtra("countryCode", arguments?.getString("countryCode"))
                intent.putExtra("contactNumber", arguments?.getString("contactNumber"))
                intent.putExtra("isRegister", arguments?.getString("isRegister"))
                intent.putExtra("authKey", arguments?.getString("authKey"))
                startActivity(intent)
            }

            R.id.btnSignIn -> {
                // A password that is empty after trimming shows the error row and red background
                // without any network call; otherwise the request chain starts.
                if (TextUtils.isEmpty(binding.editPassword.text.toString().trim())) {
                    binding.editPassword.setBackgroundResource(R.drawable.bg_error_edittext)
                    binding.llErrorLayout.visibility = View.VISIBLE
                } else {
                    binding.llErrorLayout.visibility = View.GONE
                    getDynamicBearer()
                }
            }
        }
    }

    /**
     * Shows the loader and requests a bearer. On success the loader keeps running into
     * callAPIForIsUser, which stops it in each of its outcomes.
     */
    private fun getDynamicBearer() {
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            LoaderAnimation.showLoading(requireActivity(), "")
            ApiClient.getDynamicBearer(object : ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // isAdded guards the requireActivity calls, which throw if the response
                    // arrives after the sheet is detached.
                    if (isAdded) {
                        val bearer = UtilsClass(requireActivity()).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(requireActivity()).initVector,
                            UtilsClass(requireActivity()).saltKey
                        )
                        // The bearer is encrypted with UtilsClass's initVector and saltKey, and
                        // line breaks and outer whitespace are removed before it is passed on.
                        callAPIForIsUser(bearer?.replace("\n", "")?.trim().toString())
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    if (isAdded) {
                        LoaderAnimation.stopLoading(requireActivity())
                        Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    private fun callAPIForIsUser(encryptedBearer: String) {
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            ApiClient.loginUser(
                "${arguments?.getString("countryCode")}${arguments?.getString("contactNumber")}",
                binding.editPassword.text.toString().trim(),
                deviceToken,
                encryptedBearer,
                object : ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())
                            // is_error is compared as text, so only the exact string "false"
                            // counts as success; the data field is then parsed into LoginData.
                            if (response?.is_error == "false") {
                                val data = Gson().fromJson(response?.data, LoginData::class.java)

                                // The refund flag is written on every successful response and is
                                // true only when refundRequest is the string "true".
                                if (data.refundRequest != null && data.refundRequest == "true") {
                                    session?.addRefundRequest(true)
                                } else {
                                    session?.addRefundRequest(false)
                                }

                                // Sign-in completes only when loggedIn is the string "false"; any
                                // other value keeps the sheet open and shows the server message in
                                // a popup.
                                if (data.loggedIn == "false") {
                                    dismiss()
                                    session?.loggedIn(true)
                                    session?.storedAuthKey(data.authkey)
                                    session?.setUserData(data)
                                    // With an ongoing ride, the session marks the ride and
                                    // OnGoingActivity opens with the ride extra set to 1;
                                    // otherwise the main screen opens.
                                    if (data.currentRide == "true") {
                                        session?.addRide(true)
                                        val intent = Intent(requireActivity(), OnGoingActivity::class.java)
                                        intent.putExtra(UtilsClass(requireActivity()).ride, 1)
                                        // NEW_TASK with CLEAR_TASK replaces the whole task, so
                                        // back navigation cannot return to the login screens.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        startActivity(intent)
                                    } else {
                                        val intent = Intent(
                                            requireActivity(), BNMainActivity::class.java
                                        )
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        startActivity(intent)
                                    }
                                } else {
                                    UtilsClass(requireActivity()).popup(response?.message!!, getString(R.string.ok))
                                }
                            } else {
                                // Error code "104" is shown only as a toast. Any other error is
                                // treated as a password problem and shown with the server message
                                // in the inline error row.
                                if (response?.error_code == "104") {
                                    Toast.makeText(requireActivity(), response?.message.toString(), Toast.LENGTH_SHORT).show()
                                } else {
                                    binding.editPassword.setBackgroundResource(R.drawable.bg_error_edittext)
                                    binding.llErrorLayout.visibility = View.VISIBLE
                                    binding.txtError.text = response?.message!!
                                }
                            }
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())
                            // The failure path compares a numeric code, so 104 here matches the
                            // text "104" case in onResponse and also gives a toast instead of a
                            // popup.
                            if (code == 104) {
                                Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                            } else {
                                UtilsClass(requireActivity()).popup(message!!, getString(R.string.ok))
                            }
                        }
                    }

                })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }
}
