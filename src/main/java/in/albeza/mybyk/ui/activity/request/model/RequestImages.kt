/*
 * Pairs an image's display text, shown by RequestImageAdapter, with a path string.
 */
package `in`.albeza.mybyk.ui.activity.request.model

class RequestImages(var image:String, var path:String)
