/*
 * Holds one FAQ entry: a question and its answer, together with its category name and identifiers.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model

data class FaqsCategory(
 val faqCategoryName : String,
 val idFAQCategories : String,
 val faqID : String,
 val faqCategoryID : String,
 val question : String,
 val answer : String
)
