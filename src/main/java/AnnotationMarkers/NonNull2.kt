package AnnotationMarkers

/** Marker the code puts on values that are never null (a renamed NonNull); it has no effect. */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD,
    AnnotationTarget.PROPERTY, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.TYPE
)
annotation class NonNull2
