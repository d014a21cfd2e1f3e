// Stand-in for the image picker library (not served): opens the system's image picker through the
// activity's result registry and hands the chosen image, copied to a file, to the listener; a cancelled
// pick calls nothing.
package com.s.android.imagepicker

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.s.android.imagepicker.listener.ImagePickerListener
import java.io.File

class ImagePicker private constructor(private val activity: ComponentActivity) {
    private var listener: ImagePickerListener<File>? = null

    fun asFile() = this

    fun setListener(listener: ImagePickerListener<File>) = apply { this.listener = listener }

    fun jumpToPicture() {
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "image_picker_${System.nanoTime()}", ActivityResultContracts.GetContent()
        ) { uri ->
            launcher?.unregister()
            if (uri != null) {
                val file = File(activity.filesDir, "picked_${System.currentTimeMillis()}.jpg")
                activity.contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                }
                listener?.onImagePicked(file)
            }
        }
        launcher.launch("image/*")
    }

    companion object {
        fun with(activity: ComponentActivity) = ImagePicker(activity)
    }
}
