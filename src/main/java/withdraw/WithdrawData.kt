package withdraw

import api.response.itemToJson
import org.json.JSONObject

// The wallet screens name the wallet data under this package; they are the api.response classes.
typealias WalletItem = api.response.WalletItem
typealias CoinItem = api.response.WalletItem
typealias WithdrawItemData = api.response.WithdrawItem
typealias WithdrawItemListener = api.response.WithdrawListener
typealias WithdrawProgressListener = api.response.WalletListener
/** Wallet closed / left (observed by the home screen as [api.response.TaskTag]). */
typealias WalletClosedEvent = api.response.TaskTag
typealias WalletExitEvent = api.response.TaskTag
typealias WalletWidgetProvider = api.response.ShortcutWidgetProvider

fun parseItem(json: String?): api.response.WalletItem? = api.response.parseItem(json)

fun api.response.WalletItem.toJsonString(): JSONObject = itemToJson()

object WalletItemUtils {
    fun getProgressInfo(item: api.response.WalletItem): JSONObject = item.itemToJson()
}

/** Posted when an ad of the withdraw progress has been watched (the bus key is the class name). */
class WithdrawAdWatchedEvent
