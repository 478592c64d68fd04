package app.status

/** One step of the remitting progress list (= [StatusInfo]: status 1 waiting, 2 in progress, 3 done). */
typealias StatusItem = StatusInfo

/** The step's title (= [StatusInfo.title]). */
val StatusInfo.titleText: String? get() = title
