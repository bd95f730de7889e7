/*
 * Pages are built on demand. instantiateItem inflates the layout, starts a Glide load of
 * serverPopupImage with full disk caching, attaches the tap handler and adds the root to the
 * container. It returns that same root as the page key, which isViewFromObject compares by
 * identity and destroyItem removes.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import `in`.albeza.mybyk.databinding.HomePopupLeftBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.LeftPopupsLatLong
import `in`.albeza.mybyk.util.UtilsClass

/**
 * One broadcast banner per page: the server's popup image, and a tap opens its URL when the banner
 * has a valid one.
 */
class LeftBannerAdapter(
    private val bannerList: ArrayList<LeftPopupsLatLong>,
    private val context: Context
) : PagerAdapter() {

    override fun getCount(): Int {
        return bannerList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemBinding = HomePopupLeftBinding.inflate(LayoutInflater.from(context), container, false)
        val banner = bannerList[position]
        Glide.with(context)
            .load(banner.serverPopupImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(itemBinding.imgBroadcast)
        // The URL is read at tap time from the banner captured for this position. An empty, null
        // or rejected URL makes the tap do nothing.
        itemBinding.cardImage.setOnClickListener {
            val url = banner.serverPopupUrl
            if (!url.isNullOrEmpty() && UtilsClass(context).isValidUrl(url)) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
        // The page view must be added here, because a PagerAdapter's container does not add it by
        // itself.
        container.addView(itemBinding.root)
        return itemBinding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
