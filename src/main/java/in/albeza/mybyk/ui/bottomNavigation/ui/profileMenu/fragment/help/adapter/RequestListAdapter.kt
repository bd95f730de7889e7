/*
 * selectedPosition is the only selection state. onBindViewHolder draws the on or off radio
 * drawable from it. A click moves the index and asks for only the old and new rows to be bound
 * again.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.databinding.RequestItemLayoutBinding

/**
 * The request types as a radio list: a tap on a row selects it and clears the one selected
 * before. Nothing is selected at first.
 */
class RequestListAdapter(private val requestList: ArrayList<String>) :
    RecyclerView.Adapter<RequestListAdapter.MyViewHolder>() {

    private var selectedPosition = RecyclerView.NO_POSITION

    inner class MyViewHolder(val binding: RequestItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            RequestItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.txtRequest.text = requestList[position]
        holder.binding.imgRadio.setImageResource(
            if (position == selectedPosition) android.R.drawable.radiobutton_on_background
            else android.R.drawable.radiobutton_off_background
        )
        holder.binding.clReportLayout.setOnClickListener {
            val previous = selectedPosition
            // bindingAdapterPosition is read at click time, because the position passed to
            // onBindViewHolder may be stale by then.
            selectedPosition = holder.bindingAdapterPosition
            // Example: row 2 is selected and row 5 is tapped. Rows 2 and 5 are rebound, so 2 shows
            // off and 5 shows on. On the first tap there is no earlier row to refresh.
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun getItemCount(): Int {
        return requestList.size
    }
}
