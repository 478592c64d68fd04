package adtypes

/** The ad actions reported to the server; [typeCode] is the action's number in the report (its codes are not in the code). */
enum class AdActionType(val typeCode: Int) {
    LOAD(1), LOADED(2), SHOW(3), CLICK(4), CLOSE(5)
}
