package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.databinding.RawRequestBinding

/**
 * The user's previous requests, one row each with the request text. Requests are not kept
 * anywhere yet (no endpoint lists them), so the list starts, and stays, empty.
 */
class PreviousRequestListAdapter : RecyclerView.Adapter<PreviousRequestListAdapter.MyViewHolder>() {

    private val requestList = ArrayList<String>()

    inner class MyViewHolder(val binding: RawRequestBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            RawRequestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.txtRoutes.text = requestList[position]
    }

    override fun getItemCount(): Int {
        return requestList.size
    }
}
