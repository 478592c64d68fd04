/*
 * Callback that receives a clicked message's id and its list position.
 */
package app.chat

interface OnMessageClickListener {
    fun onMessageClick(messageId:Int, position:Int)
}
