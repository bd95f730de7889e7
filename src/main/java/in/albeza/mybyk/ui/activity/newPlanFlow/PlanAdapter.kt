/*
 * Turns a SubscriptionPlan into pager pages, one per entry in its plantypeslist. Each page is a
 * DynamicPlanFragment given the whole plan plus that entry's id, details text and subscription
 * plan list. Tab titles come from the same entry's planTypeName.
 */
package `in`.albeza.mybyk.ui.activity.newPlanFlow

import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The constructor throws at once if fm is null because of the non-null assertion. Only the visible
 * page is moved to the resumed state.
 */
class PlanAdapter(
    private var subscriptionPlan: SubscriptionPlan,
    fm: FragmentManager?,
    var planItemClickAadhaar: PlanItemClickAadhaar
) : FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    override fun getItem(position: Int): Fragment {
        // Each call builds a new fragment. The shared planItemClickAadhaar callback goes to every
        // page.
        var dynamicPlanFragment = DynamicPlanFragment(planItemClickAadhaar)

        dynamicPlanFragment.subscriptionPlan = subscriptionPlan
        dynamicPlanFragment.planId = subscriptionPlan.plantypeslist[position].id
        dynamicPlanFragment.planTypeDetails = subscriptionPlan.plantypeslist[position].planTypeDetails
        dynamicPlanFragment.itemArrayList = subscriptionPlan.plantypeslist[position].subscription_plan
        return dynamicPlanFragment
    }

    override fun getCount(): Int {
        return subscriptionPlan.plantypeslist.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return subscriptionPlan.plantypeslist[position].planTypeName
    }

    /**
     * Any exception while restoring saved pager state is logged and swallowed rather than
     * crashing, so the pages start without that saved state.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            Log.d("TAG", "Error Restore State of Fragment : " + e.message, e)
        }
    }
}
