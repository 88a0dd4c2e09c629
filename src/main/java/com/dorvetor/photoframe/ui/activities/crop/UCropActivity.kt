/*
 * Loads the photo of the intent's input uri into the uCrop view once, in onCreate, and wires the
 * two buttons. The save button starts the only asynchronous step: the crop callback either returns
 * the result uri and finishes the screen, or hides the progress and keeps the screen open.
 */
package com.dorvetor.photoframe.ui.activities.crop

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorvetor.photoframe.R
import com.yalantis.ucrop.callback.BitmapCropCallback
import unnamed.CropPhotoboxBinding
import unnamed.CropRequest
import unnamed.showToast

/**
 * The crop screen: crops the photo of the request's input uri into its output uri. Saving answers
 * RESULT_OK with the output uri under the same key; back answers RESULT_CANCELED.
 */
class UCropActivity : AppCompatActivity() {
    private lateinit var binding: CropPhotoboxBinding

    /**
     * getParcelableExtra without a class argument is deprecated on newer Android versions; the
     * suppression covers the two reads below.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CropPhotoboxBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both extras are read as nullable; any exception thrown by setImageUri, whatever its
        // cause, ends the screen with a toast.
        val inputUri = intent.getParcelableExtra<Uri>(CropRequest.EXTRA_INPUT_URI)
        val outputUri = intent.getParcelableExtra<Uri>(CropRequest.EXTRA_OUTPUT_URI)
        try {
            binding.uCrop.cropImageView.setImageUri(inputUri, outputUri)
        } catch (e: Exception) {
            showToast(R.string.msg_photo_has_problem, 2)
            finish()
            // The return keeps the buttons from being wired on a screen that is already finishing.
            return
        }

        binding.imageBackCrop.setOnClickListener { finish() }
        binding.imageSaveCrop.setOnClickListener {
            binding.progressLoading.show()
            // PNG is lossless, so Bitmap.compress ignores the quality of 100.
            binding.uCrop.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, object : BitmapCropCallback {
                override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                    // The offsets and size are not used; only the uri goes back to the caller.
                    setResult(RESULT_OK, Intent().putExtra(CropRequest.EXTRA_OUTPUT_URI, resultUri))
                    finish()
                }

                override fun onCropFailure(t: Throwable) {
                    // On failure the screen stays open, so save can be pressed again.
                    binding.progressLoading.hide()
                    showToast(R.string.msg_cannot_retrieve_cropped_image, 5)
                }
            })
        }
    }
}
