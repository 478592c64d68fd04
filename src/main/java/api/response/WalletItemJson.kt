package api.response

import com.google.gson.Gson
import org.json.JSONObject

/** The wallet config as JSON (the form the wallet dialog's argument carries). */
fun WalletItem.toJson(): JSONObject = JSONObject(Gson().toJson(this))
