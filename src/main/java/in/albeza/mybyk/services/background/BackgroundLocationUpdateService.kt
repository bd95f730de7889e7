/*
 * Runs a foreground service that tracks a ride with fused location updates and sends each accepted
 * fix to the app as a package-scoped broadcast. onStartCommand shows the ongoing-ride
 * notification, starts a once-a-second handler loop and builds the Play services clients. When the
 * client connects, onConnected checks the location settings and then registers mLocationCallback.
 * The callback filters each fix: it drops all-zero fixes, pauses, mock locations and far jumps. It
 * appends accepted points to locationArray and saves that list through SessionManager. onDestroy
 * sets stopService, which ends the handler loop, and removes the update callback.
 */
package `in`.albeza.mybyk.services.background

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ServiceInfo
import android.location.Location
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Implements the GoogleApiClient connection callbacks and the LocationListener interface, but
 * location fixes arrive only through mLocationCallback.
 */
class BackgroundLocationUpdateService : Service(), GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private val TAG = BackgroundLocationUpdateService::class.java.simpleName

    /**
     * The clients below start as null and are assigned in buildGoogleApiClient; onDestroy and
     * requestLocationUpdate dereference them with !!, so they rely on that method having run
     * first.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mSettingsClient: SettingsClient? = null
    /**
     * Built in onConnected and reused by every later requestLocationUpdate call.
     */
    private var mLocationRequest: LocationRequest? = null
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    private var mLocationCallback: LocationCallback? = null

    var lastLatLong = LatLng(0.0, 0.0)
    var newLatLong = LatLng(0.0, 0.0)

    /**
     * Set to the service itself in onCreate, so every use of context refers to this Service and
     * never to an activity.
     */
    private var context: Context? = null

    /**
     * Coordinates of the fix before the current one; they stay null until a second fix arrives,
     * and the far-jump fallback only runs once they are set.
     */
    private var pLat: Double? = null
    private var pLong: Double? = null

    /**
     * Coordinates of the most recent fix. They are updated even while the ride is paused or the
     * fix is mocked.
     */
    private var cLat: Double? = null
    private var cLong: Double? = null

    /**
     * The handler loop in onStartCommand resets this to false once a second while the service
     * runs.
     */
    private var isCalled: Boolean = false
    /**
     * Set by onDestroy; once true, the handler loop stops posting itself again.
     */
    private var stopService: Boolean = false

    /**
     * Holds the last point appended to locationArray.
     */
    private var recentSearch = DataLocation(0.0, 0.0)
    /**
     * The in-memory track. It is appended to on each accepted fix and stored as a whole through
     * sessionManager after each append.
     */
    private var locationArray: ArrayList<DataLocation>? = null

    lateinit var sessionManager: SessionManager

    fun getLocationArray(): ArrayList<DataLocation>? {
        return locationArray
    }

    /**
     * Replacing the list changes where later fixes are appended; passing null makes the callback
     * skip both the append and the store, because both use ?..
     */
    fun setLocationArray(locationArray: ArrayList<DataLocation>?) {
        this.locationArray = locationArray
    }

    override fun onCreate() {
        super.onCreate()
        // context must be set here, before onStartCommand, because StartForeground and
        // buildGoogleApiClient read it.
        context = this
        sessionManager = SessionManager(this)
        locationArray = ArrayList()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Each call posts another handler loop and rebuilds all clients, so a second startService call
     * while running gives two loops.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        StartForeground()
        val handler = Handler(Looper.getMainLooper())
        // The first run comes 2000 ms after start, and each run then reposts itself 1000 ms later.
        // The finally block keeps the loop going even if the body throws.
        handler.postDelayed(object : Runnable {
            override fun run() {
                try {
                    if (!stopService) {
                        isCalled = false
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                } finally {
                    if (!stopService)
                        handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1))
                }
            }
        }, 2000)
        buildGoogleApiClient()
        // START_NOT_STICKY means the system does not recreate the service after killing it;
        // tracking resumes only when it is started again.
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        Log.e(TAG, "Service Stopped")
        // Setting the flag first stops the handler loop at its next tick.
        stopService = true
        mGoogleApiClient?.disconnect()
        if (mFusedLocationClient != null) {
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
            Log.e(TAG, "Location Update Callback Removed")
        }
        super.onDestroy()
    }

    /**
     * Builds the ongoing-ride notification that opens OnGoingActivity with pn_flag 1, and promotes
     * the service to the foreground with notification id 101.
     */
    private fun StartForeground() {
        // From Android S a PendingIntent must state its mutability, so FLAG_MUTABLE is passed
        // there and 0 on older versions.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context, 0,
                Intent(this, OnGoingActivity::class.java).putExtra("pn_flag", 1),
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context, 0,
                Intent(this, OnGoingActivity::class.java).putExtra("pn_flag", 1),
                0
            )
        }
        val mNotificationManager =
            context?.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val CHANNEL_ID = "channel_location"
        // Notification channels exist only from Android O. Creating a channel again with the same
        // id leaves the existing one in place, so repeated starts are harmless.
        val notificationBuilder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_ID,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            mNotificationManager.createNotificationChannel(notificationChannel)
            val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            builder.setChannelId(CHANNEL_ID)
            builder.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
            builder
        } else {
            NotificationCompat.Builder(applicationContext, CHANNEL_ID)
        }
        notificationBuilder.setContentTitle("MYBYK")
        notificationBuilder.setContentText("Ride track ongoing")
        val notificationSound: Uri? =
            RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION)
        notificationBuilder.setSound(notificationSound)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSmallIcon(R.drawable.ic_cycle_notification)
        notificationBuilder.setContentIntent(pendingIntent)
        val notification: Notification = notificationBuilder.build()
        // From Android Q the foreground service type is given as location, which lets the service
        // keep receiving location while in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(101, notification)
        }
    }

    /**
     * Runs once the GoogleApiClient connects. It builds a high-accuracy request for a fix every
     * 10000 ms that only reports after a move of at least 10 m, and it asks the settings client
     * whether the device settings allow that request.
     */
    override fun onConnected(bundle: Bundle?) {
        mLocationRequest = LocationRequest.create()
        mLocationRequest!!.interval = (10000).toLong()
        mLocationRequest!!.setSmallestDisplacement(10.0.toFloat())
        mLocationRequest!!.priority = Priority.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest!!)
        // setAlwaysShow asks for the settings dialog to be shown without a "never" option when a
        // resolution is needed.
        builder.setAlwaysShow(true)
        mLocationSettingsRequest = builder.build()
        if (mSettingsClient != null) {
            // Updates are registered only after the settings check succeeds or, in the resolution
            // branch, just before the resolution is sent.
            mSettingsClient!!.checkLocationSettings(mLocationSettingsRequest!!).addOnSuccessListener {
                Log.e(TAG, "GPS Success")
                requestLocationUpdate()
            }.addOnFailureListener { e ->
                when ((e as ApiException).statusCode) {
                    // context is the service, so the activity cast finds nothing and the else
                    // branch runs: it registers updates, then fires the resolution PendingIntent
                    // so the user can change settings. Exceptions other than SendIntentException
                    // are swallowed.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        e as ResolvableApiException
                        val activity = context as? AppCompatActivity
                        if (activity != null) {
                            e.startResolutionForResult(
                                activity,
                                214
                            )
                        } else {
                            requestLocationUpdate()
                            e.resolution.send()
                        }
                    } catch (sie: IntentSender.SendIntentException) {
                        Log.e(TAG, "Unable to execute request.")
                    } catch (e: java.lang.Exception) {
                    }

                    // Other failure status codes fall through the when without action, so no
                    // updates are requested for them.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Log.e(
                        TAG,
                        "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
                    )
                }
            }.addOnCanceledListener { Log.e(TAG, "checkLocationSettings -> onCanceled") }
        }
    }

    /**
     * A suspended connection is retried with the same client.
     */
    override fun onConnectionSuspended(cause: Int) {
        connectGoogleClient()
    }

    /**
     * A failed connection rebuilds every client from scratch, which reassigns the fused and
     * settings clients and the callback.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        buildGoogleApiClient()
    }

    /**
     * Synchronized because onConnectionFailed can call it again while clients are being replaced.
     */
    @Synchronized
    private fun buildGoogleApiClient() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context!!)
        mSettingsClient = LocationServices.getSettingsClient(context!!)
        mGoogleApiClient = GoogleApiClient.Builder(context!!)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        connectGoogleClient()
        // Handles each batch of fixes in order. It shifts the current fix into the previous slot,
        // drops zero fixes and paused or mocked ones, and records a point when it is close enough
        // to the last stored point or to the previous fix.
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                if (locationResult.lastLocation != null) {
                    val locationList: List<Location> = locationResult.locations
                    for (location in locationList) {
                        val lat = location.latitude.toString()
                        val lon = location.longitude.toString()
                        // The shift must happen before cLat and cLong are overwritten, so pLat and
                        // pLong keep the prior fix instead of the current one.
                        if (cLat != null && cLong != null) {
                            pLat = cLat
                            pLong = cLong
                        }
                        cLat = location.latitude
                        cLong = location.longitude

                        // Matching against the string "0.0" catches only a fix exactly at 0,0 (a
                        // negative zero prints as "-0.0"). For such a fix, updates are requested
                        // again instead of recording anything.
                        if (lat.equals("0.0", ignoreCase = true) && lon.equals(
                                "0.0",
                                ignoreCase = true
                            )
                        ) {
                            requestLocationUpdate()
                        } else {
                            // While paused, the fix is only logged without coordinates; nothing is
                            // stored or broadcast.
                            if (sessionManager.getPauseRide()) {
                                Log.e(TAG, "Location Received \tLatitude : \tLongitude : ")
                            } else {
                                val intent = Intent()
                                intent.action = "ACTION_BACKGROUND_LOCATION"
                                // setPackage limits the broadcast to receivers in this app's own
                                // package.
                                intent.setPackage(packageName)
                                // A mock fix is reported with only fakeLocation true and no
                                // coordinates, and it is not added to the track.
                                if (isMockLocation(location)) {
                                    intent.putExtra("fakeLocation", true)
                                    sendBroadcast(intent)
                                } else {
                                    if (sessionManager.getLatLngList() != null) {
                                        if (sessionManager.getLatLngList()!!.size > 0) {

                                            // Takes the last point saved in the session list. The
                                            // !! below assumes both of its coordinates are
                                            // non-null.
                                            val pLat1: Double? = sessionManager.getLatLngList()
                                                ?.get(sessionManager.getLatLngList()!!.size - 1)
                                                ?.lat

                                            val pLang1: Double? = sessionManager.getLatLngList()
                                                ?.get(sessionManager.getLatLngList()!!.size - 1)
                                                ?.long

                                            val points = java.util.ArrayList<Point?>()
                                            points.add(
                                                Point.fromLngLat(
                                                    location.longitude,
                                                    location.latitude
                                                )
                                            )

                                            points.add(Point.fromLngLat(pLang1!!, pLat1!!))

                                            // TurfMeasurement.distance works in kilometres by
                                            // default, so the check below accepts a fix within 10
                                            // km of the last saved point. For example, 3 km away
                                            // is recorded, while 15 km away goes to the fallback.
                                            val distance: Double = TurfMeasurement.distance(
                                                points.get(points.size - 2)!!,
                                                points.get(points.size - 1)!!
                                            )

                                            if (distance <= 10) {
                                                recentSearch =
                                                    DataLocation(location.latitude, location.longitude)
                                                locationArray?.add(recentSearch)
                                                locationArray?.let { sessionManager.storeLatLngList(it) }

                                                val currentSpeed: Float = location.speed
                                                intent.putExtra("latitude", location.latitude)
                                                intent.putExtra("longitude", location.longitude)
                                                intent.putExtra("speed", currentSpeed)
                                                intent.putExtra("hasSpeed", location.hasSpeed())
                                                intent.putExtra("fakeLocation", false)
                                                sendBroadcast(intent)
                                            } else {
                                                // Fallback for a far jump from the saved point. It
                                                // compares the previous fix with the current one
                                                // (cLat/cLong now equal this location). With no
                                                // previous fix, as on the very first update, nothing
                                                // is recorded.
                                                if (pLat != null && pLong != null) {
                                                    val points = ArrayList<Point?>()
                                                    points.add(Point.fromLngLat(pLong!!, pLat!!))
                                                    points.add(Point.fromLngLat(cLong!!, cLat!!))
                                                    val distance: Double = TurfMeasurement.distance(
                                                        points.get(points.size - 2)!!,
                                                        points.get(points.size - 1)!!
                                                    )
                                                    // Within 10 km of the previous fix, the point is
                                                    // accepted. For example, previous and current fixes
                                                    // 0.5 km apart are recorded, and a 12 km gap is
                                                    // dropped.
                                                    if (distance <= 10) {
                                                        // A fix at exactly the previous position is not recorded
                                                        if (distance != 0.0) {
                                                            recentSearch =
                                                                DataLocation(
                                                                    location.latitude,
                                                                    location.longitude
                                                                )
                                                            locationArray?.add(recentSearch)
                                                            locationArray?.let { sessionManager.storeLatLngList(it) }

                                                            val currentSpeed: Float = location.speed
                                                            intent.putExtra(
                                                                "latitude",
                                                                location.latitude
                                                            )
                                                            intent.putExtra(
                                                                "longitude",
                                                                location.longitude
                                                            )
                                                            intent.putExtra(
                                                                "speed",
                                                                currentSpeed
                                                            )
                                                            intent.putExtra(
                                                                "hasSpeed",
                                                                location.hasSpeed()
                                                            )
                                                            intent.putExtra("fakeLocation", false)
                                                            sendBroadcast(intent)
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // An empty saved list means there is no reference
                                            // point, so the fix is accepted without any distance
                                            // check.
                                            recentSearch =
                                                DataLocation(location.latitude, location.longitude)
                                            locationArray?.add(recentSearch)
                                            locationArray?.let { sessionManager.storeLatLngList(it) }

                                            val currentSpeed: Float = location.speed
                                            intent.putExtra("latitude", location.latitude)
                                            intent.putExtra("longitude", location.longitude)
                                            intent.putExtra("speed", currentSpeed)
                                            intent.putExtra("hasSpeed", location.hasSpeed())
                                            intent.putExtra("fakeLocation", false)
                                            sendBroadcast(intent)
                                        }

                                    } else {
                                        // The same acceptance path applies when the session holds
                                        // no list at all.
                                        recentSearch =
                                            DataLocation(location.latitude, location.longitude)
                                        locationArray?.add(recentSearch)
                                        locationArray?.let { sessionManager.storeLatLngList(it) }

                                        val currentSpeed: Float = location.speed
                                        intent.putExtra("latitude", location.latitude)
                                        intent.putExtra("longitude", location.longitude)
                                        intent.putExtra("speed", currentSpeed)
                                        intent.putExtra("hasSpeed", location.hasSpeed())
                                        intent.putExtra("fakeLocation", false)
                                        sendBroadcast(intent)
                                    }
                                }
                                // Logged for every unpaused, non-zero fix, including mocked and
                                // rejected ones.
                                Log.e(
                                    TAG,
                                    "Location Received \tLatitude : " + location.latitude + "\tLongitude : " + location.longitude
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @param location The object [Location]
     * @return Boolean whether [Location] object is mock location
     */
    fun isMockLocation(location: Location?): Boolean {
        // A null location is treated as not mocked. Android S replaced isFromMockProvider with
        // isMock, hence the version branch.
        var isMock = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isMock = null != location && location.isMock
        } else {
            if (null != location && location.isFromMockProvider)
                isMock = true
        }
        return isMock
    }

    /**
     * @param timeStamp The timestamp get used for converting into [Date]
     * @return Date
     */
    fun convertLongToTime(timeStamp: Long): Date {
        // The timestamp is read as milliseconds since the epoch, as the Date constructor expects.
        return Date(timeStamp)
    }

    /**
     * Connects only when Play services report SUCCESS. Otherwise nothing connects, so onConnected
     * never runs and no updates are requested.
     */
    private fun connectGoogleClient() {
        val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode: Int = googleApiAvailability.isGooglePlayServicesAvailable(context!!)
        if (resultCode == ConnectionResult.SUCCESS) {
            mGoogleApiClient!!.connect()
        }
    }

    /**
     * The location permission lint check is suppressed, so the permission must already be granted
     * before the service starts. The callback runs on the looper of the calling thread; the shown
     * callers are Play services listeners and the location callback itself.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdate() {
        // Registering the same callback again replaces its earlier request instead of adding a
        // second one.
        mFusedLocationClient!!.requestLocationUpdates(
            mLocationRequest!!,
            mLocationCallback!!,
            Looper.myLooper()
        )
    }

    /**
     * Required by LocationListener. The fused client delivers fixes to mLocationCallback, not
     * here.
     */
    override fun onLocationChanged(location: Location) {
    }

}
