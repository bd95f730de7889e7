/*
 * Each string in threadList is bound straight to txtThreadTitle. ViewHolders are recycled, so the
 * two hidden lines are set to GONE on every bind rather than only once.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.databinding.ConThreadItemLayoutBinding

/**
 * One row per conversation thread, showing its title. Threads carry no date or payment status, so
 * those two lines are hidden.
 */
class ConThreadsAdapter(private val threadList: ArrayList<String>) :
    RecyclerView.Adapter<ConThreadsAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: ConThreadItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ConThreadItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.txtThreadTitle.text = threadList[position]
        // Hiding them on each bind keeps every recycled row the same, without relying on the
        // layout's default visibility.
        holder.binding.txtDateTime.visibility = View.GONE
        holder.binding.txtPaymentStatus.visibility = View.GONE
    }

    /**
     * The count follows the caller's list and is read on each call.
     */
    override fun getItemCount(): Int {
        return threadList.size
    }
}
