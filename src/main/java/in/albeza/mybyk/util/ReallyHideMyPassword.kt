/*
 * Masks password text with a bullet for every character, since each index maps to HIDE_CHAR
 * whatever the input. Length still comes from the source, so cursor and selection positions line
 * up with the real text.
 */
package `in`.albeza.mybyk.util

import android.text.method.PasswordTransformationMethod
import android.view.View

class ReallyHideMyPassword : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return PasswordCharSequence(source)
    }

    companion object {
        const val HIDE_CHAR: Char = '\u2022'
    }

    inner class PasswordCharSequence(private val source: CharSequence) : CharSequence {

        override val length: Int
            get() {
                return source.length
            }

        override fun get(index: Int): Char {
            return HIDE_CHAR
        }

        /**
         * Sub-sequences return the unmasked source slice, not bullets.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return source.subSequence(startIndex, endIndex)
        }
    }

}
