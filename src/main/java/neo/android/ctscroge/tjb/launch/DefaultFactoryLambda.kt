/*
 * Returns the activity's own default ViewModel factory as is, with no custom factory wrapped
 * around it.
 */
package neo.android.ctscroge.tjb.launch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

fun defaultFactoryLambda(activity: ComponentActivity): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
