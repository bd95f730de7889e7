/*
 * Shows a list of Notification records as RecyclerView rows inflated from row_notification. Each
 * bind writes HTML-formatted title, message and day text and sets a click handler that opens the
 * item's clickUrl. It also picks between a remote promotion image, loaded by Glide, and a local
 * icon. The backing ArrayList is held by reference, so addData changes the same list the caller
 * passed in. The adapter then reports only the newly appended range to RecyclerView.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.Notification
import `in`.albeza.mybyk.util.ResizableImageView
import `in`.albeza.mybyk.util.UtilsClass

class NotificationListAdapter(var context: Context, var notification: ArrayList<Notification>) :
    RecyclerView.Adapter<NotificationListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_notification, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Null or empty title, message and days leave the matching view's current text untouched
     * rather than clearing it. Present values are parsed as legacy-mode HTML, so markup is
     * rendered.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val notification = notification[position]
        if (notification.title != null && notification.title.isNotEmpty()) {
            holder.txtPromoTitle.text =
                HtmlCompat.fromHtml(notification.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        if (notification.message != null && notification.message.isNotEmpty()) {
            holder.txtPromoDesc.text =
                HtmlCompat.fromHtml(notification.message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        if (notification.days != null && notification.days.isNotEmpty()) {
            holder.txtPromoDay.text =
                HtmlCompat.fromHtml(notification.days, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        // The URL is checked at click time rather than at bind time. A null, empty or
        // isValidUrl-rejected clickUrl makes the click do nothing. A valid one is handed to
        // whatever activity handles ACTION_VIEW for that Uri.
        holder.constraintRowItem.setOnClickListener {
            if (notification.clickUrl != null && notification.clickUrl.isNotEmpty()) {
                if (UtilsClass(context).isValidUrl(notification.clickUrl!!)) {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(notification.clickUrl!!))
                    context.startActivity(intent)
                }
            }
        }
        // Only pnType 2 shows the promotion image and hides the icon. Every other value, null
        // included, does the reverse.
        if (notification.pnType == 2) {
            holder.imgPromotion.visibility = View.VISIBLE
            holder.imgPnIcons.visibility = View.GONE
            // The spinning drawable acts as the placeholder while Glide fetches the image. It gets
            // a new instance on each bind.
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()

            Glide.with(context)
                .load(
                    notification.image
                )
                .placeholder(circularProgressDrawable)
                .listener(object : RequestListener<Drawable?> {
                    // A failed load hides the image view, so the row shows neither image nor icon.
                    // Returning false leaves the rest of the failure handling to Glide.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.imgPromotion.visibility = View.GONE
                        return false
                    }

                    // Returning false lets Glide put the drawable into imgPromotion itself.
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.imgPromotion.visibility = View.VISIBLE
                        return false
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgPromotion)

        } else {
            holder.imgPromotion.visibility = View.GONE
            holder.imgPnIcons.visibility = View.VISIBLE
        }
        // The icon is set even when pnType 2 has hidden it. Types 1, 4 and 5 share the cycle icon
        // and types 2 and 3 share the wallet icon. Any unlisted value, such as 0, falls to the
        // transaction icon.
        when (notification.iconType) {
            1 -> {
                holder.imgPnIcons.setImageResource(R.drawable.ic_cycle_plus)
            }
            2, 3 -> {
                holder.imgPnIcons.setImageResource(R.drawable.ic_wallet_active)
            }
            4 -> {
                holder.imgPnIcons.setImageResource(R.drawable.ic_cycle_plus)
            }
            5 -> {
                holder.imgPnIcons.setImageResource(R.drawable.ic_cycle_plus)
            }
            6 -> {
                holder.imgPnIcons.setImageResource(R.drawable.ic_refund)
            }
            else -> {
                holder.imgPnIcons.setImageResource(R.drawable.ic_transaction_notification)
            }
        }
    }

    override fun getItemCount(): Int {
        return notification.size
    }

    /**
     * The new items are appended and only the added range is announced. For example, with 10
     * existing items and 5 added, the call is notifyItemRangeInserted(10, 5).
     */
    fun addData(listItems: ArrayList<Notification>, promotion: Boolean) {
        val size: Int = this.notification.size
        this.notification.addAll(listItems)
        val sizeNew: Int = this.notification.size
        notifyItemRangeInserted(size, sizeNew - size)
    }

    /**
     * Each position becomes its own view type, so a holder is reused only for the position it was
     * created for. onCreateViewHolder ignores the type, so every holder still uses the same
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Views are looked up once per holder, so binding does not repeat the findViewById calls.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var txtPromoTitle: AppCompatTextView = itemView.findViewById(R.id.txtPromoTitle)
        internal var txtPromoDay: AppCompatTextView = itemView.findViewById(R.id.txtPromoDay)
        internal var txtPromoDesc: AppCompatTextView = itemView.findViewById(R.id.txtPromoDesc)
        internal var imgPnIcons: AppCompatImageView = itemView.findViewById(R.id.imgPnIcons)
        internal var imgPromotion: ResizableImageView = itemView.findViewById(R.id.imgPromotion)
        internal var constraintRowItem: ConstraintLayout = itemView.findViewById(R.id.constraintRowItem)
    }
}
