/*
 * Single-choice list of ListCycleStatus entries shown with radio icons. A tap stores the row's
 * adapter position in rowIndex, reports the item through IssueItemClick and rebinds every row.
 * After that rebind, only the row whose position equals rowIndex shows the pressed radio. While
 * rowIndex is null, no row is selected.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.ListCycleStatus

class SubReportIssueAdapter(
    private val listCycleStatus: ArrayList<ListCycleStatus>,
    private val issueItemClick: IssueItemClick
) : RecyclerView.Adapter<SubReportIssueAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var txtRideIssueTitle: AppCompatTextView = itemView.findViewById(R.id.txtRequest)
        internal var imgRadio: AppCompatImageView = itemView.findViewById(R.id.imgRadio)
        internal var clReportLayout: ConstraintLayout = itemView.findViewById(R.id.clReportLayout)
    }

    /**
     * Null means nothing has been picked yet; otherwise it is the adapter position of the last
     * tapped row.
     */
    private var rowIndex: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.request_item_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val objects: ListCycleStatus = listCycleStatus[position]
        holder.txtRideIssueTitle.text = objects.Status
        holder.clReportLayout.setOnClickListener {
            // The position is read when the tap happens, not when the row was bound, so it is
            // still correct if the row moved; NO_POSITION (-1) matches no row.
            rowIndex = holder.absoluteAdapterPosition
            issueItemClick.onItemClick(objects)
            // Rebinding all rows is what clears the pressed radio from the previously chosen row,
            // since each row only sets its own icon.
            notifyDataSetChanged()
        }
        // For example, with rowIndex 2, position 2 gets radio_pressed and positions 0, 1 and 3 get
        // radio_normal.
        if (rowIndex == null || rowIndex != position) {
            holder.imgRadio.setImageResource(R.drawable.radio_normal)
        } else {
            holder.imgRadio.setImageResource(R.drawable.radio_pressed)
        }
    }

    override fun getItemCount(): Int {
        return listCycleStatus.size
    }

    /**
     * Every position is its own view type, so holders are not shared between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface IssueItemClick {
        fun onItemClick(listCycleStatus: ListCycleStatus)
    }
}
