package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike

/**
 * Every field except battery_dynamic_range is a String, so flags such as isBlock and isAvailable
 * must be compared as text, not as booleans.
 */
data class AllCycleDetail(
    val IMEI: String,
    val IdCycleStatus: String,
    val QRCode: String,
    val betterypercentage: String,
    val blockCycleMessage: String,
    val categoryID: String,
    val categoryName: String,
    val idCycles: String,
    val isAvailable: String,
    val isBlock: String,
    val isMalfunction: String,
    val lockType: String,
    val macAddress: String,
    val sin: String,
    val cycleSIN: String,
    val bikeBatteryLevel: String,
    val bikeRange: String,
    val MalfunctionIssue: String,
    val goodCycleErrorMsg: String,
    val no_cycle: String,
    val iDoorLockKey: String,
    val batteryTimestamp: String,
    val battery_dynamic_range: Double
)
