/*
 * Immutable record for a single notification; equals, hashCode and copy come from the data class.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model

data class Notification(
    val title: String,
    val message: String,
    val date: String,
    val days: String,
    val iconType: Int,
    val image: String,
    val pnType: Int,
    val clickUrl: String
)
