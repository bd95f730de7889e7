/*
 * Keeps the app's login session, user settings and in-progress ride state in one private
 * SharedPreferences file, keyed by the string constants declared at the top of the class. Each
 * setter opens an editor, writes one or two values and calls apply(), so the write reaches disk in
 * the background. Each getter reads a value back with a fixed default: 0, false, an empty string
 * or null. Larger objects (login data, profile menu, recent searches and the ride track point
 * list) are stored as Gson JSON strings and parsed on read. removeLatLngList wipes the
 * ride-tracking keys as a group, while clearAllData removes most keys and then restarts the app at
 * GetStartedActivity.
 */
package `in`.albeza.mybyk.services

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import `in`.albeza.mybyk.services.background.DataLocation
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.RecentSearch
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.MenuData
import `in`.albeza.mybyk.ui.login.GetStartedActivity
import `in`.albeza.mybyk.ui.login.model.LoginData
import `in`.albeza.mybyk.util.notification.NotificationGenerator

/**
 * The context is used only to open the preferences file, so it is not held after construction.
 * Every instance opened with the same file name reads and writes the same stored values.
 */
class SessionManager(context: Context) {

    /**
     * These are preference key names, not values. clearAllData does not remove the device token,
     * pedal mode, location flag, start coordinates or destination, so those survive a logout.
     */
    private val prefLoginData = "PrefLoginData"
    private val loggedIn = "LoggedIn"
    private val tokenDevice = "Token"
    private val _authKey = "AuthKey"
    private val _recentSearchList = "RecentSearchList"
    private val _bleKey = "BleKey"

    private val autoTracking = "AutoTracking"
    private val pedalMode = "pedalMode"

    private val _ride = "isRide"
    private val _loc = "isLocation"
    private val _startLat = "startLat"
    private val _startlog = "startlog"
    private val _destinationLocation = "destinationLocation"
    private val _menuData = "menuData"

    private val _intro = "Intro"
    private val _leftPopup = "LeftPopup"


    private val _rideTrackListArray = "RideTrackListArray"
    private val _isRegisterNew = "isRegisterNew"
    private val _isRefundRequest = "isRefundRequest"
    private val _RideStartTime = "RideStartTime"
    private val _RideEndTime = "RideEndTime"
    private val _RideSecondsTime = "RideSecondsTime"
    private val _TotalDistance = "TotalRideDistance"
    private val _TotalRideTime = "TotalRideTime"
    private val _TotalRideSpeed = "TotalRideSpeed"
    private val _TotalCalories = "TotalCalories"
    private val _PauseRide = "PauseRide"
    private val _IsActiveNotification = "IsActiveNotification"
    /**
     * The stored key text "_RideId" differs from the field name, so any other reader must use the
     * string "_RideId".
     */
    private val _RideIdForTack = "_RideId"




    /**
     * MODE_PRIVATE restricts the file to this app's user id.
     */
    private val sharedPreferences = context.getSharedPreferences("SessionMyByk", Context.MODE_PRIVATE)

    fun isRegisterNew(register: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(_isRegisterNew, register)
        editor.apply()
    }

    /**
     * Returns 0 until isRegisterNew has stored a value, and again after clearAllData removes it.
     */
    fun getIsRegisterNew(): Int {
        return sharedPreferences.getInt(_isRegisterNew, 0)
    }

    fun setUserData(userData: LoginData) {
        val editor = sharedPreferences.edit()
        editor.putString(prefLoginData, Gson().toJson(userData))
        editor.apply()
    }

    fun loggedIn(logged: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(loggedIn, logged)
        editor.apply()
    }

    fun getLoggedIn(): Boolean {
        return sharedPreferences.getBoolean(loggedIn, false)
    }

    /**
     * The parameter is named logged, but the value is stored under the auto-tracking key.
     */
    fun autoTracking(logged: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(autoTracking, logged)
        editor.apply()
    }

    fun getAutoTracking(): Boolean {
        return sharedPreferences.getBoolean(autoTracking, false)
    }

    fun pedalMode(mode: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(pedalMode, mode)
        editor.apply()
    }

    fun getPedalMode(): Int {
        return sharedPreferences.getInt(pedalMode, 0)
    }

