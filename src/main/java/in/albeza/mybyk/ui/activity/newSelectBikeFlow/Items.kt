/*
 * Type codes for rows; Child reports CHILD as its itemType.
 */
package `in`.albeza.mybyk.ui.activity.newSelectBikeFlow

const val PARENT: Int = 0
const val CHILD: Int = 1
