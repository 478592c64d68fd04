/*
 * A mutable user record whose fields default to empty strings or zero.
 */
package app.random

data class User (
    var name:String="",
    var avatar:String="",
    var cash:Long=0,
    var time:String=""
)
