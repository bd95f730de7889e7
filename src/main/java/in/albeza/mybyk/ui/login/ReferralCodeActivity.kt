/*
 * Shows a screen for entering a referral code. On open it loads the screen's title and note from
 * the server. The Done button redeems the typed code, and the Skip button goes straight to
 * BNMainActivity. Both requests take two steps: getDynamicBearer first fetches a bearer from
 * ApiClient and encrypts it with UtilsClass, then passes the result to getReferCodeDate or
 * redeemReferralCode. The loader shown in getDynamicBearer is stopped only by the second request's
 * callbacks or by an earlier failure, so the two steps must stay chained.
 */
package `in`.albeza.mybyk.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.google.gson.Gson

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityReferralCodeBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiClient.ApiRequestCallback
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.ReferCodeData
import `in`.albeza.mybyk.ui.login.model.LoginData
import `in`.albeza.mybyk.util.EmojiFilter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class ReferralCodeActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set to null in onDestroy, so late API callbacks, which reach views only through binding?.,
     * do nothing once the screen is gone.
     */
    private var binding: ActivityReferralCodeBinding? = null
    private var session: SessionManager? = null
    /**
     * User id taken from the launching intent's idUser extra and sent with the code on redeem; it
     * stays 0 when the extra is absent.
     */
    private var idUser = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferralCodeBinding.inflate(
            layoutInflater
        )
        setContentView(binding?.getRoot())
        init()
        initClick()
        // Runs after init because the flag-1 chain ends in getReferCodeDate, which reads the
        // session object that init creates.
        getDynamicBearer(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.setText(getString(R.string.enter_referral_code))
        binding?.headerLayout?.imgBackArrow?.setVisibility(View.INVISIBLE)
        idUser = intent?.getIntExtra("idUser", 0) ?: 0
        session = SessionManager(this@ReferralCodeActivity)
        // Assigning the array replaces any input filters the field already had with EmojiFilter's.
        binding?.referralView?.filters = EmojiFilter.getFilter()
    }

    private fun initClick() {
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.btnDone?.setOnClickListener(this)
        binding?.btnSkip?.setOnClickListener(this)
        binding?.referralView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any edit hides the error from the last attempt, whether it came from the empty
                // check or from the server.
                binding?.linearAlert?.setVisibility(View.GONE)
            }

            override fun afterTextChanged(arg0: Editable) {
                binding?.linearAlert?.setVisibility(View.GONE)
            }
        })
    }

    public override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBackArrow -> onBackPressed()
            R.id.btnDone -> {
                // Whitespace-only input counts as empty: three spaces trim to an empty string and
                // show field_cannot_be_empty without calling the server.
                if (binding?.referralView?.text.toString().trim().isEmpty()) {
                    binding?.linearAlert?.setVisibility(View.VISIBLE)
                    binding?.txtError?.setText(getString(R.string.field_cannot_be_empty))
                } else {
                    binding?.linearAlert?.setVisibility(View.GONE)
                    // Flag 0 leads to redeemReferralCode, which reads the field again itself, so
                    // the code sent is the trimmed text at the moment the bearer arrives.
                    getDynamicBearer(0)
                }
            }
            R.id.btnSkip -> {
                val intent = Intent(
                    this@ReferralCodeActivity,
                    BNMainActivity::class.java
                )
                // NEW_TASK with CLEAR_TASK empties the back stack, so back from BNMainActivity
                // cannot return here; skipping leaves the session untouched.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
    }

    // flag 1 loads the referral screen texts, any other value redeems the entered code
    private fun getDynamicBearer(flag: Int) {
        // Without a connection no request is made, and a check_internet popup appears instead.
        if (UtilsClass(this@ReferralCodeActivity).isNetworkStatusAvailable(this@ReferralCodeActivity)) {
            LoaderAnimation.showLoading(this@ReferralCodeActivity, "")
            ApiClient.getDynamicBearer(object : ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The loader keeps running after this point because the chained request stops
                    // it in its own callbacks.
                    val bearer = UtilsClass(this@ReferralCodeActivity).encrypt(
                        response?.getBearer().toString(),
                        UtilsClass(this@ReferralCodeActivity).getInitVector(),
                        UtilsClass(this@ReferralCodeActivity).getSaltKey()
                    )
                    // Line breaks and outer whitespace are stripped from the encrypted text before
                    // it is sent as the bearer.
                    if (flag == 1) getReferCodeDate(
                        bearer?.replace("\n", "")?.trim().toString()
                    ) else redeemReferralCode(
                        bearer?.replace("\n", "")?.trim().toString()
                    )
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    // A failed bearer fetch stops the loader here and shows the message, parsed as
                    // HTML, in linearAlert; neither follow-up request is made.
                    LoaderAnimation.stopLoading(this@ReferralCodeActivity)
                    binding?.linearAlert?.setVisibility(View.VISIBLE)
                    binding?.txtError?.setText(
                        HtmlCompat.fromHtml(
                            message.toString(),
                            0
                        )
                    )
                }
            })
        } else {
            LoaderAnimation.stopLoading(this@ReferralCodeActivity)
            UtilsClass(this@ReferralCodeActivity).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    private fun redeemReferralCode(bearer: String) {
        if (UtilsClass(this@ReferralCodeActivity).isNetworkStatusAvailable(this@ReferralCodeActivity)) {
            // Sends the trimmed field text, idUser and the encrypted bearer.
            ApiClient.wsReferralCode(
                binding?.referralView?.text.toString().trim(),
                idUser, bearer, object : ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading((this@ReferralCodeActivity))
                        // is_error is compared with the string "false", so a null response or any
                        // other value takes the error branch and shows the response message.
                        if (response?.is_error() == "false") {
                            // The data payload is parsed as LoginData and stored in the session,
                            // with the logged-in flag and authkey, before the task is cleared and
                            // BNMainActivity opens.
                            val data = Gson().fromJson(
                                response?.getData(),
                                LoginData::class.java
                            )
                            session?.loggedIn(true)
                            session?.storedAuthKey(data.authkey)
                            session?.setUserData(data)
                            val intent = Intent(
                                this@ReferralCodeActivity,
                                BNMainActivity::class.java
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        } else {
                            binding?.linearAlert?.setVisibility(View.VISIBLE)
                            binding?.txtError?.setText(
                                HtmlCompat.fromHtml(
                                    response?.getMessage().toString(),
                                    0
                                )
                            )
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        LoaderAnimation.stopLoading((this@ReferralCodeActivity))
                        binding?.linearAlert?.setVisibility(View.VISIBLE)
                        binding?.txtError?.setText(
                            HtmlCompat.fromHtml(
                                message.toString(),
                                0
                            )
                        )
                    }
                })
        } else {
            // The loader must be stopped here too, because getDynamicBearer showed it before this
            // check.
            LoaderAnimation.stopLoading(this@ReferralCodeActivity)
            UtilsClass(this@ReferralCodeActivity).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    private fun getReferCodeDate(bearer: String) {
        if (UtilsClass(this@ReferralCodeActivity).isNetworkStatusAvailable(this@ReferralCodeActivity)) {
            // Sends the literal "true", the stored auth key and the bearer; the !! expects
            // SessionManager to already hold an auth key and throws if it is null.
            ApiClient.getReferCodeDetail(
                "true", session?.storedAuthKey!!, bearer, object :
                    ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@ReferralCodeActivity)
                        if (response?.is_error() == "false") {
                            val data = Gson().fromJson(
                                response?.getData(),
                                ReferCodeData::class.java
                            )
                            // Each text is replaced only when the server sends a non-empty value;
                            // otherwise the layout's own title or note stays.
                            if (!TextUtils.isEmpty(data.referralScreenTitle)) binding?.txtReferTitle?.setText(
                                HtmlCompat.fromHtml(
                                    data.referralScreenTitle,
                                    0
                                )
                            )
                            if (!TextUtils.isEmpty(data.referralScreenMessage)) binding?.txtReferNote?.setText(
                                HtmlCompat.fromHtml(
                                    data.referralScreenMessage,
                                    0
                                )
                            )
                        } else if (response?.getError_code() == "404") {
                            // An error_code of "404" inside a normal response clears all session
                            // data, the same as a 404 failure code below, and no alert is shown.
                            session?.clearAllData(this@ReferralCodeActivity)
                        } else {
                            binding?.linearAlert?.setVisibility(View.VISIBLE)
                            binding?.txtError?.setText(
                                HtmlCompat.fromHtml(
                                    response?.getMessage().toString(),
                                    0
                                )
                            )
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        LoaderAnimation.stopLoading(this@ReferralCodeActivity)
                        // Only non-404 failures show their message; a 404 instead clears the
                        // stored session through clearAllData.
                        if (code != 404) {
                            binding?.linearAlert?.setVisibility(View.VISIBLE)
                            binding?.txtError?.setText(
                                HtmlCompat.fromHtml(
                                    message.toString(),
                                    0
                                )
                            )
                        } else {
                            session?.clearAllData(this@ReferralCodeActivity)
                        }
                    }
                })
        } else {
            LoaderAnimation.stopLoading(this@ReferralCodeActivity)
            UtilsClass(this@ReferralCodeActivity).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }
}
