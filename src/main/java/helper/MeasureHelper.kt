package helper

import android.content.Context
import app.filepath.AngleMeasurer

/** The height tool's angle sensor under the name DistanceHeightActivity uses (it is `app.filepath.AngleMeasurer`). */
class MeasureHelper(context: Context) : AngleMeasurer(context)
