package `in`.albeza.mybyk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import `in`.albeza.mybyk.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): the host's part. It starts the backend replacement on 127.0.0.1 (which
 * points the app's base-URL settings at itself), launches the launcher activity under Robolectric,
 * follows the app from screen to screen until no screen opens another, prints each activity that
 * shows and saves a PNG of each under target/screens/. Left out of `mvn test`; run it by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
class StartApp {
    @Test fun start() {
        println("Backend replacement at " + AppHost.start().baseUrl)
        val dir = File("target/screens").apply { mkdirs() }
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        for (n in 1..20) {
            // Three seconds of the looper, each window told it shows (as AppHost.showWindows says), so animations draw.
            repeat(30) { AppHost.showWindows(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            println("Screen $n: " + activity.javaClass.name)
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(dir, "$n-${activity.javaClass.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }
        println("The app waits for the user on " + activity.javaClass.name)
    }
}
