package app.ads3

import com.b.w.mobile.ui.core.R

/**
 * 收益记录项数据类。
 */
data class ReceiveRecord(
    var avater: Int = R.drawable.A1512jjjjjA,
    var receiveTime: String = "",
    var receiveAmount: String = ""
)
