/*
 * Shows a list of financial transactions in a RecyclerView, one row per FinancialTxnDetail, with
 * its title, date and amount prefixed by the currency symbol. The row icon comes from whichever
 * string flag on the item is "true". Taps go through SingleClickListener, which drops repeated
 * taps, and are then passed to the ItemTransactionClick callback. addData appends to the same list
 * the adapter was built with, so the caller's list changes too.
 */
package `in`.albeza.mybyk.ui.activity.payment.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.activity.payment.model.FinancialTxnDetail

class TransactionListAdapter(private val context: Context,
                             private val financialTxnDetail: ArrayList<FinancialTxnDetail>,
                             private val currency_symbol: String,
                             private val itemTransactionClick: ItemTransactionClick,
                             ) :
    RecyclerView.Adapter<TransactionListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_transactions, parent, false)
        return MyViewHolder(itemView)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        financialTxnDetail[position].apply {
            holder.txtTransLabel.text=title
            holder.txtSubCharge.text="$currency_symbol ${total_amount}"
            holder.txtDayDate.text=txnDate

            // Flags are checked in this order and only the first match applies. An item with both
            // buy_subscription and money_added_wallet set to "true" gets the clock icon and keeps
            // its default amount color, because only the wallet branch changes the amount color.
            when {
                buy_subscription=="true"-> {
                    holder.imgTransactions.setImageResource(R.drawable.ic_clock)

                }

                amount_refund=="true"-> {
                    holder.imgTransactions.setImageResource(R.drawable.ic_refund)
                }

                money_added_wallet=="true" ||  credit_added=="true" -> {
                    holder.imgTransactions.setImageResource(R.drawable.ic_wallet_active)
                    holder.txtSubCharge.setTextColor(ContextCompat.getColor(context,
                        R.color.colorPrimary
                    ))
                }

                cycle_charge=="true"-> {
                    holder.imgTransactions.setImageResource(R.drawable.ic_cycle_plus)
                }

            }




            // Click on a transaction row
            holder.clTransaction.setOnClickListener(object: SingleClickListener() {
                // this@apply is the FinancialTxnDetail at this position, so the callback gets the
                // item object itself.
                override fun performClick(v: View) {
                    // Pass the clicked transaction
                    itemTransactionClick.onItemClick(this@apply)
                }

            })

        }


    }

    override fun getItemCount(): Int {
        return financialTxnDetail.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var clTransaction: ConstraintLayout = itemView.findViewById(R.id.clTransaction)
        var txtTransLabel: AppCompatTextView = itemView.findViewById(R.id.txtTransLabel)
        var txtDayDate: AppCompatTextView = itemView.findViewById(R.id.txtDayDate)
        var txtSubCharge: AppCompatTextView = itemView.findViewById(R.id.txtSubCharge)
        var imgTransactions: AppCompatImageView = itemView.findViewById(R.id.imgTransactions)

    }

    /**
     * Appends after the current end and notifies only the new range. For example, 5 existing items
     * plus 3 new ones gives notifyItemRangeInserted(5, 3).
     */
    fun addData(listItems: ArrayList<FinancialTxnDetail>) {
        val size: Int = financialTxnDetail.size
        financialTxnDetail.addAll(listItems)
        val sizeNew: Int = financialTxnDetail.size
        notifyItemRangeInserted(size, sizeNew - size)
    }

    /**
     * Each position gets its own view type, so a holder is only reused for a row at the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface ItemTransactionClick {
        fun onItemClick(financialTxnDetail: FinancialTxnDetail)
    }

    /**
     * Ignores a click that comes less than defaultInterval ms after the last accepted one. With
     * the 1000 default, taps at 5000, 5600 and 6100 ms fire at 5000 and 6100. A new instance is
     * made on each bind, so the timing does not carry over between binds.
     */
    abstract class SingleClickListener(protected var defaultInterval: Int = 1000): View.OnClickListener {
        private var lastTimeClicked: Long = 0
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                return
            }
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }

        abstract fun performClick(v: View)
    }
}
