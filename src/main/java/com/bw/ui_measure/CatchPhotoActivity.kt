package com.bw.ui_measure

/** The photo-recognition screen ScanMenuFragment opens: the reachable one is com.bw.ad.NewCatchPhotoActivity. */
typealias CatchPhotoActivity = com.bw.ad.NewCatchPhotoActivity
