package app.login

import androidx.core.app.proto.UserVipInfo
import app.payload.ServerClock

/**
 * 从 [UserVipInfo.UserVipInfoResp] 判断是否存在有效的 VIP 等级：
 * - userType 非 0 / 非 VipStore.VIP_TYPE_NONE（4）
 * - 且 expireTime > 当前时间戳（秒）
 */
fun UserVipInfo.UserVipInfoResp?.isActiveVip(): Boolean {
    if (this == null) return false
    return userType != 0 &&
            userType != VipStore.VIP_TYPE_NONE &&
            expireTime > ServerClock.elapsedMillis()/1000
}
