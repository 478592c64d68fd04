/*
 * Stand-in for the app maker's own sign-in and reward server (the host behind http.RequestSigner's hidden base
 * URL). It runs on 127.0.0.1 and answers the app's signed protobuf POSTs in the form the callers read: a
 * Response.CommonResponse with `code` 200 and the inner reply packed in `data`, or another code and `msg`.
 *
 * Telling requests apart: the server's paths are hidden strings (empty here), so every request goes to the base URL.
 * http.ApiRequest names the body's message type in the X-Message-Type header (ApiRequest.MESSAGE_TYPE_HEADER);
 * requests without a body (form posts) carry none: the one with no params is the clock (ServerClock), the others are
 * the wallet's reports, which get an empty JSON object.
 *
 * State (in memory, one account per device id of the request's `common.did`): WeChat sign-in binds an openid to the
 * device's account; task reports add [taskReward] coins and mark the first task done; withdrawals take coins off and
 * add a pending record; ad event reports are kept; the app config, the ad strategy, the payment policy's tiers and the
 * clock are settable. Nothing is canned beyond that. The clock's JSON keys are hidden strings (all ""), so its answer
 * uses the key "" too; the payment policy is keyed by the app's member names (api.response.WalletJson).
 *
 * Tests: `val server = AppServerStub.start()` (port 0; sets the system property app.server.baseUrl), then
 * `server.failNext(code)` to make the next request (of a type, if given) answer that failure code, `server.stop()`.
 */
package server

import androidx.core.app.proto.AccountDel
import androidx.core.app.proto.AdSetting
import androidx.core.app.proto.El
import androidx.core.app.proto.FirstTask
import androidx.core.app.proto.GetAppCfg
import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.GetPaymentPolicy
import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Load
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.PrePayAll
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAdReportDot
import androidx.core.app.proto.RewardAmount
import androidx.core.app.proto.RewardAmountPre
import androidx.core.app.proto.UserLogin
import androidx.core.app.proto.UserVipInfo
import androidx.core.app.proto.WithdrawalRecordOuterClass
import app.db.model.CommonRequestProto
import com.google.okhtp3ex.Entry
import com.google.protobuf.Any as ProtoAny
import com.google.protobuf.Descriptors
import com.google.protobuf.Message
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import stubsupport.LocalServer

class AppServerStub private constructor(private val http: HttpServer) {

    /** One device's account: signed in once [openid] is set. */
    class Account(val deviceId: String) {
        var openid: String? = null
        var nickname: String = ""
        var avatar: String = ""
        var coins: Long = 0
        var firstTaskDone = false
        var ecpm: Int = 0
        var ecpmLevel: Int = 0
        val records = mutableListOf<WithdrawalRecordOuterClass.WithdrawalRecord>()
    }

    private class Failure(val code: Int, val msg: String, val type: String?)

    private val lock = Any()
    private val accounts = LinkedHashMap<String, Account>()
    private val wechatProfiles = HashMap<String, Pair<String, String>>()
    private val failures = ArrayDeque<Failure>()
    private val received = mutableListOf<String>()
    private val adEventList = mutableListOf<RewardAdReportDot.TaskReportDotRequest>()
    private var fixedTimeMillis: Long? = null

    /** Coins one task report earns. */
    @Volatile var taskReward: Long = 100

    /** The app config JSON that GetAppCfg answers (encrypted, as ConfigCache reads it). */
    @Volatile var appConfigJson: String = "{}"

    /** When set, the clock answers this code and no time, as a failing server does. */
    @Volatile var clockFailure: Int? = null

    /**
     * The ad strategy JSON that GetAlnoLix answers (encrypted, as RequestSigner.hash512 reads it); by default one for
     * the app's slots on the GDT stand-in (see [DEFAULT_AD_STRATEGY]).
     */
    @Volatile var adStrategy: String = DEFAULT_AD_STRATEGY

    /**
     * The payment policy's tier list (GetPaymentPolicy, sent encrypted with the account's coins as `coin`): a JSON array
     * of `WalletItem`s (`coin`, `remain`, `additional`: `RewardStatus` `flag`, `needViewCount`, `canWithDraw`, ...);
     * none by default.
     */
    @Volatile var paymentTiers: String = "[]"

    val port: Int get() = http.address.port

