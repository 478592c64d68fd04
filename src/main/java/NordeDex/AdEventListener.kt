package NordeDex

interface AdEventListener {
    fun onEvent(event: String)
}
