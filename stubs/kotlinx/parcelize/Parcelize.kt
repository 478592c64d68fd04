// Stand-in for the marker annotation of the kotlin-parcelize compiler plugin (kotlinx.parcelize.Parcelize). The build
// does not run that plugin, so the classes marked with it write their Parcelable members themselves.
package kotlinx.parcelize

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Parcelize
