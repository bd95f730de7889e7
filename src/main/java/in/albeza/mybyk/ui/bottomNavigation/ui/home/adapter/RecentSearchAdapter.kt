/*
 * Rows are built from a list the caller owns. onCreateViewHolder inflates a row binding.
 * onBindViewHolder writes the address and sets a click listener that captures the bound
 * RecentSearch. The OnRecentItem callback carries that object back to the caller.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.databinding.RowSearchLocationBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.RecentSearch

/**
 * Lists the stored recent searches by address, in the order of the list it is given. A tap hands
 * the row's RecentSearch to onRecentItem.
 */
class RecentSearchAdapter(
    private val recentList: ArrayList<RecentSearch>,
    private val onRecentItem: OnRecentItem
) : RecyclerView.Adapter<RecentSearchAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: RowSearchLocationBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = RowSearchLocationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The item is captured at bind time, so after the list changes a row reports what it last
        // showed until it is bound again.
        val recentSearch = recentList[position]
        holder.binding.txtLocation.text = recentSearch.address
        holder.binding.cardRecent.setOnClickListener {
            onRecentItem.onRecentClick(recentSearch)
        }
    }

    /**
     * The size is read live from the shared list on every call.
     */
    override fun getItemCount(): Int {
        return recentList.size
    }

    interface OnRecentItem {
        fun onRecentClick(recentSearch: RecentSearch)
    }
}
