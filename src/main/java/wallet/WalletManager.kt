package wallet

/** The level/coins wallet (app.random.WalletManager) under the withdraw page's name. */
typealias WalletManager = app.random.WalletManager
