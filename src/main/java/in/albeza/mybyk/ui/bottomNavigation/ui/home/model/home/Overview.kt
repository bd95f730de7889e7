/*
 * Wraps the contact_details object found under the response's overview key.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home

import com.google.gson.annotations.SerializedName

class Overview {
    @SerializedName("contact_details")
    var contactDetails: ContactDetails? = null
}
