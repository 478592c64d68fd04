package app.reflect

/** The ad-request fields as [app.ads.json.AdJsonParser] names its base class. */
typealias Reflection2 = reflect.DeviceInfo
