/*
 * Lists Menu entries as tappable rows that show each title, and hands the tapped Menu to the
 * MenuItemClick callback. The last row is styled apart from the others: its divider view is hidden
 * and its title takes the natural_dark_200 colour.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.Menu

class MenuAdapter(
    var context: Context,
    private var menuList: ArrayList<Menu>,
    private val menuItemClick: MenuItemClick
) : RecyclerView.Adapter<MenuAdapter.MyViewHolder>() {
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var txtSubscription = itemView.findViewById<View>(R.id.txtSubscription) as AppCompatTextView
        internal var linearMenu = itemView.findViewById<View>(R.id.linearMenu) as LinearLayoutCompat
        internal var view = itemView.findViewById<View>(R.id.view) as View
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_menu,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.txtSubscription.text = menuList[position].title
        holder.linearMenu.setOnClickListener {
            // The click reads menuList at the position captured when the row was bound, so it
            // reports whichever Menu sat there at that binding.
            menuItemClick.onMenuItemClick(menuList[position])
        }

        // This styling is not reset in any other branch. That holds up only because
        // getItemViewType gives every position its own view type, so a holder is reused for the
        // same position alone.
        if (position == menuList.lastIndex) {
            holder.view.visibility = View.GONE
            holder.txtSubscription.setTextColor(ContextCompat.getColor(context, R.color.natural_dark_200))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return menuList.size
    }

    interface MenuItemClick {
        fun onMenuItemClick(menu: Menu)
    }
}
