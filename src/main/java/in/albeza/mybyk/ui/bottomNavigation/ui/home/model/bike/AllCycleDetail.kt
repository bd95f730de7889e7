/*
 * Holds one cycle's details as an immutable data class, nearly all as strings, and exposes them
 * both as Kotlin properties and as Java-style get and is methods. The JvmName renames give each
 * property's generated getter a distinct JVM name, so the explicit methods and the lowercase
 * aliases can coexist.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike

data class AllCycleDetail(
    val IMEI: String,
    val IdCycleStatus: String,
    @get:JvmName("QRCodeValue") val QRCode: String,
    @get:JvmName("betterypercentageValue") val betterypercentage: String,
    val blockCycleMessage: String,
    @get:JvmName("categoryIDValue") val categoryID: String,
    val categoryName: String,
    val idCycles: String,
    @get:JvmName("isAvailableValue") val isAvailable: String,
    @get:JvmName("isBlockValue") val isBlock: String,
    @get:JvmName("isMalfunctionValue") val isMalfunction: String,
    @get:JvmName("lockTypeValue") val lockType: String,
    @get:JvmName("macAddressValue") val macAddress: String,
    @get:JvmName("sinValue") val sin: String,
    @get:JvmName("cycleSINValue") val cycleSIN: String,
    @get:JvmName("bikeBatteryLevelValue") val bikeBatteryLevel: String,
    val bikeRange: String,
    val MalfunctionIssue: String,
    val goodCycleErrorMsg: String,
    val no_cycle: String,
    val iDoorLockKey: String,
    @get:JvmName("batteryTimestampValue") val batteryTimestamp: String,
    @get:JvmName("battery_dynamic_rangeValue") val battery_dynamic_range: Double
) {
    /**
     * These explicit getters compile only because the matching property getters above were
     * renamed.
     */
    fun getQRCode() = QRCode
    fun getBetterypercentage() = betterypercentage
    fun getCategoryID() = categoryID
    /**
     * Returns the stored String flag, not a Boolean. Without its rename, the property's own getter
     * would also be the JVM method isAvailable().
     */
    fun isAvailable() = isAvailable
    fun isBlock() = isBlock
    fun isMalfunction() = isMalfunction
    fun getLockType() = lockType
    fun getMacAddress() = macAddress
    fun getSin() = sin
    fun getCycleSIN() = cycleSIN
    fun getBikeBatteryLevel() = bikeBatteryLevel
    fun getBatteryTimestamp() = batteryTimestamp
    fun getBattery_dynamic_range() = battery_dynamic_range
    /**
     * This lowercase alias's default getter would also be getQRCode, so it needs a separate JVM
     * name.
     */
    @get:JvmName("qRCodeValue") val qRCode get() = QRCode
    /**
     * MalfunctionIssue keeps its default getter, getMalfunctionIssue, so this alias needs its own
     * JVM name.
     */
    @get:JvmName("malfunctionIssueValue") val malfunctionIssue get() = MalfunctionIssue
}
