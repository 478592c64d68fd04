/*
 * Picks ViewModel creation extras: the producer's result when a producer is given, otherwise the
 * activity's default extras.
 */
package neo.android.ctscroge.tjb.launch

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

fun extrasLambda(extrasProducer: (() -> CreationExtras)?, activity: ComponentActivity): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
