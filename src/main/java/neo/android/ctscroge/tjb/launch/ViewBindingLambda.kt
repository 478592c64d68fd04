/*
 * Inflates the generated binding for the base launcher layout with the activity's layout inflater,
 * returning it typed as plain ViewBinding.
 */
package neo.android.ctscroge.tjb.launch

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import neo.android.ctscroge.tjb.databinding.ActivityBaseLauncherBinding

fun viewBindingLambda(activity: AppCompatActivity): ViewBinding = ActivityBaseLauncherBinding.inflate(activity.layoutInflater)
