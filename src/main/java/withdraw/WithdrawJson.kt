package withdraw

/** Parses a wallet config JSON ([api.response.parseItem]) read from the dialog arguments. */
fun String?.parseItem(): api.response.WalletItem? = api.response.parseItem(this)
