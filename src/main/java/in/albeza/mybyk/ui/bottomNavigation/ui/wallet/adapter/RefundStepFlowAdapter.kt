/*
 * Shows a list of refund steps in a RecyclerView as a vertical timeline. Each row shows an
 * HTML-rendered title, an optional date, and a dot and connector line colored by the step's
 * status. onCreateViewHolder inflates step_refund_flow, and MyViewHolder looks up its five views
 * once. onBindViewHolder then reads the step at that position and styles it, sending three
 * statuses through setGreenStep. The first row hides its connector, and every later row is shifted
 * up by a negative top margin.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model.RefundStepFlow

class RefundStepFlowAdapter(

    var context: Context,
    var stepList: ArrayList<RefundStepFlow>
) : RecyclerView.Adapter<RefundStepFlowAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.step_refund_flow, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val refundStepFlow: RefundStepFlow = stepList.get(position)
        holder.txtStepTitle.setText(HtmlCompat.fromHtml(refundStepFlow.title, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE))
        // An empty date makes the subtitle INVISIBLE rather than GONE, so it still takes its
        // layout space and rows keep the same height.
        if (refundStepFlow.date.length > 0) {
            holder.txtStepSubTitle.visibility = View.VISIBLE
            holder.txtStepSubTitle.setText(HtmlCompat.fromHtml(refundStepFlow.date, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE))
        } else {
            holder.txtStepSubTitle.visibility = View.INVISIBLE
        }
        // Status strings are matched exactly and case-sensitively; a status matching no branch
        // sets no colors here.
        when (refundStepFlow.refundStatus) {
            "Successful" -> {
                setGreenStep(holder)
            }
            "Failed" -> {
                holder.txtStepTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
                holder.imgStepDot.setImageResource(R.drawable.circle_badge_red)
                holder.imgStepLine.setImageResource(R.drawable.ic_line_red)
            }
            "In Progress" -> {
                setGreenStep(holder)
            }
            "Initiated" -> {
                holder.txtStepTitle.setTextColor(ContextCompat.getColor(context, R.color.natural_dark_200))
                holder.imgStepDot.setImageResource(R.drawable.circle_badge_grey)
                holder.imgStepLine.setImageResource(R.drawable.ic_line_grey)
            }
            "On Hold" -> {
                holder.txtStepTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
                holder.imgStepDot.setImageResource(R.drawable.circle_badge_yellow)
                holder.imgStepLine.setImageResource(R.drawable.ic_line_yellow)
            }
            "Pending" -> {
                setGreenStep(holder)
            }
        }
        // Row 0 has no step above it, so its connector is hidden. Other rows get new LayoutParams
        // (full width, wrapped height) whose top margin is -140 pixels.
        if (position == 0) {
            holder.imgStepLine.visibility = View.GONE
        } else {
            val paramsEnabled: ConstraintLayout.LayoutParams =
                ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            paramsEnabled.setMargins(0, -140, 0, 0)
            holder.constraintStepView.setLayoutParams(paramsEnabled)
        }
    }

    /**
     * Shared by "Successful", "In Progress" and "Pending", which all give a black title, a green
     * dot and a green line.
     */
    fun setGreenStep(holder: MyViewHolder) {
        holder.txtStepTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
        holder.imgStepDot.setImageResource(R.drawable.circle_badge_green)
        holder.imgStepLine.setImageResource(R.drawable.ic_line_green)
    }

    override fun getItemCount(): Int {
        return stepList.size
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Views are found once when the holder is created, so each bind reuses these references
     * instead of searching the row again.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var txtStepTitle: AppCompatTextView
        internal var txtStepSubTitle: AppCompatTextView
        internal var imgStepDot: AppCompatImageView
        internal var imgStepLine: AppCompatImageView
        internal var constraintStepView: ConstraintLayout

        init {
            txtStepTitle = itemView.findViewById(R.id.txtStepTitle)
            txtStepSubTitle = itemView.findViewById(R.id.txtStepSubTitle)
            imgStepDot = itemView.findViewById(R.id.imgStepDot)
            imgStepLine = itemView.findViewById(R.id.imgStepLine)
            constraintStepView = itemView.findViewById(R.id.constraintStepView)
        }
    }

}
