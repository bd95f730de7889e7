/*
 * Single-method callback interface that hands one integer value to its implementer.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

interface CallBackForBike {
    fun callbackMethod(data: Int)
}
