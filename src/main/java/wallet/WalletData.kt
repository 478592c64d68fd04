/*
 * Names the api.response wallet item type and its parser under the wallet package.
 */
package wallet

typealias WalletItem = api.response.WalletItem

fun parseItem(json: String?): api.response.WalletItem? = api.response.parseItem(json)