    fun baseUrl(): String = "http://127.0.0.1:$port/"

    /** Stops serving and clears app.server.baseUrl if it still points here. */
    fun stop() {
        http.stop(0)
        if (System.getProperty(BASE_URL_PROPERTY) == baseUrl()) System.clearProperty(BASE_URL_PROPERTY)
    }

    /** The next request (of [type]'s message, if given) answers [code] and [msg] instead of its result. */
    fun failNext(code: Int, msg: String = "failure $code", type: Class<out Message>? = null) = synchronized(lock) {
        failures.addLast(Failure(code, msg, type?.let { descriptorOf(it).fullName }))
    }

    /** The WeChat profile that signing in with [code] gives (otherwise "WeChat user <n>" without an avatar). */
    fun wechatProfile(code: String, nickname: String, avatar: String = "") = synchronized(lock) {
        wechatProfiles[code] = nickname to avatar
    }

    /** Sets the server's clock ([millis] since the epoch); null follows this machine's clock. */
    fun setTime(millis: Long?) = synchronized(lock) { fixedTimeMillis = millis }

    fun nowMillis(): Long = synchronized(lock) { fixedTimeMillis ?: System.currentTimeMillis() }

    /** The accounts, one per device. */
    fun accounts(): List<Account> = synchronized(lock) { accounts.values.toList() }

    /** The account signed in as [openid], or the only/first device's account when null. */
    fun account(openid: String? = null): Account? = synchronized(lock) {
        if (openid == null) accounts.values.firstOrNull() else accounts.values.firstOrNull { it.openid == openid }
    }

    /** The ad event reports received (AdEventReporter), oldest first. */
    fun adEvents(): List<RewardAdReportDot.TaskReportDotRequest> = synchronized(lock) { adEventList.toList() }

