package event

/** "Ad count changed" on the bus: the event AllWithDrawRemitDialog and the ad listeners post ([api.response.EmptyRewardHolder]). */
typealias AdCountRefreshEvent = api.response.EmptyRewardHolder
