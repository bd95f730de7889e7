/*
 * Looks up the address for searchLatLong on Dispatchers.IO and puts it in editSearchBike;
 * searchLatLong must be non-null.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NearestHubActivity.updateSearchAddress() {
    val latLng = searchLatLong!!
    binding?.editSearchBike?.text = withContext(Dispatchers.IO) { getAddress(latLng) }
}
