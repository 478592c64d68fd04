/*
 * Pairs a nullable user list with a nullable TotalData, defaulting to an empty list and
 * TotalData(8,128).
 */
package app.random

data class UserData (
    var users:ArrayList<User?>? = ArrayList(),
    var totalData:TotalData? = TotalData(8,128),
)
