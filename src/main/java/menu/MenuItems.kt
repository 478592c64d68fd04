package menu

import app.gallery.TipItem
import app.gallery.TipLists

/** The scan home's menu tiles (ScanHomeFragment: type 1 QR, 15 height, others photo recognition). */
object MenuItems {
    fun getItems(): List<TipItem> = TipLists.secondItems
}
