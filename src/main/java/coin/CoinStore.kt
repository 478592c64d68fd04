package coin

/** The wallet object whose `exchangeRate` is the local coin balance. */
typealias CoinStore = api.response.WalletManager