    fun storeDeviceToken(token: String) {
        val editor = sharedPreferences.edit()
        editor.putString(tokenDevice, token)
        editor.apply()
    }

    fun getStoredDeviceToken(): String {
        // Because the default is a non-null empty string, the result is "" whenever no token has
        // been stored.
        return sharedPreferences.getString(tokenDevice, "")!!
    }
    @get:JvmName("storedDeviceTokenValue") val storedDeviceToken get() = getStoredDeviceToken()

    fun storeBleKey(token: String) {
        val editor = sharedPreferences.edit()
        editor.putString(_bleKey, token)
        editor.apply()
    }

    fun getStoredBleKey(): String {
        return sharedPreferences.getString(_bleKey, "")!!
    }

    fun storedAuthKey(authKey: String) {
        val editor = sharedPreferences.edit()
        editor.putString(_authKey, authKey)
        editor.apply()
    }

    fun getStoredAuthKey(): String {
        return sharedPreferences.getString(_authKey, "")!!
    }
    @get:JvmName("storedAuthKeyValue") val storedAuthKey get() = getStoredAuthKey()

    fun introShowFirst(intro: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(_intro, intro)
        editor.apply()
    }

    fun isIntroShow(): Boolean {
        return sharedPreferences.getBoolean(_intro, false)
    }


