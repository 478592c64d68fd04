package com.b.w.mobile.ui.core.withdraw

import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

/** Crops the image to a circle when [circle] (Coil's circle-crop transformation). */
fun ImageRequest.Builder.setCircle(circle: Boolean): ImageRequest.Builder =
    if (circle) transformations(CircleCropTransformation()) else this
