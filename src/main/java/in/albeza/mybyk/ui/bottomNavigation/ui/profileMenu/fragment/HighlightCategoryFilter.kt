/*
 * Outlines the category chip in the plain style and greys the other three chips, then calls
 * filterDialogView with 3, the category code.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import `in`.albeza.mybyk.R

fun ListRideTrackFragment.highlightCategoryFilter() {
    binding.chipFilterCategory.setBackgroundResource(R.drawable.stroke_line_dp_4)
    binding.chipFilterDates.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
    binding.chipFilterDistance.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
    binding.chipFilterTime.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
    filterDialogView(3)
}
