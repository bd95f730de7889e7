/*
 * Hosts the help section: a header with a back arrow, and a tab strip over a ViewPager with three
 * fragment pages. init builds a MyTabLayoutAdapter on the support fragment manager and attaches it
 * to the ViewPager. setupWithViewPager builds the tabs from the pager, and the page change
 * listener keeps the selected tab in step with swipes.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityHelpAndFAQBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.MyTabLayoutAdapter

/**
 * Activity to Show Help and FAQ Details
 */

class HelpAndFAQActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Nullable so onDestroy can drop the views; all reads go through safe calls, which do nothing
     * once it is null.
     */
    private var binding: ActivityHelpAndFAQBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpAndFAQBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
    }

    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.help_faq)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)

        // Tab order follows the addFragment calls: FAQs first, then User Guide, then Requests, each
        // with the title passed here.
        val adapter =
            MyTabLayoutAdapter(supportFragmentManager)
        adapter.addFragment(FAQsFragment(), getString(R.string.faqs))
        adapter.addFragment(UserGuideFragment(), getString(R.string.user_guide))
        adapter.addFragment(RequestFragment(), getString(R.string.requests))
        // The adapter has to be set before setupWithViewPager, which creates the tabs from the
        // adapter's page titles.
        binding?.viewPager?.adapter = adapter
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)

        binding?.viewPager?.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding?.tabLayout
            )
        )
    }

    override fun onClick(v: View?) {
        // Only the back arrow is registered here, so other ids are ignored.
        if (v?.id == R.id.imgBackArrow) onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
