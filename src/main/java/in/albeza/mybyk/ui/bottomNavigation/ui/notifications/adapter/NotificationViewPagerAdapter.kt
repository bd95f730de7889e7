/*
 * Pages are built lazily. instantiateItem inflates a page, starts a Glide load of bannerImage into
 * imgNotification with full disk caching, and sets the click handler. It then adds the root to the
 * container and returns it as the key, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import `in`.albeza.mybyk.databinding.PagerImageViewNotificationBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.BannerImage
import `in`.albeza.mybyk.util.UtilsClass

/**
 * One page per notification banner. Tapping a banner opens its bannerURL; a banner with no URL, or
 * one that isValidUrl rejects, does nothing.
 */
class NotificationViewPagerAdapter(
    private val bannerList: ArrayList<BannerImage>,
    private val context: Context
) : PagerAdapter() {

    override fun getCount(): Int {
        return bannerList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner = bannerList[position]
        val binding =
            PagerImageViewNotificationBinding.inflate(LayoutInflater.from(context), container, false)
        Glide.with(context)
            .load(banner.bannerImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imgNotification)
        binding.imgNotification.setOnClickListener {
            // The null and empty checks run before isValidUrl, so isValidUrl is only asked about a
            // non-empty bannerURL. Only after all three pass is the link handed to ACTION_VIEW.
            if (banner.bannerURL != null && banner.bannerURL.isNotEmpty() && UtilsClass(context).isValidUrl(banner.bannerURL)) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.bannerURL)))
            }
        }
        container.addView(binding.root)
        return binding.root
    }

    /**
     * The object is the root that instantiateItem returned, which is why it can be cast to View.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
