package adtypes

/**
 * The ad actions reported to the device-state SDK and, as `acttype`, to the server's ad-report call.
 * The codes the server expects are not in the app's sources; these number the actions in order.
 */
enum class AdActionType(val typeCode: Int) {
    LOAD(1),
    LOADED(2),
    SHOW(3),
    CLICK(4),
    CLOSE(5),
}
