/*
 * Lets a signed-in user change their password through a current/new/confirm form. A live checklist
 * grades the new password as it is typed, and the submit button validates the form before
 * contacting the server. Every request first fetches a dynamic bearer through getDynamicBearer and
 * encrypts it with UtilsClass. In submit mode, changePassword then sends the three trimmed
 * passwords, the stored auth key and the encrypted bearer. Shared state ties the steps together:
 * the new-password watcher sets passwordProceed, which validate reads, and a successful change
 * sets backcall, which goes back to the caller as a result extra.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.google.gson.Gson

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityChangePasswordBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.login.model.LoginData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

import java.util.regex.Pattern

/**
 * Implementing View.OnClickListener lets the single onClick method route the back arrow, the
 * refresh button and the submit button.
 */
class ChangePasswordActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy; every view access uses safe calls, so network
     * callbacks that arrive after destruction skip the view updates.
     */
    private var binding: ActivityChangePasswordBinding? = null
    private var sessionManager: SessionManager? = null
    /**
     * Stays 0 until the server reports success, then becomes 1 and is returned as the "backcall"
     * extra by both successDialog and onBackPressed.
     */
    private var backcall = 0
    private var regex: Pattern = Pattern.compile("[$₹&+,:;=\\\\?@#|/'<>~.^*()%!-]")
    /**
     * Each rule pattern is a whole-string lookahead run with find(), so it only asks whether the
     * requirement appears anywhere in the text.
     */
    private var regexAtoZ: Pattern = Pattern.compile("^(?=.*[A-Z]).+$") //For Having one capital letter
    private var regexSpecialChar: Pattern =
        Pattern.compile("^(?=.*[!@$%&]).+\$") //For Having special characters
    private var regex0to9: Pattern = Pattern.compile("^(?=.*[0-9]).+$") //For Having one Digit
    /**
     * Counts any characters, spaces included: "Abcdefg1!" (9 characters) passes, while a
     * 17-character password or a 7-character one fails.
     */
    private var regex8to16: Pattern = Pattern.compile("^.{8,16}\$") //For Having 8 to 16 Length
    /**
     * Recomputed on every edit of the new-password field; it stays false if that field is never
     * edited, so validate rejects the form.
     */
    private var passwordProceed = false
    /**
     * Holds the layout's original confirm-field error text so validate can restore the empty-field
     * message after a mismatch or server message has replaced it.
     */
    private var conPassEmptyError: CharSequence? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before init and editTextListener run, because both reach views
        // through it.
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
        editTextListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * The mode decides the path: 0 is the refresh path and shows the form when the bearer arrives,
     * and 1 is the submit path and goes on to changePassword. The loader started here is stopped
     * by visiblePasswordView in mode 0, by changePassword's callbacks in mode 1, or by onFailure.
     */
    private fun getDynamicBearer(mode: Int) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    val utilsClass = UtilsClass(this@ChangePasswordActivity)
                    val encryptedBearer = utilsClass.encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@ChangePasswordActivity).initVector,
                        UtilsClass(this@ChangePasswordActivity).saltKey
                    )
                    if (mode == 0) {
                        visiblePasswordView()
                    } else {
                        // Line breaks are removed and the ends trimmed so the encrypted bearer is
                        // passed on as a single line of text.
                        changePassword(encryptedBearer.toString().replace("\n", "").trim())
                    }
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    LoaderAnimation.stopLoading(this@ChangePasswordActivity)
                    if (mode == 0) {
                        // In refresh mode a failure replaces the form with the empty-state layout;
                        // in submit mode the form stays and only a toast is shown.
                        visibleEmptyView(message.toString())
                    } else {
                        Toast.makeText(
                            this@ChangePasswordActivity,
                            message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            if (mode == 0) {
                visibleInternetView()
            } else {
                UtilsClass(this).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Hides the form and shows the empty-state layout with the message rendered as HTML. INVISIBLE
     * keeps the other-hub button's space in the layout while hiding it.
     */
    private fun visibleEmptyView(message: String) {
        binding?.layoutEmptyProfile?.root?.visibility = View.VISIBLE
        binding?.layoutInternetProfile?.root?.visibility = View.GONE
        binding?.nestedScrollView?.visibility = View.GONE
        binding?.layoutEmptyProfile?.btnOtherHub?.visibility = View.INVISIBLE
        binding?.layoutEmptyProfile?.txtEmptyCycle?.text =
            HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Stops the loader started by getDynamicBearer(0) and brings the form back in place of the
     * empty and offline layouts.
     */
    private fun visiblePasswordView() {
        LoaderAnimation.stopLoading(this)
        binding?.layoutEmptyProfile?.root?.visibility = View.GONE
        binding?.layoutInternetProfile?.root?.visibility = View.GONE
        binding?.nestedScrollView?.visibility = View.VISIBLE
    }

    /**
     * Wires all three clickable views to this activity and caches the confirm-field error text
     * before anything can overwrite it.
     */
    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.change_password)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.layoutInternetProfile?.btnRefreshAgain?.setOnClickListener(this)
        binding?.btnChangePassword?.setOnClickListener(this)
        sessionManager = SessionManager(this)
        conPassEmptyError = binding?.txtConPassError?.text
        // These reassign the same patterns the field initializers already built.
        regex = Pattern.compile("[$₹&+,:;=\\\\?@#|/'<>~.^*()%!-]")
        regexAtoZ = Pattern.compile("^(?=.*[A-Z]).+$") //For Having one capital letter
        regexSpecialChar = Pattern.compile("^(?=.*[!@$%&]).+\$") //For Having special characters
        regex0to9 = Pattern.compile("^(?=.*[0-9]).+$") //For Having one Digit
        regex8to16 = Pattern.compile("^.{8,16}\$") //For Having 8 to 16 Length
    }

    /**
     * The current and confirm fields drop their error styling as soon as the user edits them. The
     * new-password field reruns the rule checklist on every change.
     */
    private fun editTextListener() {
        binding?.editCurrPass?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(arg0: Editable) {
                binding?.editCurrPass?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.linearCurrentPasswordError?.visibility = View.GONE
            }
        })
        binding?.editNewPass?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(e: Editable) {
                // This is the only place passwordProceed is updated.
                checkValidatePassword(e.toString())
            }
        })
        binding?.editConfirmNewPass?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(arg0: Editable) {
                binding?.editConfirmNewPass?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.linearConfrimPasswordError?.visibility = View.GONE
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> {
                onBackPressed()
            }
            R.id.btnRefreshAgain -> {
                getDynamicBearer(0)
            }
            // Validation runs before any network call, so an invalid form never fetches a bearer.
            R.id.btnChangePassword -> if (validate()) {
                getDynamicBearer(1)
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time: empty current, empty new, empty confirm, mismatch, then the password rules. For
     * example, new "Abcdefg1!" with confirm "Abcdefg1" reports a mismatch before any rule is
     * checked.
     */
    private fun validate(): Boolean {
        // The text is trimmed before the emptiness test, so a field holding only spaces counts as
        // empty.
        if (TextUtils.isEmpty(binding?.editCurrPass?.text?.trim().toString())) {
            binding?.linearCurrentPasswordError?.visibility = View.VISIBLE
            return false
        } else {
            binding?.linearCurrentPasswordError?.visibility = View.GONE
        }
        if (TextUtils.isEmpty(binding?.editNewPass?.text?.trim().toString())) {
            binding?.txtNewPassError?.text = getString(R.string.field_cannot_be_empty)
            binding?.linearNewPasswordError?.visibility = View.VISIBLE
            return false
        } else {
            binding?.linearNewPasswordError?.visibility = View.GONE
        }
        if (TextUtils.isEmpty(binding?.editConfirmNewPass?.text?.trim().toString())) {
            binding?.txtConPassError?.text = conPassEmptyError
            binding?.linearConfrimPasswordError?.visibility = View.VISIBLE
            return false
        } else {
            binding?.linearConfrimPasswordError?.visibility = View.GONE
        }
        // The comparison uses trimmed text, so "Abcdefg1! " and "Abcdefg1!" are treated as
        // matching.
        if (binding?.editNewPass?.text?.trim().toString() != binding?.editConfirmNewPass?.text?.trim()
                .toString()
        ) {
            binding?.editConfirmNewPass?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearConfrimPasswordError?.visibility = View.VISIBLE
            binding?.txtConPassError?.text = getString(R.string.password_not_match)
            return false
        }
        // This flag comes from the watcher's last check of the new-password text; it is not
        // recomputed here.
        if (!passwordProceed) {
            binding?.editNewPass?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtNewPassError?.text = getString(R.string.password_must_contain)
            binding?.linearNewPasswordError?.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Called only from getDynamicBearer's success path in mode 1, with the loader still showing.
     */
    private fun changePassword(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // With no stored auth key, the method returns without sending a request.
            val authKey: String = sessionManager?.storedAuthKey ?: return
            val oldpassword: String = binding?.editCurrPass?.text.toString().trim()
            val newpassword: String = binding?.editNewPass?.text.toString().trim()
            val confirmpassword: String = binding?.editConfirmNewPass?.text.toString().trim()
            ApiClient.changePassword(
                "updatePasswordDetails",
                oldpassword,
                newpassword,
                confirmpassword,
                authKey,
                encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@ChangePasswordActivity)
                        // The error flag is compared as the string "false", so only that exact
                        // value counts as success.
                        if (response?.is_error() == "false") {
                            backcall = 1
                            successDialog(response?.message.toString())
                        } else {
                            // The response data is parsed as LoginData only to read error_key,
                            // which the final branch uses to pick the field that shows the
                            // server's message.
                            val userData =
                                Gson().fromJson(response?.data, LoginData::class.java)
                            // Error code 404 clears the stored session through clearAllData
                            // instead of showing a message; 104 shows the message as a toast.
                            if (response?.error_code == "404") {
                                sessionManager?.clearAllData(this@ChangePasswordActivity)
                            } else if (response?.error_code == "104") {
                                Toast.makeText(
                                    this@ChangePasswordActivity,
                                    response?.message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                when (userData?.error_key) {
                                    "current_password_error" -> {
                                        linearCurrentPasswordErrorView(
                                            response?.message.toString(),
                                            true
                                        )
                                    }
                                    "password_error" -> {
                                        linearPasswordErrorView(
                                            response?.message.toString(),
                                            true
                                        )
                                    }
                                    else -> {
                                        UtilsClass(this@ChangePasswordActivity).popup(
                                            response?.message.toString(),
                                            getString(R.string.ok)
                                        )
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        LoaderAnimation.stopLoading(this@ChangePasswordActivity)
                        // A transport-level 404 is handled like the in-body 404 and clears the
                        // session.
                        if (code == 404) {
                            sessionManager?.clearAllData(this@ChangePasswordActivity)
                        } else {
                            Toast.makeText(
                                this@ChangePasswordActivity,
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.dismiss)
            )
        }
    }

    /**
     * The early return avoids showing a dialog on a window that is finishing or destroyed, which
     * Android would reject.
     */
    private fun successDialog(msg: String) {
        if (isFinishing || isDestroyed) return
        val binding: PopupLayoutBinding =
            PopupLayoutBinding.inflate(getLayoutInflater())
        // create the dialog and set its view
        val dialog = Dialog(this)
        dialog.setContentView(binding.root)
        // Because the dialog cannot be cancelled, OK is the only way out, and OK always returns
        // RESULT_OK and finishes the activity.
        dialog.setCancelable(false)
        val window = dialog.window!!
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The transparent window background lets the popup layout's own background show at full
        // width.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.btnOk.text = getString(R.string.ok)
        binding.btnStay.visibility = View.GONE
        binding.btnOk.setOnClickListener {
            dialog.dismiss()
            val returnIntent = Intent()
            returnIntent.putExtra("backcall", backcall)
            setResult(RESULT_OK, returnIntent)
            finish()
        }
        dialog.show()
    }

    /**
     * After a successful change, leaving by back also reports RESULT_OK with backcall 1. Before
     * success it falls back to the default behaviour, which finishes with RESULT_CANCELED unless a
     * result was already set.
     */
    override fun onBackPressed() {
        if (backcall == 1) {
            val returnIntent = Intent()
            returnIntent.putExtra("backcall", backcall)
            setResult(RESULT_OK, returnIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Shows the offline layout, whose refresh button calls getDynamicBearer(0) to try again.
     */
    private fun visibleInternetView() {
        binding?.layoutEmptyProfile?.root?.visibility = View.GONE
        binding?.layoutInternetProfile?.root?.visibility = View.VISIBLE
        binding?.nestedScrollView?.visibility = View.GONE
    }

    /**
     * Used for the server's "current_password_error" key: it marks the current-password field red
     * and shows the message as HTML.
     */
    private fun linearCurrentPasswordErrorView(error: String, visible: Boolean) {
        if (visible) {
            binding?.linearCurrentPasswordError?.visibility = View.VISIBLE
            binding?.editCurrPass?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtCurrentPassError?.text =
                HtmlCompat.fromHtml(error, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding?.linearCurrentPasswordError?.visibility = View.GONE
        }
    }

    /**
     * Used for "password_error": the message appears under the confirm field, but both the new and
     * confirm fields are marked red.
     */
    private fun linearPasswordErrorView(error: String, visible: Boolean) {
        if (visible) {
            binding?.linearConfrimPasswordError?.visibility = View.VISIBLE
            binding?.editNewPass?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.editConfirmNewPass?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtConPassError?.text =
                HtmlCompat.fromHtml(error, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding?.linearConfrimPasswordError?.visibility = View.GONE
        }
    }

    /**
     * Each rule independently sets its checklist icon to the success or fail drawable. For
     * example, "Abcdefg1!" passes all four rules, while "abcdefg1!" fails only the capital-letter
     * rule.
     */
    private fun checkValidatePassword(password: String) {
        val getAtoZ = regexAtoZ.matcher(password).find()
        if (getAtoZ) {
            binding?.imgCapitalLetter?.setImageResource(R.drawable.ic_refund_success)
        } else {
            binding?.imgCapitalLetter?.setImageResource(R.drawable.ic_refund_fail)
        }
        val getSpecialChar = regexSpecialChar.matcher(password).find()
        if (getSpecialChar) {
            binding?.imgSpecialChar?.setImageResource(R.drawable.ic_refund_success)
        } else {
            binding?.imgSpecialChar?.setImageResource(R.drawable.ic_refund_fail)
        }
        val getDigit = regex0to9.matcher(password).find()
        if (getDigit) {
            binding?.imgDigitLength?.setImageResource(R.drawable.ic_refund_success)
        } else {
            binding?.imgDigitLength?.setImageResource(R.drawable.ic_refund_fail)
        }
        val get8To16 = regex8to16.matcher(password).find()
        if (get8To16) {
            binding?.imgCharacterSize?.setImageResource(R.drawable.ic_refund_success)
        } else {
            binding?.imgCharacterSize?.setImageResource(R.drawable.ic_refund_fail)
        }
        // A password can proceed only when all four rules pass at once.
        passwordProceed = getAtoZ && getSpecialChar && getDigit && get8To16
        // Resets the new field's red background that validate may have set, so the styling clears
        // while the user retypes.
        binding?.editNewPass?.setBackgroundResource(R.drawable.bg_edittext)
        binding?.txtPassError?.text = getString(R.string.password_must_contain)
    }
}
