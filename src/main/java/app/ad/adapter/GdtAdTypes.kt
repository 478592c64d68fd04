/*
 * Holds only an empty nested Placeholder class, and neither class declares members.
 */
package app.ad.adapter

class GdtAdTypes {
    class Placeholder
}
