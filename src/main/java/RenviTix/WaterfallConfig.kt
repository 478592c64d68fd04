package RenviTix

data class WaterfallConfig(val waterfall: List<AdConfig>?)
