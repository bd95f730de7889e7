package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.karumi.dexter.listener.DexterError
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityNewPlanDetailsBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.Locale

class PlanNewDetailsDialogFragment : DialogFragment(),
    View.OnClickListener, ToolTipsManager.TipListener{

    private lateinit var binding: ActivityNewPlanDetailsBinding
    lateinit var manager: BleManager
    private var rechargeAmount: String? = null
    private var renew: Int = 0
    private var previousDueNote: String = ""

    companion object {
        fun newInstance(): PlanNewDetailsDialogFragment {
            return PlanNewDetailsDialogFragment()
        }
    }

    private fun showPermissionDeniedToast(e: DexterError?) {
        Toast.makeText(requireActivity(), getString(R.string.allow_permission), Toast.LENGTH_SHORT)
            .show()
    }

    private fun initListener() {

        binding.imgArrowDown.setOnClickListener(this)
        // Raises the arrow above overlapping siblings so it stays visible and clickable.
        binding.imgArrowDown.bringToFront()

        binding.btnSelectSubscription.setOnClickListener(
            object : SingleClickListener() {
                override fun performClick(v: View) {
                    val utils = UtilsClass(requireActivity())
                    if (utils.isNetworkStatusAvailable(requireActivity())) {
                        // rechargeAmount must be set before this click, or `!!` throws.
                        validatePermissions(0, rechargeAmount!!, 0)
                    } else {
                        // Clears any loader still showing, since no request will start.
                        LoaderAnimation.stopLoading(requireActivity())
                        UtilsClass(requireActivity()).popup(
                            getString(R.string.check_internet),
                            getString(R.string.ok)
                        )
                    }
                }
            })
        binding.btnProceedToUnlock.setOnClickListener(
            object : SingleClickListener() {
                override fun performClick(v: View) {
                    val utils = UtilsClass(requireActivity())
                    if (utils.isNetworkStatusAvailable(requireActivity())) {
                        // Any renew value other than 1 is sent as 0.
                        validatePermissions(1, rechargeAmount!!, if(renew==1)1 else 0)
                    } else {
                        LoaderAnimation.stopLoading(requireActivity())
                        UtilsClass(requireActivity()).popup(
                            getString(R.string.check_internet),
                            getString(R.string.ok)
                        )
                    }
                }
            })

        // Visibility is read once at init. If the icon is shown later, it gets no click listener.
        if(binding.imgRenewInfo.getVisibility() == View.VISIBLE) {
            val mTooltipsManager = ToolTipsManager(this)
            binding.imgRenewInfo.setOnClickListener { l ->
                mTooltipsManager.findAndDismiss(binding.imgRenewInfo);

                val builder = ToolTip.Builder(
                    requireActivity(),
                    binding.imgRenewInfo,
                    binding.clSummary,
                    HtmlCompat.fromHtml(previousDueNote,HtmlCompat.FROM_HTML_MODE_LEGACY),
                    4
                )
                builder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.natural_dark_100))
                builder.setTextAppearance(R.style.TooltipTextAppearance)
                builder.setGravity(0)
                mTooltipsManager.show(builder.build())
            }
        }

        binding.edtPromoCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val result: String = s.toString().uppercase(Locale.getDefault())
                // setText re-enters this watcher. This guard stops the loop, because the second
                // pass sees text that is already uppercase.
                if (s.toString() != result) {
                    binding.edtPromoCode.setText(result)
                    // setText puts the cursor back at the start, so it is moved to the end to keep
                    // typing natural.
                    binding.edtPromoCode.setSelection(binding.edtPromoCode.length())
                }
                // Apply is enabled only for non-blank input, so whitespace alone never triggers a
                // request.
                if (result.trim().isNotEmpty()) {
                    binding.txtApply.isEnabled = true
                    binding.txtApply.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.colorPrimary
                        )
                    )
                } else {
                    binding.txtApply.isEnabled = false
                    binding.txtApply.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.gray
                        )
                    )
                }
            }
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int,
                count: Int
            ) {
            }
        })
        // Returns true only for DONE, which consumes it. Other IME actions keep their default
        // handling.
        binding.edtPromoCode.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.root, requireActivity())
                // Mirrors the Apply button's enabled state, so blank input sends nothing from the
                // keyboard either.
                if (binding.txtApply.isEnabled) {
                    LoaderAnimation.showLoading(requireActivity(), "")
                    getDynamicBearer(0, "planpromocodeapply", 4)
                }
                handled = true
            }
            handled
        })
        binding.txtApply.setOnClickListener {
            LoaderAnimation.showLoading(requireActivity(), "")
            getDynamicBearer(0, "planpromocodeapply", 4)
        }
        binding.llRemove.setOnClickListener {
            LoaderAnimation.showLoading(requireActivity(), "")
            getDynamicBearer(0, "planpromocoderemove", 4)
        }
    }

    /**
     * Debounces clicks: a click less than defaultInterval ms after the last accepted one is
     * dropped. The timer is per listener instance, so each button throttles separately.
     * mLastClickTime starts at 0 and elapsedRealtime counts from boot, so the first click normally
     * passes.
     */
    abstract class SingleClickListener(protected var defaultInterval: Int = 1000) : View.OnClickListener {
        private var mLastClickTime = 0L
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < defaultInterval) {
                return
            } else {
                mLastClickTime = SystemClock.elapsedRealtime()
                performClick(v)
            }
        }

        abstract fun performClick(v: View)
    }
}