    /** The simple names of the message types received ("clock" and "form" for the bodiless posts), oldest first. */
    fun requests(): List<String> = synchronized(lock) { received.toList() }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst(MESSAGE_TYPE_HEADER)
        val reply: ByteArray
        val contentType: String
        synchronized(lock) {
            if (type == null) {
                val isClock = body.isEmpty()
                received += if (isClock) "clock" else "form"
                reply = (if (isClock) clockFailure?.let { "{\"\":$it}" } ?: "{\"\":{\"\":${nowMillis() / 1000}}}" else "{}").toByteArray()
                contentType = LocalServer.JSON
            } else {
                received += type.substringAfterLast('.')
                reply = answer(type, body).toByteArray()
                contentType = "application/x-protobuf"
            }
        }
        LocalServer.send(exchange, 200, contentType, reply)
    }

    private fun answer(type: String, body: ByteArray): Response.CommonResponse {
        val failure = failures.firstOrNull { it.type == null || it.type == type }
        if (failure != null) {
            failures.remove(failure)
            return fail(failure.code, failure.msg)
        }
        return when (type) {
            name(UserLogin.UserLoginReq.getDescriptor()) -> login(UserLogin.UserLoginReq.parseFrom(body))
            name(GetUinfo.GetUserInfoReq.getDescriptor()) -> userInfo(GetUinfo.GetUserInfoReq.parseFrom(body))
            name(Load.LoadReq.getDescriptor()) -> Load.LoadReq.parseFrom(body).let { req ->
                val account = device(req.common.did).also { it.ecpm = req.ecpm }
                ok(Load.LoadResp.newBuilder().setLogined(if (account.openid != null) 1 else 0).build())
            }
            name(El.GetEcpmLevelReq.getDescriptor()) -> El.GetEcpmLevelReq.parseFrom(body).let { req ->
                val level = when {
                    req.pr / 10000 < 300 -> 1
                    req.pr / 10000 < 800 -> 2
                    req.pr / 10000 < 1500 -> 3
                    else -> 4
                }
                device(req.common.did).ecpmLevel = level
                ok(El.GetEcpmLevelResp.newBuilder().setLevel(level).build())
            }
            name(GetMarketingRisk.GetMarketingReq.getDescriptor()) ->
                ok(GetMarketingRisk.GetMarketingResp.getDefaultInstance())
            name(UserVipInfo.UserVipInfoReq.getDescriptor()) -> ok(UserVipInfo.UserVipInfoResp.getDefaultInstance())
            name(AccountDel.AccountDelReq.getDescriptor()) -> AccountDel.AccountDelReq.parseFrom(body).let { req ->
                val account = find(req.common.did, req.openid)
                    ?: return fail(CODE_NOT_SIGNED_IN, "not signed in")
                accounts.remove(account.deviceId)
                ok(AccountDel.AccountDelResp.getDefaultInstance())
            }
            name(RewardAmount.TaskReportRequest.getDescriptor()) ->
                RewardAmount.TaskReportRequest.parseFrom(body).let { req ->
                    val account = find(req.common.did, req.openId) ?: device(req.common.did)
                    account.coins += taskReward
                    account.firstTaskDone = true
                    ok(RewardAmount.RewardAmountResponse.newBuilder()
                        .addRd(RewardAmount.RewardDetail.newBuilder().setAmount(taskReward)).build())
                }
            name(RewardAmountPre.TaskReportPreRequest.getDescriptor()) -> ok(null)
            name(RewardAdReportDot.TaskReportDotRequest.getDescriptor()) -> {
                adEventList += RewardAdReportDot.TaskReportDotRequest.parseFrom(body)
                ok(null)
            }
            name(FirstTask.GetFirstTaskStatusReq.getDescriptor()) ->
                FirstTask.GetFirstTaskStatusReq.parseFrom(body).let { req ->
                    val done = accounts[req.common.did]?.firstTaskDone ?: false
                    ok(FirstTask.GetFirstTaskStatusResp.newBuilder().setStatus(if (done) 1 else 0).build())
                }
            name(GetAppCfg.GetAppCfgRequest.getDescriptor()) ->
                ok(GetAppCfg.GetAppCfgResponse.newBuilder().setContent(encrypt(appConfigJson)).build())
            name(CommonRequestProto.ConfigReq.getDescriptor()) -> ok(null)
            name(AdSetting.GetAlnoLixRequest.getDescriptor()) ->
                ok(AdSetting.GetAlnoLixResponse.newBuilder().setStrategy(encrypt(adStrategy)).build())
            name(GetPaymentPolicy.GetPaymentPolicyReq.getDescriptor()) ->
                GetPaymentPolicy.GetPaymentPolicyReq.parseFrom(body).let { req ->
                    val coins = (find(req.common.did, req.openid) ?: device(req.common.did)).coins
                    ok(GetPaymentPolicy.GetPaymentPolicyResp.newBuilder().setContent(encrypt("{\"coin\":$coins,\"list\":$paymentTiers}")).build())
                }
            name(PrePay.PrePayReq.getDescriptor()) -> PrePay.PrePayReq.parseFrom(body).let { req ->
                withdraw(find(req.common.did, req.openid), req.amount.toLong())
            }
            name(PrePayAll.PrePayAllReq.getDescriptor()) -> PrePayAll.PrePayAllReq.parseFrom(body).let { req ->
                withdraw(find(req.common.did, req.openid), req.amount.toLong())
            }
            name(WithdrawalRecordOuterClass.WithdrawalRecordReq.getDescriptor()) ->
                WithdrawalRecordOuterClass.WithdrawalRecordReq.parseFrom(body).let { req ->
                    val account = find(req.common.did, req.openid)
                        ?: return fail(CODE_NOT_SIGNED_IN, "not signed in")
                    val newestFirst = account.records.asReversed()
                    val page = if (req.pageSize <= 0) newestFirst
                    else newestFirst.drop((maxOf(req.pageNum, 1) - 1) * req.pageSize).take(req.pageSize)
                    ok(WithdrawalRecordOuterClass.WithdrawalRecordResp.newBuilder().addAllList(page).build())
                }
            else -> fail(404, "unknown request $type")
        }
    }

    private fun login(req: UserLogin.UserLoginReq): Response.CommonResponse {
        if (req.code.isEmpty()) return fail(CODE_BAD_REQUEST, "no code")
        val account = device(req.common.did)
        val profile = wechatProfiles[req.code]
        account.openid = "openid-" + req.code
        account.nickname = profile?.first ?: "WeChat user ${accounts.size}"
        account.avatar = profile?.second ?: ""
        return ok(null)
    }

    private fun userInfo(req: GetUinfo.GetUserInfoReq): Response.CommonResponse {
        val account = find(req.common.did, req.openid) ?: return fail(CODE_NOT_SIGNED_IN, "not signed in")
        return ok(GetUinfo.GetUserInfoResp.newBuilder()
            .setOpenid(account.openid).setNickname(account.nickname).setAvatar(account.avatar)
            .setTaskGold(account.coins.toInt()).build())
    }

    private fun withdraw(account: Account?, amount: Long): Response.CommonResponse {
        if (account == null) return fail(CODE_NOT_SIGNED_IN, "not signed in")
        account.coins = maxOf(0, account.coins - amount)
        account.records += WithdrawalRecordOuterClass.WithdrawalRecord.newBuilder()
            .setAmount(amount).setTime(nowMillis() / 1000).setStatus(0).build()
        return ok(null)
    }

    /** The device's account (made when first seen). */
    private fun device(did: String): Account = accounts.getOrPut(did) { Account(did) }

    /** The signed-in account: by [openid] when given, else the device's when it is signed in. */
    private fun find(did: String, openid: String): Account? =
        if (openid.isNotEmpty()) accounts.values.firstOrNull { it.openid == openid }
        else accounts[did]?.takeIf { it.openid != null }

    private fun ok(data: Message?): Response.CommonResponse = Response.CommonResponse.newBuilder()
        .setCode(CODE_OK).setMsg("ok").apply { if (data != null) setData(ProtoAny.pack(data)) }.build()

    private fun fail(code: Int, msg: String): Response.CommonResponse =
        Response.CommonResponse.newBuilder().setCode(code).setMsg(msg).build()

    private fun name(descriptor: Descriptors.Descriptor): String = descriptor.fullName

    companion object {
        const val BASE_URL_PROPERTY = "app.server.baseUrl"
        const val MESSAGE_TYPE_HEADER = "X-Message-Type"
        const val CODE_OK = 200
        const val CODE_BAD_REQUEST = 400
        const val CODE_NOT_SIGNED_IN = 401

        private fun adEntry(slot: Int, model: Int): String =
            "{\"type\":$slot,\"parallelConfig\":{\"parallelSize\":1,\"parallelTime\":5000,\"waterfall\":[" +
                "{\"platformId\":2,\"adId\":\"gdt-$slot\",\"model\":\"$model\",\"price\":100,\"enable\":1}]}}"

        /**
         * The ad strategy (keys: the strategy model's member names) for the app's slots, each served by the GDT
         * stand-in: splash 1010, interstitial 1020 (full-screen, model 300), banner 1040/1041 (600), reward video
         * 2000-2002 (400).
         */
        val DEFAULT_AD_STRATEGY: String =
            "{\"platforms\":[2,3,5,1001,1002],\"platformMap\":{\"2\":\"gdt-app\",\"3\":\"bd-app\",\"5\":\"123\"," +
                "\"1001\":\"csj-app\",\"1002\":\"topon-app\"},\"slots\":[" +
                listOf(1010 to 100, 1020 to 300, 1040 to 600, 1041 to 600, 2000 to 400, 2001 to 400, 2002 to 400)
                    .joinToString(",") { adEntry(it.first, it.second) } + "]}"

        /** Starts serving on 127.0.0.1:[port] (0 = any free port) and points app.server.baseUrl at it. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): AppServerStub {
            val http = LocalServer.loopback(port)
            val stub = AppServerStub(http)
            http.createContext("/") { exchange ->
                try {
                    stub.handle(exchange)
                } catch (e: Exception) {
                    val text = (e.toString()).toByteArray()
                    exchange.sendResponseHeaders(500, text.size.toLong())
                    exchange.responseBody.use { it.write(text) }
                }
            }
            http.start()
            System.setProperty(BASE_URL_PROPERTY, stub.baseUrl())
            return stub
        }

        private fun descriptorOf(type: Class<out Message>): Descriptors.Descriptor =
            type.getMethod("getDescriptor").invoke(null) as Descriptors.Descriptor

        /** The content cipher's other half (app.util3.CipherUtils): AES/ECB/PKCS5 keyed by Entry.decode(), Base64. */
        private fun encrypt(text: String): String {
            val key = MessageDigest.getInstance("SHA-256").digest(Entry.decode().toByteArray()).copyOf(16)
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val stub = start(args.firstOrNull()?.toInt() ?: 8080)
            println("App server stand-in at " + stub.baseUrl())
        }
    }
}
