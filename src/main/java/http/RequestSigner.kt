/*
 * Turns a protobuf request message into a signed API call. The message is printed as JSON,
 * flattened into a key-sorted map and passed to Entry.HeartBeat with the app context, and the
 * first 15 characters of the result become the signature. The two post methods compute that
 * signature before building the request, then attach a package-and-version param and a
 * time-prefixed signature param and execute with the same message. The object also holds decoded
 * string constants and small helpers that decrypt with a key from Entry.decode() or hash text to
 * MD5 hex.
 */
package http

import app.payload.ServerClock
import app.strings.StringDecoder
import app.util3.AppContext
import app.util3.CipherUtils
import callback.Callback
import com.google.okhtp3ex.Entry
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageOrBuilder
import com.google.protobuf.util.JsonFormat
import http.ApiRequest
import http.RequestBuilder
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONException
import org.json.JSONObject
import urls.DefaultUrl
import urls.NamedUrl
import java.util.SortedMap

object RequestSigner {
    @JvmField val TEXT_01 = StringDecoder.decode("","")
    @JvmField @DefaultUrl
    val TEXT_02 = StringDecoder.decode("","")
    @JvmField @NamedUrl(name = "TestBaseUrl")
    val TEST_BASE_URL = StringDecoder.decode("","")
    @JvmField @NamedUrl(name = "BaseFeeUrl")
    val BASE_FEE_URL = StringDecoder.decode("","")
    @JvmField val TEXT_05 = StringDecoder.decode("","")
    @JvmField val TEXT_06 = StringDecoder.decode("","")
    @JvmField val TEXT_07 = StringDecoder.decode("","")
    @JvmField val TEXT_08 = StringDecoder.decode("","")
    @JvmField val TEXT_09 = StringDecoder.decode("","")
    @JvmField val TEXT_10 = StringDecoder.decode("","")
    @JvmField val TEXT_11 = StringDecoder.decode("","")
    @JvmField val TEXT_12 = StringDecoder.decode("","")
    @JvmField val TEXT_13 = StringDecoder.decode("","")
    @JvmField val TEXT_14 = StringDecoder.decode("","")
    @JvmField val TEXT_15 = StringDecoder.decode("","")
    @JvmField val TEXT_16 = StringDecoder.decode("","")
    @JvmField val TEXT_17 = StringDecoder.decode("","")
    @JvmField val TEXT_18 = StringDecoder.decode("","")
    @JvmField val TEXT_19 = StringDecoder.decode("","")
    @JvmField val TEXT_20 = StringDecoder.decode("","")
    @JvmField val TEXT_21 = StringDecoder.decode("","")
    @JvmField val TEXT_22 = StringDecoder.decode("","")
    @JvmField val TEXT_23 = StringDecoder.decode("","")
    @JvmField val TEXT_24 = StringDecoder.decode("","")
    @JvmField val TEXT_25 = StringDecoder.decode("","")
    @JvmField val TEXT_26 = StringDecoder.decode("","")
    @JvmField val TEXT_27 = StringDecoder.decode("","")
    @JvmField val TEXT_28 = StringDecoder.decode("","")
    @JvmField val TEXT_29 = StringDecoder.decode("","")
    @JvmField val TEXT_30 = StringDecoder.decode("","")
    @JvmField val TEXT_31 = StringDecoder.decode("","")
    @JvmField val TEXT_32 = StringDecoder.decode("","")
    @JvmField val TEXT_33 = StringDecoder.decode("","")
    @JvmField val TEXT_34 = StringDecoder.decode("","")
    @JvmField val TEXT_35 = StringDecoder.decode("","")
    @JvmStatic
    fun decryptString(str: String): String {
        // The key is fetched again on each call, not cached, so every decryption uses whatever
        // Entry.decode() returns at that moment.
        val key = Entry.decode()
        return CipherUtils.decryptString(str, key)
    }

