/*
 * Inflates a layout resource using this ViewGroup's context and layout params; by default it is
 * not attached, and the inflated root is returned.
 */
package `in`.albeza.mybyk.ui.activity.newSelectBikeFlow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
