package assets

import android.content.Context
import app.assets.readAssetBytes as readAppAssetBytes

/** Bytes of a bundled asset (the music timer's name for app.assets.readAssetBytes). */
fun Context.readAssetBytes(name: String): ByteArray = readAppAssetBytes(name)
