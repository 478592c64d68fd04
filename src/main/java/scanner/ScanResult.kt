package scanner

/** One decoded code as BaseQrActivity hands it to onResultScanned (written from EasyQrActivity: `.text`). */
data class ScanResult(val text: String, val format: String = "")
