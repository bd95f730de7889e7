/*
 * One document type: numeric id, name, description and ID-number fields, with the mandatory flag
 * held as String.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

data class DocumentType(
    val description: String,
    val id: Int,
    val idNumber: String,
    val idNumberMandatory: String,
    val name: String
)
