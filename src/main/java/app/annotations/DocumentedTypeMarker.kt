package app.annotations

/**
 * Marker annotation for types, retained at runtime.
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class DocumentedTypeMarker
