/*
 * imagePath is set when the capture file is made, just before the camera starts. It is saved
 * across recreation and read when the camera returns, since the photo's location comes from there,
 * not from the returned intent. Two request codes chain the steps: the camera's success opens the
 * check screen, a retake there restarts capture with a new file, and its confirmation returns the
 * path. Any other outcome finishes with no result set.
 */
package com.syralor.handset.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import unnamed.BaseCompatActivity
import unnamed.CameraCheckType
import unnamed.CameraType
import unnamed.CapturePreviewClickListener

/**
 * Takes a photo for pre-registration: the device's camera app takes it (titled with the caption)
 * and writes it, full size, to the JPEG in the app's files that it is handed (through the
 * FileProvider), and the check type's screen shows it (a document: CapturePreviewActivity, retake
 * or confirm; any other: LabelImageActivity, confirm). A confirmed photo's path is the result.
 */
class CameraActivity : BaseCompatActivity() {

    private var imagePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_CAPTION)
        imagePath = savedInstanceState?.getString(EXTRA_IMAGE_PATH)
        // Capture starts only on a fresh start; after recreation the camera or check screen
        // started earlier is still pending and reports to onActivityResult.
        if (savedInstanceState == null) {
            capture()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_IMAGE_PATH, imagePath)
    }

    private fun capture() {
        // Reads extras that newIntent always sets; an intent built another way fails this cast.
        val cameraType = intent.getSerializableExtra(EXTRA_CAMERA_TYPE) as CameraType
        // The authority string must match the app's FileProvider for the URI to resolve to the
        // file in filesDir.
        val output = FileProvider.getUriForFile(this, "com.syralor.handset.fileprovider", captureFile())
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(EXTRA_FACING, cameraType.facing)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Relies on imagePath having been set by captureFile or restored from saved state.
            requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK -> show(imagePath!!)
            // A retake makes a new file with a new name and replaces imagePath; the earlier file
            // stays in filesDir.
            requestCode == REQUEST_CHECK && resultCode == CapturePreviewClickListener.RESULT_RETAKE -> capture()
            requestCode == REQUEST_CHECK && resultCode == Activity.RESULT_OK -> {
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_IMAGE_PATH, imagePath))
                finish()
            }
            else -> finish()
        }
    }

    private fun captureFile(): File {
        // The millisecond timestamp keeps each capture's file name distinct.
        val file = File(filesDir, "capture_" + System.currentTimeMillis() + ".jpg")
        imagePath = file.path
        return file
    }

    private fun show(path: String) {
        val checkType = intent.getSerializableExtra(EXTRA_CHECK_TYPE) as CameraCheckType
        // NORMAL goes to LabelImageActivity; every other check type goes to
        // CapturePreviewActivity.
        val check = if (checkType == CameraCheckType.NORMAL) LabelImageActivity.createIntent(this, path)
        else CapturePreviewActivity.createIntent(this, path)
        startActivityForResult(check, REQUEST_CHECK)
    }

    companion object {
        /** The result's photo path, as PreRegistrationActivity reads it. */
        const val EXTRA_IMAGE_PATH = "com.syralor.handset.camera.extra_image_path"
        private const val EXTRA_CAMERA_TYPE = "com.syralor.handset.camera.extra_camera_type"
        private const val EXTRA_CHECK_TYPE = "com.syralor.handset.camera.extra_check_type"
        private const val EXTRA_CAPTION = "com.syralor.handset.camera.extra_caption"
        /**
         * The key under which cameraType.facing is passed to the camera app.
         */
        private const val EXTRA_FACING = "android.intent.extras.CAMERA_FACING"
        private const val REQUEST_CAPTURE = 1
        private const val REQUEST_CHECK = 2

        @JvmStatic
        fun newIntent(context: Context, cameraType: CameraType, checkType: CameraCheckType, caption: String): Intent =
            Intent(context, CameraActivity::class.java)
                .putExtra(EXTRA_CAMERA_TYPE, cameraType)
                .putExtra(EXTRA_CHECK_TYPE, checkType)
                .putExtra(EXTRA_CAPTION, caption)
    }
}
