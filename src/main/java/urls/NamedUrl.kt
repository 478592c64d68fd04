package urls

/** Marks a static String field holding another base URL of the server, known by [name]. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class NamedUrl(val name: String)
