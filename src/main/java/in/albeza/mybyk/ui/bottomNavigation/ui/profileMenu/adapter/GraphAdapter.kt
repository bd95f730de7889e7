/*
 * Turns each AllRidesData entry into one pager page backed by a new DynamicGraphFragment, which
 * receives that entry's day distances and its week start and end dates. updateItems replaces the
 * list contents in place and notifies the pager. Because getItemPosition always answers
 * POSITION_NONE, every existing page is dropped and rebuilt through getItem rather than kept.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.adapter

import android.annotation.SuppressLint
import android.os.Parcelable
import android.util.Log
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.DynamicGraphFragment
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.AllRidesData

/**
 * The fragment manager is dereferenced with !!, so passing null throws at construction. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
class GraphAdapter(
    var profileData: ArrayList<AllRidesData>,
    supportFragmentManager: FragmentManager?
) : FragmentStatePagerAdapter(
    supportFragmentManager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(newList: ArrayList<AllRidesData>) {
        // If newList is the same object as profileData, this clear empties it before addAll runs,
        // leaving zero pages.
        profileData.clear() //clear list
        this@GraphAdapter.profileData.addAll(newList) //add all items to existing list
        notifyDataSetChanged()  //notify that dataset has changed
    }

    @NonNull
    override fun getItem(position: Int): Fragment {
        val fragment = DynamicGraphFragment()
        fragment.profileDataArray = listOf(profileData[position])
        fragment.itemArrayList = profileData[position].allDaysDistanceData
        fragment.dateStringStart = profileData[position].weekStartDate
        fragment.dateStringEnd = profileData[position].weekEndDate
        return fragment
    }

    override fun getCount(): Int {
        return profileData.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return profileData[position].toString()
    }

    // Errors while restoring the saved fragment state are logged instead of crashing.
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            Log.d("TAG", "Error Restore State of Fragment : " + e.message, e)
        }
    }
}
