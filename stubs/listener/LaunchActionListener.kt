// Stand-in: the device-state SDK's listener for DeviceInfo.request (see app.state.DeviceInfo).
package listener

interface LaunchActionListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
}
