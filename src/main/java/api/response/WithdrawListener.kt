package api.response

interface WithdrawListener {
    fun onWithdrawItem(withdrawItemData: WithdrawItem) = onWithdrawItemSelected(withdrawItemData)

    // The other forms the wallet hosts implement: the tapped tier, and that the list changed.
    fun onWithdrawItemSelected(withdrawItemData: WithdrawItem) {}
    fun onWithdrawItemsChanged() {}
    fun onListUpdated() {}
}
