/*
 * Finds every class ending in Binding among the compiled classes of the databinding package and
 * calls its static one-argument inflate. Each binding gets its own freshly created
 * AppCompatActivity with the app theme and a fragment factory that always returns EmptyFragment.
 * Failures are collected rather than thrown, so a single run reports every broken layout at once.
 */
package `in`.albeza.mybyk

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every binding class of the databinding package inflates its layout and finds all its views. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {

    /** Stands in for the fragments a layout names: the layout is under test here, not the fragment. */
    class EmptyFragment : Fragment() {
        /**
         * A bare FrameLayout gives a layout's fragment tag a view without anything the real
         * fragment needs.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val pkg = "in/albeza/mybyk/databinding"
        // Converting a URI to a File works only for file URIs, so the compiled classes must sit in
        // a directory, not inside a jar.
        val dir = File(javaClass.classLoader!!.getResource(pkg)!!.toURI())
        // Sorting keeps the order of reported failures stable from run to run.
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") }.sorted()
            .map { Class.forName(pkg.replace('/', '.') + "." + it.removeSuffix(".class")) }
        // Stops an empty or misplaced directory from passing with nothing checked.
        assertTrue(bindings.isNotEmpty())
        val failures = mutableListOf<String>()
        for (cls in bindings) {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            val activity = controller.get()
            activity.setTheme(R.style.AppTheme)
            // The theme and the factory are set before create, so theme attributes resolve and
            // fragment tags go through the factory.
            activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String): Fragment = EmptyFragment()
            }
            controller.create()
            try {
                val binding = cls.getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, activity.layoutInflater) as ViewBinding
                // The one-argument inflate passes no parent, so a root that already has a parent
                // is reported.
                if (binding.root.parent != null) failures += "${cls.simpleName}: root already attached"
            } catch (e: InvocationTargetException) {
                // The exception only wraps the call, and targetException is what inflate itself
                // threw.
                failures += "${cls.simpleName}: ${e.targetException}"
            }
            controller.destroy()
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
