package api.response

interface WithdrawListener {
    fun onWithdrawItem(withdrawItemData: WithdrawItem)
}
