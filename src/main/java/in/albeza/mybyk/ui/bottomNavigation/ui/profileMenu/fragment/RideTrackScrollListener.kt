/*
 * Pagination listener that reads its last-page and loading flags from the fragment and asks the
 * fragment for the next page.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import `in`.albeza.mybyk.util.PaginationScrollListener

class RideTrackScrollListener(manager: LinearLayoutManager, private val fragment: ListRideTrackFragment) : PaginationScrollListener(manager) {

    override fun isLastPage(): Boolean {
        return fragment.isLastPage
    }

    override fun isLoading(): Boolean {
        return fragment.isLoading
    }

    override fun loadMoreItems() {
        // isLoading() returns true from here until the fragment resets it.
        fragment.isLoading = true
        fragment.index += 1

        // An isFilter of 1 passes 3; any other value passes 4.
        if(fragment.isFilter == 1){
            //filterData
            fragment.getDynamicBearer(3)
        }else{
            fragment.getDynamicBearer(4)
        }
    }
}
