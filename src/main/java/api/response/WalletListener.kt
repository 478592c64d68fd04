package api.response

interface WalletListener {
    fun onWalletItem(walletItemData: WalletItem?) = onWithdraw(walletItemData)

    // The other names hosts implement it by (the progress dialogs call onWalletItem).
    fun onWithdraw(walletItemData: WalletItem?) = onProgressComplete(walletItemData)
    fun onProgressComplete(walletItemData: WalletItem?) {}
}
