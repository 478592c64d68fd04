package walletdata

import api.response.itemToJson as configToJson
import org.json.JSONObject

// The wallet screens name the wallet data under this package; they are the api.response classes.
typealias WalletItem = api.response.WalletItem
typealias WalletItemData = api.response.WalletItem
typealias CoinItem = api.response.WalletItem
typealias WithdrawItemData = api.response.WithdrawItem
typealias WithdrawItemListener = api.response.WithdrawListener
typealias WithdrawCallback = api.response.WalletListener
typealias WithdrawRecordCallback = api.response.WalletListener
/** The wallet-closed event (observed by the home screen as [api.response.TaskTag]). */
typealias WalletEvent = api.response.TaskTag

fun parseItem(json: String?): api.response.WalletItem? = api.response.parseItem(json)

@JvmName("itemToJsonOrNull")
fun itemToJson(item: api.response.WalletItem?): JSONObject? = item?.configToJson()

fun api.response.WalletItem.itemToJson(): JSONObject = configToJson()

fun api.response.WalletItem.serialize(): JSONObject = configToJson()
