/*
 * Each page is built in instantiateItem. The layout is inflated, and Glide loads userGuideImage
 * with full disk caching. screenTitle is set as plain text and description is parsed as HTML. The
 * root is then added and returned as the page key, which isViewFromObject compares by identity.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import `in`.albeza.mybyk.databinding.PagerImageViewBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model.Userguide

/**
 * One page per user-guide entry: its picture, its screen title and its description (HTML).
 */
class UserguideViewPagerAdapter(
    private val userGuideList: ArrayList<Userguide>,
    private val context: Context
) : PagerAdapter() {

    override fun getCount(): Int {
        return userGuideList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val userGuide = userGuideList[position]
        val binding = PagerImageViewBinding.inflate(LayoutInflater.from(context), container, false)
        Glide.with(context)
            .load(userGuide.userGuideImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.imgUserGuide)
        binding.txtFindHubLbl.text = userGuide.screenTitle
        // Legacy mode turns the description's tags into styled text and separates block elements,
        // such as paragraphs, with two newlines.
        binding.txtFindHubPoint.text =
            HtmlCompat.fromHtml(userGuide.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        container.addView(binding.root)
        return binding.root
    }

    /**
     * Removes the same root view that instantiateItem returned for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
