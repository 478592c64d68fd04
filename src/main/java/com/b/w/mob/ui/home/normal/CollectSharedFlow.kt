package com.b.w.mob.ui.home.normal

import api.response.WalletManager

// Collects the shared flow; a shared flow never completes, so this only ends on cancellation
internal suspend fun collectSharedFlow() {
    WalletManager.adCountFlow.collect {
    }
}
