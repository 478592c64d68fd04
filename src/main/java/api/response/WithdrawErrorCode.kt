package api.response

/** Outcome of a withdrawal request, handed to the withdraw callbacks. */
enum class WithdrawErrorCode {
    SUCCESS,
    FAILED,
    NO_NTERNET,
    START_WITHDRAW,
    COIN_DISCONTENT,
    VIEW_COUNT_DISCONTENT,
    LOGIN_DAY_DISCONTENT
}
