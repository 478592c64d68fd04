// Stand-in: the device-state SDK's start-up callback (see DeviceInfo).
package app.state

interface StateCallback {
    fun onComplete()
}
