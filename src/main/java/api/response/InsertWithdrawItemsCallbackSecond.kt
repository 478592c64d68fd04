/*
 * Payment-policy callback that, on success, writes withdraw items to the database on a
 * Dispatchers.IO coroutine launched in a LifecycleScopes scope for the process lifecycle owner. It
 * builds the same base item as collectWithdrawItems, except that its seventh argument is false and
 * its last is true. It appends the extra items only when the reward scene matches, and onFailed
 * does nothing.
 */
package api.response

import androidx.lifecycle.ProcessLifecycleOwner
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lifecycle2.LifecycleScopes

class InsertWithdrawItemsCallbackSecond : PolicyCallback {
    override fun onSuccess() {
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
            val flag = WalletManager.getPrimaryConfig()?.additional?.flag
            val viewCountValue = WalletManager.getPrimaryConfig()?.additional?.needViewCount?: 5
            val items = mutableListOf(WithdrawItem(0, 30, 30, flag, 1, viewCountValue, false, false, false, true))
            // Extra items are only added for the matching reward scene
            if(com.b.w.mobile.ui.core.readRewardScene() == StringDecoder.decode("", "")) {
                items.addAll(WalletManager.getExtraWithdrawItems())
            }
            items.forEach {
                WithdrawItemDB.withdrawItemDao().insert(it)
            }
        }
    }

    override fun onFailed() {
    }
}
