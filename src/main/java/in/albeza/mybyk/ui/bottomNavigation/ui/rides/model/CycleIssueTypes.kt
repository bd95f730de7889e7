/*
 * Four immutable strings; not a data class, so equality is reference-based.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

class CycleIssueTypes(
    val cycleIssueTypeName: String,
    val idCycleStatus: String,
    val cycleIssueTypeImage: String,
    val stationID: String
)
