/*
 * Holds one user's profile as a data class, so equals, hashCode, toString and copy compare and
 * print every field. It covers names, contact and emergency details, two parallel sets of address
 * parts with full address strings, SMS language preference and a KYC flag.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

/**
 * Only photograph is var, so it alone can be reassigned after construction. Every field except
 * smsLanguagePreferenceID and isKycVerify is a non-null String, so a missing value must arrive as
 * some string rather than null.
 */
data class Overview(
    val area1: String,
    val area2: String,
    val bloodgroup: String,
    val building1: String,
    val building2: String,
    val city1: String,
    val city2: String,
    val contact_no: String,
    val dob: String,
    val em_contact: String,
    val em_name: String,
    val email: String,
    val firstName: String,
    val fullLocalAddress: String,
    val fullPermanentAddress: String,
    val gender: String,
    val idcity1: String,
    val idcity2: String,
    val landmark1: String,
    val landmark2: String,
    val lastName: String,
    val local_address: String,
    val middlename: String,
    val name: String,
    val permenent_address: String,
    var photograph: String,
    val pincode1: String,
    val pincode2: String,
    val smsLanguagePreference: String,
    val smsLanguagePreferenceID: Int,
    val state1: String,
    val state2: String,
    val street1: String,
    val street2: String,
    val username: String,
    val isKycVerify : Boolean
)
