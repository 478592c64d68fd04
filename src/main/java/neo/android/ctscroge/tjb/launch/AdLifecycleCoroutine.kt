/*
 * Each time the activity reaches a chosen lifecycle state, fades in the ad container, preloads
 * through the activity's presenter, then shows the passed-in presenter's ad in that container.
 */
package neo.android.ctscroge.tjb.launch

import ad.core.AdPresenter
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.readRewardScene

internal suspend fun BaseLauncherActivity.observeAdLifecycle(adFlyweight: AdPresenter) {
        // CREATED is used when the stored reward scene equals the decoded value; otherwise
        // STARTED.
        val targetState =
          if (readRewardScene() == StringDecoder.decode("", "")) Lifecycle.State.CREATED
          else Lifecycle.State.STARTED
        // Suspends until destroyed, rerunning this block whenever the state is reached again, so
        // each return repeats the preload and show.
        lifecycle.repeatOnLifecycle(targetState) {
          ViewCompat.animate(getViewBinding().adContainer).alpha(1F).setDuration(400L).start()
          adPresenter.preload()
          adFlyweight.show(this@observeAdLifecycle, getViewBinding().adContainer, this@observeAdLifecycle)
        }
    }
