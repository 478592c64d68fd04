package app.ads2

/**
 * 功能点击监听器
 */
interface FunctionClickListener {
    /**
     * 功能点击回调
     * 
     * @param funcAlias 功能别名，用于标识被点击的功能
     */
    fun onFunctionClick(funcAlias: String)
}
