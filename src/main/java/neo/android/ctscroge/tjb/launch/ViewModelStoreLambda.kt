/*
 * Returns the activity's own ViewModelStore, so any ViewModels kept there share that activity's
 * store.
 */
package neo.android.ctscroge.tjb.launch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun viewModelStoreLambda(activity: ComponentActivity): ViewModelStore = activity.viewModelStore
