package api.response

interface WalletListener {
    fun onWalletItem(walletItemData: WalletItem?)
}