    /** The ad strategy as the server sends it (encrypted like the config) to its plain text (alnolix.AlnoLixFetcher). */
    @JvmStatic
    fun hash512(str: String): String = decryptString(str)

    /**
     * Hashes the UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
     */
    @JvmStatic
    fun md5Hex(s: String): String? = s.encodeUtf8().md5().hex()

    // Flattens the message's JSON form (one nested object is merged in) into sorted params and signs them.
    @Throws(InvalidProtocolBufferException::class, JSONException::class)
    fun computeSignature(request: com.google.protobuf.MessageOrBuilder): String {
        // Default-valued fields are included and proto field names are kept, so every field
        // appears under its declared name and the parameter set does not depend on which fields
        // were set.
        val json = JsonFormat.printer()
            .includingDefaultValueFields()
            .preservingProtoFieldNames()
            .print(request)
        // A sorted map keeps keys in natural String order, so the signed parameter order is fixed
        // whatever order the JSON keys come in.
        val sorted = sortedMapOf<String, Any>()
        val jo = JSONObject(json)
        val keys = jo.keys()
        while (keys.hasNext()) {
            val k = keys.next()
            // Only the field matching this decoded name is flattened. Its inner keys go in at the
            // top level, so {"a":1, that field:{"b":2}} yields {a=1, b=2}. That field must hold a
            // JSON object, or getJSONObject throws JSONException.
            if (k == StringDecoder.decode("","")) {
                val sub = jo.getJSONObject(k)
                val subKeys = sub.keys()
                while (subKeys.hasNext()) {
                    val inner = subKeys.next()
                    // If an inner key equals a top-level key, whichever is visited last overwrites
                    // the other.
                    sorted[inner] = sub.get(inner).toString()
                }
            } else {
                // Values are stored through toString, so nested objects and arrays are signed as
                // their JSON text and numbers as their digits.
                sorted[k] = jo.get(k).toString()
            }
        }
        // signParams must return at least 15 characters, or substring throws
        // StringIndexOutOfBoundsException.
        return signParams(sorted).substring(0, 15)
    }

    fun signParams(params: SortedMap<String, Any>): String {
        return com.google.okhtp3ex.Entry.HeartBeat(AppContext.appContext, params)
    }

    // Adds the package/version param and the timestamp-prefixed signature before sending.
    fun postRequest(apiPath: String, message: MessageOrBuilder): ApiRequest {
        // Signing happens first, so a serialization or JSON error throws before any request is
        // built.
        val signature: String = computeSignature(message)
        // The version param joins the package name and versionCode with no separator, so
        // "pkg.name" and 42 give "pkg.name42". The signature param is prefixed with whole seconds,
        // so 1700000123 ms gives "1700000" followed by the 15-character signature.
        return RequestBuilder.DEFAULT.endpoint(apiPath)
               .withCallback(Callback(null))
               .addParam(StringDecoder.decode("",""),
                   "${AppContext.appContext.packageName}${
                   AppContext.appContext.getPackageManager()
                   .getPackageInfo(AppContext.appContext.packageName,
                   0).versionCode}")
               .addParam(StringDecoder.decode("",""),
                   "${ServerClock.elapsedMillis()/1000}$signature")
               .execute(message)
    }

    fun postRequestDirect(apiPath: String, message: MessageOrBuilder): ApiRequest {
        val signature: String = computeSignature(message)
        // Unlike postRequest, this builds the request and casts it to ApiRequest before adding the
        // callback and params. The cast throws ClassCastException if build() returns another type.
        return (RequestBuilder.DEFAULT.endpoint(apiPath).build() as ApiRequest)
               .withCallback(Callback(null))
               .addParam(StringDecoder.decode("",""),
                   "${AppContext.appContext.packageName}${
                   AppContext.appContext.getPackageManager()
                   .getPackageInfo(AppContext.appContext.packageName,
                   0).versionCode}")
               .addParam(StringDecoder.decode("",""),
                   "${ServerClock.elapsedMillis()/1000}$signature")
               .execute(message)
    }
}
