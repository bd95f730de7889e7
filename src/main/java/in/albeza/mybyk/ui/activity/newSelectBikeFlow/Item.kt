/*
 * Contract that gives every list row an integer type code.
 */
package `in`.albeza.mybyk.ui.activity.newSelectBikeFlow

interface Item {
    val itemType: Int
}
