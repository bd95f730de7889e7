package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

/**
 * Requires searchLatLong to be set, since the assertion throws otherwise.
 */
suspend fun NearestHubActivity.updateSearchAddress() {
    binding?.editSearchBike?.text = getAddress(searchLatLong!!)
}
