/*
 * Builds one page per banner by inflating a banner row and loading that banner's image into it
 * with Glide, which caches both the source and the transformed image on disk. The page's root view
 * is also the key object that ViewPager keeps for the page. So isViewFromObject compares by
 * identity, and destroyItem removes that same view.
 */
package `in`.albeza.mybyk.ui.login.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import `in`.albeza.mybyk.databinding.RowLoginBoardBinding
import `in`.albeza.mybyk.ui.login.model.Banner

/**
 * One page per login banner, each showing the banner's image. The list is held as given, not
 * copied.
 */
class LoginViewPagerAdapter(private val bannerList: ArrayList<Banner>, private val context: Context) :
    PagerAdapter() {

    override fun getCount(): Int {
        return bannerList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity holds only because instantiateItem returns the very root view it added.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = RowLoginBoardBinding.inflate(LayoutInflater.from(context), container, false)
        Glide.with(context)
            .load(bannerList[position].bannerImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imgViewLogin)
        // PagerAdapter expects instantiateItem to attach the page itself, so inflate is told not
        // to attach and the view is added here.
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
