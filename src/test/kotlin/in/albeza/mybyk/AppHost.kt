package `in`.albeza.mybyk

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.os.Looper
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.services.SessionManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration
import java.util.UUID

/**
 * The host's part for tests and the start command: the backend replacement on 127.0.0.1 (it points
 * the app's base-URL settings at itself), and Retrofit set up as on a device, where it hands every
 * answer to the main looper (Retrofit picks that platform only when the VM says it is Dalvik).
 * The device's parts Robolectric lacks: the media store (a [DeviceMediaStore]) and the length of
 * the sounds the app plays (the scanner's beep, about a fifth of a second).
 */
object AppHost {
    fun start(): BackendServer {
        // Activity contexts are each test's own choice (openHome sets them): left on, a later screen's location
        // service would not be the application's that tests switch and feed fixes to.
        System.clearProperty("robolectric.createActivityContexts")
        Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, AppHost::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        return BackendServer.shared().also { it.reset() }
    }

    /** The seeded rider, signed in as a finished login leaves it: a server session kept by SessionManager. */
    fun signIn(context: Context, server: BackendServer): String {
        val key = UUID.randomUUID().toString()
        synchronized(server) { server.state.sessions[key] = server.state.users.first().id }
        SessionManager(context).apply { loggedIn(true); storedAuthKey(key) }
        return key
    }

    /**
     * Tells each window the app shows that it is visible, as a device's window manager does when the
     * window is added (Robolectric's answer leaves windows GONE, so a Lottie animation never plays
     * and a screen waiting for its end never goes on).
     */
    fun showWindows() {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mRoots").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        for (root in roots.toList()) {
            val visible = root!!.javaClass.getDeclaredField("mAppVisible").apply { isAccessible = true }
            if (!visible.getBoolean(root)) root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.java).invoke(root, true)
        }
    }

    /** A GPS fix at [lat], [long], as the device's location provider reports it. */
    fun fixAt(lat: Double, long: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = long; accuracy = 5f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
    }

    /** The next activity the app starts, once it has started one. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /**
     * Runs the main looper, its clock keeping pace with the real one, while the backend replacement
     * answers, until [done] holds (or fails after [seconds] of the looper's clock, which a busy machine slows).
     */
    fun waitUntil(seconds: Int = 20, done: () -> Boolean) {
        val end = SystemClock.uptimeMillis() + seconds * 1000L
        while (true) {
            showWindows()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(SystemClock.uptimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }
}

/**
 * The device's media store as the app uses it: an image inserted is a row whose bytes go to a file
 * under the app's files dir, the row's _data holding that file's path.
 */
class DeviceMediaStore : ContentProvider() {
    private val rows = mutableMapOf<Long, ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = rows.size + 1L
        val file = File(context!!.filesDir, "media/$id").apply { parentFile!!.mkdirs(); createNewFile() }
        rows[id] = ContentValues(values).apply { put(MediaStore.MediaColumns._ID, id); put(MediaStore.MediaColumns.DATA, file.path) }
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(rows[ContentUris.parseId(uri)]!!.getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        rows[ContentUris.parseId(uri)]?.let { row ->
            val columns = projection ?: row.keySet().toTypedArray()
            MatrixCursor(columns).apply { addRow(columns.map { row.get(it) }) }
        }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        rows[ContentUris.parseId(uri)]?.let { it.putAll(values); 1 } ?: 0

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        rows.remove(ContentUris.parseId(uri))?.let { File(it.getAsString(MediaStore.MediaColumns.DATA)).delete(); 1 } ?: 0

    override fun getType(uri: Uri): String? = rows[ContentUris.parseId(uri)]?.getAsString(MediaStore.MediaColumns.MIME_TYPE)
}
