/*
 * Extension on BikeDetailFragment that runs when an unlock animation ends. It stops the loader,
 * closes the passed dialog and the fragment itself, then opens OnGoingActivity with ride flags,
 * battery and cycle details, and finishes the host activity.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.app.Dialog
import android.content.Intent

import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

import java.io.Serializable

internal fun BikeDetailFragment.onAnimationEnd(dialog: Dialog?) {
    // Skipped entirely when the fragment is detached, since requireActivity would throw.
    if (isAdded) {
        LoaderAnimation.stopLoading(requireActivity())
        dialog!!.dismiss()
        dismiss()
        val intent = Intent(requireActivity(), OnGoingActivity::class.java)
        intent.putExtra(UtilsClass(requireActivity()).getRide(), 1)
        intent.putExtra(UtilsClass(requireActivity()).getNewRide(), 1)
        intent.putExtra("batterPer", bikeBatteryPer)
        intent.putExtra("categoryID", allCycleDetail?.categoryID)
        intent.putExtra(
            "battery_dynamic_range",
            allCycleDetail?.battery_dynamic_range as Serializable?
        )
        startActivity(intent)
        requireActivity().finish()
    }
}
