/*
 * Pairs a name with a Float score as one point of graph data.
 */
package `in`.albeza.mybyk.graph

data class GraphScoreData (
    val name:String,
    val score: Float
)
