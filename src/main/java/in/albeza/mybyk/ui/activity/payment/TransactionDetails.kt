/*
 * Shows the details of one financial transaction in a bottom sheet dialog. The caller passes the
 * record as a JSON string, which Gson turns into a FinancialTxnDetail once the view exists, along
 * with a currency symbol. setViewData reads the record's string flags and picks one of three
 * layouts: a charge, a refund or a wallet top-up. Each layout shows its own section and hides the
 * others. All view access goes through the binding, which must be inflated in onCreateView before
 * init runs.
 */
package `in`.albeza.mybyk.ui.activity.payment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.TransactionDetailsLayoutBinding
import `in`.albeza.mybyk.ui.activity.payment.model.FinancialTxnDetail

/**
 * The currency symbol starts as ₹ and is replaced from the arguments when a non-empty symbol is
 * passed.
 */
class TransactionDetails : BottomSheetDialogFragment() {
    private var financialTxnDetail: FinancialTxnDetail? = null
    private lateinit var binding: TransactionDetailsLayoutBinding
    private var currencySymbol: String = "₹"

    companion object {
        /**
         * Attaches no arguments. The caller must set a Bundle with "financialTxnDetail" (JSON) and
         * "currency_symbol" before showing the sheet, or init fills nothing.
         */
        fun newInstance(): TransactionDetails {
            val fragment = TransactionDetails()
            return fragment
        }
    }

    /**
     * Gives the bottom sheet the app's DialogStyle theme in place of the default one.
     */
    override fun getTheme(): Int {
        return R.style.DialogStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned here, and init and every layout method read it later, so the
        // view must be created before any of them run.
        binding = TransactionDetailsLayoutBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    private fun init(view: View) {
        // Skips setup when the fragment is not attached or has no arguments, which leaves the
        // sheet empty rather than failing.
        if (isAdded) {
            if (arguments != null) {
                val gson = Gson()
                financialTxnDetail =
                    gson.fromJson(arguments?.getString("financialTxnDetail")!!, FinancialTxnDetail::class.java)
                // Only an empty string falls back to ₹; any other value passed is shown as the
                // symbol.
                if (arguments?.getString("currency_symbol") != "") {
                    currencySymbol = arguments?.getString("currency_symbol")!!
                } else { currencySymbol = "₹" }
                setViewData(view, financialTxnDetail!!)
                // The arrow is the sheet's only close control set up here.
                binding.imgArrow.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    private fun setViewData(view: View, financialTxnDetail: FinancialTxnDetail) {
        with(binding) {
            // An empty transaction id hides the id row entirely instead of showing a blank value.
            if (financialTxnDetail.idTxn.isNotEmpty()) {
                txtTransactionId.visibility = View.VISIBLE
                txtTransactionId.text = financialTxnDetail.idTxn
            } else {
                txtTransactionId.visibility = View.GONE
            }
            when {
                financialTxnDetail.cycle_charge == "true" || financialTxnDetail.buy_subscription == "true" -> {
                    cycleCharge(financialTxnDetail)
                }

                financialTxnDetail.amount_refund == "true" -> {
                    amountRefund(financialTxnDetail)
                }

                financialTxnDetail.money_added_wallet == "true" -> {
                    moneyAddedWallet(financialTxnDetail)
                }

                else -> { cycleCharge(financialTxnDetail) }
            }
        }
    }

    /**
     * The refund layout shows only the withdrawn section, prefixed with the symbol, for example "₹
     * 50". It adds the ride id row when one is present.
     */
    private fun amountRefund(financialTxnDetail: FinancialTxnDetail) {
        with(binding) {
            linearPaidVia.visibility = View.GONE
            linearMoneyWithDraw.visibility = View.VISIBLE
            linearPaymentMethod.visibility = View.GONE
            txtRideLabel.text = getString(R.string.withdrawn_account)
            txtWithdrawValue.text = currencySymbol+" " + financialTxnDetail.total_amount

            if (financialTxnDetail.rideID.isNotEmpty()) {
                linearRideId.visibility = View.VISIBLE
                txtRideId.text = financialTxnDetail.rideID
            } else {
                linearRideId.visibility = View.GONE
            }
        }
    }

    /**
     * The wallet top-up layout hides the paid-via, withdraw and ride sections. It shows the added
     * amount and loads payment_method as an image for the payment logo.
     */
    private fun moneyAddedWallet(financialTxnDetail: FinancialTxnDetail) {
        with(binding) {
            linearPaidVia.visibility = View.GONE
            linearMoneyWithDraw.visibility = View.GONE
            linearPaymentMethod.visibility = View.VISIBLE
            linearRideId.visibility = View.GONE
            txtAddedAmountValue.text = currencySymbol+" " + financialTxnDetail.wallet_amount

            val requestBuilder = Glide.with(requireActivity()).load(financialTxnDetail.payment_method)
            // Loads the logo at its source size and caches both the source and the resized image
            // on disk.
            requestBuilder.override(Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        linearLogoPay.visibility = View.GONE
                        // Returning false lets Glide finish its normal failure handling on the
                        // target. Only the logo row is hidden.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The logo row appears only after an image actually arrives, so a slow
                        // load leaves the row in its layout state until then.
                        linearLogoPay.visibility = View.VISIBLE
                        return false
                    }
                })
                .into(imgPaymentLogo)
        }
    }

    /**
     * The charge layout shows the paid-via section. Each part (ride id, credit, wallet, total)
     * appears only when its value is not empty. Only the total carries the currency symbol; wallet
     * and credit are shown as raw text.
     */
    private fun cycleCharge(financialTxnDetail: FinancialTxnDetail) {
        with(binding) {
            linearPaidVia.visibility = View.VISIBLE
            linearMoneyWithDraw.visibility = View.GONE
            linearPaymentMethod.visibility = View.GONE

            if (financialTxnDetail.rideID.isNotEmpty()) {
                linearRideId.visibility = View.VISIBLE
                txtRideId.text = financialTxnDetail.rideID
            } else {
                linearRideId.visibility = View.GONE
            }
            if (financialTxnDetail.credit.toString().isNotEmpty()) {
                linearCredit.visibility = View.VISIBLE
                txtCreditValue.text = financialTxnDetail.credit.toString()
            } else {
                linearCredit.visibility = View.GONE
            }
            if (financialTxnDetail.wallet_amount.isNotEmpty()) {
                linearWallet.visibility = View.VISIBLE
                txtWalletValue.text = financialTxnDetail.wallet_amount
            } else {
                linearWallet.visibility = View.GONE
            }
            if (financialTxnDetail.total_amount.toString().isNotEmpty()) {
                linearAmount.visibility = View.VISIBLE
                txtAmountValue.text = currencySymbol+" " + financialTxnDetail.total_amount
            } else {
                linearAmount.visibility = View.GONE
            }
        }
    }
}
