/*
 * Wraps the fragment so a failure path can stop its loader.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.fragment

import `in`.albeza.mybyk.util.LoaderAnimation

class WalletMoneyFragmentDynamicBearerFailure(private val fragment: WalletMoneyFragment) {

    /**
     * The fragment must be attached, because requireActivity throws otherwise.
     */
    fun stopLoading() {
        LoaderAnimation.stopLoading(fragment.requireActivity())
    }

}
