/*
 * Eleven recall scene constants; declaration order fixes each one's ordinal.
 */
package app.recall

/**
 * 召回场景：名称即配置中 contents.scenes 的取值。
 */
enum class TypeTag {
    DefaultTag,
    ResolverTag,
    StatusTag,
    DispatchTag,
    ErrorTag,
    ContentTag,
    CommonTag,
    BaseTag,
    NetworkTag,
    RouteTag,
    OfflineTag
}
