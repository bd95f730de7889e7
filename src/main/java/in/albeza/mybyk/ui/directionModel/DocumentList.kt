package `in`.albeza.mybyk.ui.directionModel

import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.DocumentType

/**
 * The identity document types a restricted hub accepts.
 */
data class DocumentList(
    val documentTypes: ArrayList<DocumentType>
)
