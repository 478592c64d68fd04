package app.strings

/** Handed to the device-state SDK at start-up (DeviceInfo.start); the SDK keeps it for its ad-state reports. */
class AdStateHandler
