/*
 * Feeds a three-page onboarding pager, building each page as an OnboardingFragment from a raw
 * resource picked by position.
 */
package `in`.albeza.mybyk.ui.login.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.login.OnboardingFragment

class OnboardingViewPagerAdapter(fragmentActivity: FragmentActivity, private val context : Context) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return 3
    }

    /**
     * Positions 0 and 1 get their own resources; any other position, here 2, takes the else
     * branch.
     */
    override fun createFragment(position: Int): Fragment {

        return when (position) {
            0 -> OnboardingFragment.newInstance(R.raw.first_second)
            1 -> OnboardingFragment.newInstance(R.raw.thirdpart)
            else -> {
                OnboardingFragment.newInstance(R.raw.forthpart)
            }
        }
    }
}
