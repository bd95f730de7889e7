package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import `in`.albeza.mybyk.R

/**
 * Outlines the dates chip in the plain style and greys the distance, category and time chips, then
 * calls filterDialogView with 2, the dates code.
 */
fun ListRideTrackFragment.highlightDatesFilter() {
    binding.chipFilterDates.setBackgroundResource(R.drawable.stroke_line_dp_4)
    binding.chipFilterDistance.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
    binding.chipFilterCategory.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
    binding.chipFilterTime.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)

    filterDialogView(2)
}
