package `in`.albeza.mybyk.ui.login

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Lets a field use the number-password input type, which brings up the plain numeric keypad,
 * while its digits stay visible as typed.
 */
class NumericKeyBoardTransformationMethod : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return source
    }
}