    /**
     * Returns null when the key is missing or empty. Malformed JSON makes Gson throw, and that
     * exception is printed and turned into null, so callers only ever see a LoginData or null.
     */
    fun getUserData(): LoginData? {
        return try {
            val loginDataJson = sharedPreferences.getString(prefLoginData, null)
            if (loginDataJson.isNullOrEmpty()) null else Gson().fromJson(
                loginDataJson,
                LoginData::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    @get:JvmName("userDataValue") val userData get() = getUserData()

    /**
     * Each remove is followed by its own apply() on the same editor, so the removals are queued
     * one at a time. All of them are queued before the notification is dismissed and the start
     * screen is launched.
     */
    fun clearAllData(context: Context) {
        val edit = sharedPreferences.edit()
        edit.remove(prefLoginData).apply()
        edit.remove(loggedIn).apply()
        edit.remove(_intro).apply()
        edit.remove(_leftPopup).apply()
        edit.remove(_authKey).apply()
        edit.remove(_recentSearchList).apply()
        edit.remove(_bleKey).apply()
        edit.remove(_ride).apply()
        edit.remove(_menuData).apply()
        edit.remove(_isRegisterNew).apply()
        edit.remove(_rideTrackListArray).apply()
        edit.remove(_RideIdForTack).apply()
        edit.remove(_RideStartTime).apply()
        edit.remove(_RideEndTime).apply()
        edit.remove(_RideSecondsTime).apply()
        edit.remove(_TotalDistance).apply()
        edit.remove(_TotalRideTime).apply()
        edit.remove(_TotalRideSpeed).apply()
        edit.remove(_TotalCalories).apply()
        edit.remove(_PauseRide).apply()
        edit.remove(_isRefundRequest).apply()
        edit.remove(autoTracking).apply()
        edit.remove(_IsActiveNotification).apply()
        NotificationGenerator.destroyNotification(context)
        val intent = Intent(context, GetStartedActivity::class.java)
        // NEW_TASK allows the start even when context is not an Activity, and CLEAR_TASK drops the
        // existing back stack, so Back cannot return to logged-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    /**
     * The whole list is serialised and replaces any stored list, so callers that add one search
     * must read, modify and store the full list.
     */
    fun storeRecentSearchList(list: ArrayList<RecentSearch>) {
        val value = Gson().toJson(list)
        val editor = sharedPreferences.edit()
        editor.putString(_recentSearchList, value)
        editor.apply()
    }


    /**
     * Gson returns null for a null JSON string, so this yields null when nothing has been stored
     * rather than an empty list.
     */
    fun getRecentSearchList(): ArrayList<RecentSearch>? {
        val data = sharedPreferences.getString(_recentSearchList, null)
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic element type RecentSearch, which
        // erasure would otherwise lose. This lets Gson build RecentSearch objects instead of maps.
        val jsonType =
            object : TypeToken<ArrayList<RecentSearch>>() {

            }.type
        return gson.fromJson(data, jsonType)
    }
    @get:JvmName("recentSearchListValue") val recentSearchList get() = getRecentSearchList()

    fun removeRecentList() {
        val edit = sharedPreferences.edit()
        edit.remove(_recentSearchList).apply()
    }


    fun addRide(isRide: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(_ride, isRide)
        editor.apply()
    }

    fun checkRide(): Boolean {
        return sharedPreferences.getBoolean(_ride, false)
    }

    fun addRefundRequest(isAdded: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(_isRefundRequest, isAdded)
        editor.apply()
    }

    fun checkRefundRequest(): Boolean {
        return sharedPreferences.getBoolean(_isRefundRequest, false)
    }

    fun addLocation(isLocation: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(_loc, isLocation)
        editor.apply()
    }

    fun checklocation(): Boolean {
        return sharedPreferences.getBoolean(_loc, false)
    }

    /**
     * Coordinates are stored as two separate strings under two keys and written in one apply().
     */
    fun addLatLan(startLat: String, startlog: String) {
        val editor = sharedPreferences.edit()
        editor.putString(this._startLat, startLat)
        editor.putString(this._startlog, startlog)
        editor.apply()
    }

    /**
     * Joins the two strings with a comma. For example, "12.9" and "77.5" give "12.9,77.5", and
     * with nothing stored the result is just ",".
     */
    fun getLatLng(): String {
        return sharedPreferences.getString(_startLat, "") + "," + sharedPreferences.getString(
            _startlog,
            ""
        )
    }

    fun addDestinationArray(destinationLocation: String) {
        val editor = sharedPreferences.edit()
        editor.putString(this._destinationLocation, destinationLocation)
        editor.apply()
    }

    fun getDestinationArray(): String? {
        // The non-null default means this returns "" rather than null when no destination was
        // saved.
        return sharedPreferences.getString(_destinationLocation, "")
    }

    fun saveCurrentProfileMenu(menuData: MenuData?) {
        val editor = sharedPreferences.edit()
        // Gson serialises a null menu as the text "null", which getCurrentProfileMenu parses back
        // to null.
        editor.putString(_menuData, Gson().toJson(menuData))?.apply()
    }

    fun getCurrentProfileMenu(): MenuData? {
        val getCurrentUserJson = sharedPreferences.getString(_menuData, null)
        // Only the parse is inside try: an absent or empty value returns null before Gson runs,
        // and a parse failure is printed and also returns null.
        return if (getCurrentUserJson.isNullOrEmpty()) null else try {
            Gson().fromJson(
                getCurrentUserJson,
                MenuData::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun leftPopupShowFirst(leftPopup: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(_leftPopup, leftPopup)
        editor.apply()
    }

    fun isLeftPopupShowFirst(): Boolean {
        return sharedPreferences.getBoolean(_leftPopup, false)
    }


    /**
     * The stored track is replaced as a whole on every call, so its size grows with the number of
     * points kept by the caller.
     */
    fun storeLatLngList(list: ArrayList<DataLocation>) {
        val value = Gson().toJson(list)
        val editor = sharedPreferences.edit()
        editor.putString(_rideTrackListArray, value)
        editor.apply()
    }


    /**
     * As with the recent searches, the TypeToken keeps the DataLocation element type, and the
     * result is null when no track is stored.
     */
    fun getLatLngList(): ArrayList<DataLocation>? {
        val data = sharedPreferences.getString(_rideTrackListArray, null)
        val gson = Gson()
        val jsonType =
            object : TypeToken<ArrayList<DataLocation>>() {

            }.type
        return gson.fromJson(data, jsonType)
    }
    @get:JvmName("latLngListValue") val latLngList get() = getLatLngList()

    /**
     * Clears the track points, ride id, start and end times, seconds counter, totals and pause
     * flag in one pass. It leaves the ride flag, refund flag and notification flag untouched.
     */
    fun removeLatLngList() {
        val edit = sharedPreferences.edit()
        edit.remove(_rideTrackListArray).apply()
        edit.remove(_RideIdForTack).apply()
        edit.remove(_RideStartTime).apply()
        edit.remove(_RideEndTime).apply()
        edit.remove(_RideSecondsTime).apply()
        edit.remove(_TotalDistance).apply()
        edit.remove(_TotalRideTime).apply()
        edit.remove(_TotalRideSpeed).apply()
        edit.remove(_TotalCalories).apply()
        edit.remove(_PauseRide).apply()
    }

    /**
     * The value is stored as a Long under the start-time key and reads back as 0 when unset, so 0
     * means no start recorded.
     */
    fun rideStartTrackTime(timeString: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(_RideStartTime, timeString)
        editor.apply()
    }

    fun getRideStartTrackTime(): Long {
        return sharedPreferences.getLong(_RideStartTime, 0)
    }

    fun rideEndTrackTime(timeString: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(_RideEndTime, timeString)
        editor.apply()
    }

    fun getRideEndTrackTime(): Long {
        return sharedPreferences.getLong(_RideEndTime, 0)
    }
    @get:JvmName("rideEndTrackTimeValue") val rideEndTrackTime get() = getRideEndTrackTime()

    /**
     * The elapsed seconds counter is an Int and is kept separately from the Long total stored by
     * totalRideTime.
     */
    fun rideSecondsTime(timeString: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(_RideSecondsTime, timeString)
        editor.apply()
    }

    fun getRideSecondsTime(): Int {
        return sharedPreferences.getInt(_RideSecondsTime, 0)
    }
    @get:JvmName("rideSecondsTimeValue") val rideSecondsTime get() = getRideSecondsTime()

    fun totalRideTime(timeString: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(_TotalRideTime, timeString)
        editor.apply()
    }

    fun getTotalRideTime(): Long {
        return sharedPreferences.getLong(_TotalRideTime, 0)
    }

    /**
     * Distance is the only ride total stored as a Float. It defaults to 0F.
     */
    fun totalRideDistance(timeString: Float) {
        val editor = sharedPreferences.edit()
        editor.putFloat(_TotalDistance, timeString)
        editor.apply()
    }

    fun getTotalRideDistance(): Float {
        return sharedPreferences.getFloat(_TotalDistance, 0F)
    }
    @get:JvmName("totalRideDistanceValue") val totalRideDistance get() = getTotalRideDistance()

    fun totalRideSpeed(timeString: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(_TotalRideSpeed, timeString)
        editor.apply()
    }

    fun getTotalRideSpeed(): Long {
        return sharedPreferences.getLong(_TotalRideSpeed, 0)
    }

    fun storeRideIdForTrackRide(id: String) {
        val editor = sharedPreferences.edit()
        editor.putString(_RideIdForTack, id)
        editor.apply()
    }

    /**
     * Returns "" when no ride id has been stored, because the default passed to getString is
     * non-null.
     */
    fun getRideIdForTrackRide(): String {
        return sharedPreferences.getString(_RideIdForTack, "")!!
    }

    fun totalCalories(totalCalories: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(_TotalCalories, totalCalories)
        editor.apply()
    }

    fun getTotalCaloriesRide(): Int {
        return sharedPreferences.getInt(_TotalCalories, 0)
    }
    @get:JvmName("totalCaloriesRideValue") val totalCaloriesRide get() = getTotalCaloriesRide()

    /**
     * The pause flag is cleared by removeLatLngList and clearAllData, so a new ride starts
     * unpaused.
     */
    fun pauseRide(b: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(_PauseRide, b)
        editor.apply()
    }

    fun getPauseRide(): Boolean {
        return sharedPreferences.getBoolean(_PauseRide, false)
    }
    @get:JvmName("pauseRideValue") val pauseRide get() = getPauseRide()

    fun isActiveNotification(b: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(_IsActiveNotification, b)
        editor.apply()
    }

    fun getNotificationStatus(): Boolean {
        // Unlike the other flags, this defaults to true, so the notification counts as active
        // until isActiveNotification(false) is stored. Removing the key in clearAllData resets it
        // to true.
        return sharedPreferences.getBoolean(_IsActiveNotification, true)
    }
    @get:JvmName("notificationStatusValue") val notificationStatus get() = getNotificationStatus()
}
