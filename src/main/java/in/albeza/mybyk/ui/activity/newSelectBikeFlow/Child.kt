/*
 * Immutable row model pairing a Parent and id with one AllCycleDetail, reporting CHILD as
 * itemType.
 */
package `in`.albeza.mybyk.ui.activity.newSelectBikeFlow

import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail

data class Child(val parent: Parent, val id: Int, val allcycleDetails: AllCycleDetail) : Item {
    override val itemType: Int
        get() = CHILD

}
