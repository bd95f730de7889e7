/*
 * Shows each CategoryData as a checkbox row labelled with its name and ticked from its isSelect
 * flag, and reports every user toggle to the ItemCheckClick callback as the name plus the new
 * checked state. The adapter only reads the list, so keeping isSelect in step with toggles is left
 * to whoever receives the callback.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.CategoryData

class FilterTagAdapter(
    private val filterTag: ArrayList<CategoryData>,
    val checkClick: ItemCheckClick,
) : RecyclerView.Adapter<FilterTagAdapter.MyViewHolder>() {
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var checkBoxString = itemView.findViewById<View>(R.id.checkBoxString) as AppCompatCheckBox
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_checked_category, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.checkBoxString.text = filterTag[position].name
        // Removing the old listener first stops the next line's programmatic isChecked from firing
        // the callback this holder got at an earlier binding, which would report a toggle the user
        // never made.
        holder.checkBoxString.setOnCheckedChangeListener(null)
        holder.checkBoxString.isChecked = filterTag[position].isSelect
        holder.checkBoxString.setOnCheckedChangeListener { buttonView, isChecking ->
            checkClick.checkClick(filterTag[position].name, isChecking)
        }
    }

    override fun getItemCount(): Int {
        return filterTag.size
    }

    interface ItemCheckClick {
        fun checkClick(name: String, isChecking: Boolean)
    }
}
