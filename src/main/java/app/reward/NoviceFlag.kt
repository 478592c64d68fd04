/*
 * Wraps a novice flag; novice simply returns isNovice.
 */
package app.reward

/**
 * 用户是否为新手的标记。
 */
class NoviceFlag(val isNovice: Boolean) {
    val novice: Boolean get() = isNovice
}
