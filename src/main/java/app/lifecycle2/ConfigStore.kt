package app.lifecycle2

/** The cached remote config under the name the WeChat login and novice dialogs use (= [ConfigCache]). */
typealias ConfigStore = ConfigCache
