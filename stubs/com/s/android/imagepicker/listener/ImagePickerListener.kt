// Stand-in for the image picker library (not served): the listener the app hands the picked image to.
package com.s.android.imagepicker.listener

fun interface ImagePickerListener<T> {
    fun onImagePicked(t: T?)
}
