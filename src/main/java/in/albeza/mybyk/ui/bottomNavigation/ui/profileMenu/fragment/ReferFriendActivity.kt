/*
 * Shows the signed-in user's referral code and lets them copy or share it. On creation it inflates
 * the view binding, wires the click listeners, then runs a two-step network chain. First
 * getDynamicBearer fetches a bearer and encrypts it through UtilsClass. Then getReferCodeDate uses
 * that bearer to load the referral details into the text views. The loader shown in the first step
 * stays up until the second call answers or either step fails. Three helpers switch between the
 * content, error and no-internet layouts, and the retry buttons restart the chain from the bearer
 * step.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.google.gson.Gson

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityReferFriendBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.ReferCodeData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * All clicks on this screen go through this activity's onClick, which dispatches on the view id.
 */
class ReferFriendActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set to null in onDestroy, and every access uses safe calls, so a network callback that
     * arrives after destruction changes nothing.
     */
    private var binding: ActivityReferFriendBinding? = null
    /**
     * Created in init, and getReferCodeDate reads its stored auth key with !!, so init must run
     * before any request starts.
     */
    private var sessionManager: SessionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferFriendBinding.inflate(layoutInflater)
        val view = binding?.root
        setContentView(view)
        // init has to come before getDynamicBearer because the request chain dereferences
        // sessionManager.
        init()
        getDynamicBearer()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * First step of the load chain, and it runs only when the network is available. On success the
     * loader is left running, because getReferCodeDate stops it once the referral request
     * finishes.
     */
    private fun getDynamicBearer() {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The bearer is sent encrypted, without line breaks
                    getReferCodeDate(
                        UtilsClass(this@ReferFriendActivity).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(this@ReferFriendActivity).initVector,
                            UtilsClass(this@ReferFriendActivity).saltKey
                        )
                            ?.replace("\n", "")?.trim()
                            .toString()
                    )
                }

                // A failed bearer request shows its message in the error layout, whose button
                // restarts the chain.
                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@ReferFriendActivity)
                    emptyVisible(message.toString())
                }
            })
        } else {
            // With no connection, the content is hidden and the no-internet layout with its
            // refresh button is shown.
            LoaderAnimation.stopLoading(this)
            goneLayout()
        }
    }

    private fun init() {
        sessionManager = SessionManager(this)
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.refer_a_friend)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.llCopy?.setOnClickListener(this)
        binding?.btnShareReferCode?.setOnClickListener(this)
        binding?.lyReferCodeInternet?.btnRefreshAgain?.setOnClickListener(this)
        binding?.lyEmptyRefer?.btnOtherHub?.setOnClickListener(this)
    }

    /**
     * Second step, which sends "true", the stored auth key and the encrypted bearer. A response
     * whose is_error is "false" is parsed into ReferCodeData and fills four text views. An
     * error_code of "404" clears the session data, and any other error shows the server message.
     */
    private fun getReferCodeDate(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            ApiClient.getReferCodeDetail(
                "true",
                sessionManager?.storedAuthKey!!,
                encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@ReferFriendActivity)
                        if (response?.is_error.equals("false")) {
                            visibleLayout()
                            // response.data is parsed with Gson, so its field names must match
                            // ReferCodeData.
                            var referCodeData = Gson().fromJson(response?.data, ReferCodeData::class.java)
                            binding?.txtEarnCredit?.text = referCodeData.referralCodeMessage
                            binding?.txtReferalCode?.text = referCodeData.referralCode
                            binding?.txtCredit?.text = referCodeData.credit
                            binding?.txtReferNote?.text = referCodeData.referralCodeNotice
                        } else {
                            // 404 means the session is no longer valid
                            if (response?.error_code.equals("404")) {
                                sessionManager?.clearAllData(this@ReferFriendActivity)
                            } else {
                                emptyVisible(response?.message.toString())
                            }
                        }
                    }

                    // A transport-level failure with HTTP code 404 is handled like the error_code
                    // "404" case and clears the session. Any other failure shows its message.
                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@ReferFriendActivity)
                        if (code == 404) {
                            sessionManager?.clearAllData(this@ReferFriendActivity)
                        } else {
                            emptyVisible(message.toString())
                        }
                    }
                })
        } else {
            LoaderAnimation.stopLoading(this)
            goneLayout()
        }
    }

    /**
     * Error state that shows the empty layout, relabels its button as refresh-again and hides the
     * content and the no-internet layout. The message is rendered as HTML, so markup sent by the
     * server appears formatted.
     */
    private fun emptyVisible(message: String) {
        binding?.lyEmptyRefer?.root?.visibility = View.VISIBLE
        binding?.lyEmptyRefer?.btnOtherHub?.visibility = View.VISIBLE
        binding?.lyEmptyRefer?.btnOtherHub?.text = getString(R.string.refresh_again)
        binding?.lyReferCodeInternet?.root?.visibility = View.GONE
        binding?.mainRefercodeLayout?.visibility = View.GONE
        binding?.llReferNot?.visibility = View.GONE
        binding?.btnShareReferCode?.visibility = View.GONE
        binding?.lyEmptyRefer?.txtEmptyCycle?.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * No-internet state. It leaves lyEmptyRefer at whatever visibility it had before.
     */
    private fun goneLayout() {
        binding?.lyReferCodeInternet?.root?.visibility = View.VISIBLE
        binding?.mainRefercodeLayout?.visibility = View.GONE
        binding?.llReferNot?.visibility = View.GONE
        binding?.btnShareReferCode?.visibility = View.GONE
    }

    /**
     * Success state, which hides both fallback layouts and reveals the code, the note and the
     * share button.
     */
    private fun visibleLayout() {
        binding?.lyEmptyRefer?.root?.visibility = View.GONE
        binding?.lyReferCodeInternet?.root?.visibility = View.GONE
        binding?.mainRefercodeLayout?.visibility = View.VISIBLE
        binding?.llReferNot?.visibility = View.VISIBLE
        binding?.btnShareReferCode?.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> {
                onBackPressed()
            }

            // Copies the code currently shown in txtReferalCode as plain text, using an empty clip
            // label.
            R.id.llCopy -> {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", binding?.txtReferalCode?.text.toString())
                binding?.txtReferalCode?.isTextSelectable
                binding?.txtReferalCode?.setTextIsSelectable(true)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "Copied :)", Toast.LENGTH_SHORT).show()
            }

            R.id.btnShareReferCode -> {
                shareRefer()
            }

            // Both retry buttons restart the whole chain from the bearer step, not just the
            // referral request.
            R.id.btnRefreshAgain -> {
                getDynamicBearer()
            }

            R.id.btnOtherHub -> {
                getDynamicBearer()
            }
        }
    }

    /**
     * The shared text takes the code trimmed from the text view, so it shares whatever is
     * displayed, including an empty code if loading never succeeded. A chooser lets the user pick
     * the target app, and the subject is left empty.
     */
    private fun shareRefer() {
        val shareBody = "Hi! #MakingCitiesLiveableAgain with PEDALSHARE, India's largest bicycle-share service. Use referral code ${binding?.txtReferalCode?.text?.trim()} to get your first ride free*.\n\n Download now: http://applink.example/download"
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        startActivity(Intent.createChooser(sharingIntent, "Share..."))
    }
}
