/*
 * Mutable holder for video link, title and description, initially null.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

class BikeIssueGuidModel {
     var videoURL:String? = null;
     var videoTitle:String? = null;
     var videoDesc:String? = null;
}
