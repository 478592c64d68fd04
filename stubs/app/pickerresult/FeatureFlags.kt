// Stand-in for PictureSelector's result listener (OnResultCallbackListener; renamed into the app by obfuscation).
package app.pickerresult

interface FeatureFlags<T> {
    fun onResult(result: ArrayList<T>?)
    fun onCancel()
}
