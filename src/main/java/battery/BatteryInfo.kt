/*
 * Holds one battery reading. Its ratios divide chargeAmount by thresholds of 250, 320, 350 or 400
 * times capacity/3000.
 */
package battery

open class BatteryInfo(var health: Int, var temperature: Float, var voltage: Int, var capacity: Double, var total: Int, var current: Int, var status: Int) {
    val energy: Float get() = capacityScale * 400f
    val chargeRatio: Float get() = chargeAmount / energy
    val voltageRatio: Float get() = chargeAmount / levelA
    /**
     * With capacity 3000 and current 50 this is 1500, and chargeRatio is 1500/400 = 3.75.
     */
    val chargeAmount: Float get() = capacity.toFloat() / 100f * current
    val levelA: Float get() = capacityScale * 250f
    val levelB: Float get() = capacityScale * 320f
    val levelBRatio: Float get() = chargeAmount / levelB
    val capacityScale: Float get() = capacity.toFloat() / 3000f
    val levelC: Float get() = capacityScale * 350f
    val levelCRatio: Float get() = chargeAmount / levelC
}
