package measure

import android.content.Context
import app.filepath.AngleMeasurer

/** The height tool's angle sensor under the name NewDistanceHeightActivity uses (it is `app.filepath.AngleMeasurer`). */
class AngleSensor(context: Context) : AngleMeasurer(context)
