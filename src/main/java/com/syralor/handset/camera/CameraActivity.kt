package com.syralor.handset.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import java.io.File
import unnamed.BaseCompatActivity
import unnamed.CameraCheckType
import unnamed.CameraType
import unnamed.CapturePreviewClickListener

/**
 * Takes a photo for pre-registration: the device's camera app takes it (titled with the caption),
 * it is kept as a JPEG in the app's files, and the check type's screen shows it (a document:
 * CapturePreviewActivity, retake or confirm; any other: LabelImageActivity, confirm). A confirmed
 * photo's path is the result.
 */
class CameraActivity : BaseCompatActivity() {

    private var imagePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_CAPTION)
        imagePath = savedInstanceState?.getString(EXTRA_IMAGE_PATH)
        if (savedInstanceState == null) {
            capture()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_IMAGE_PATH, imagePath)
    }

    private fun capture() {
        val cameraType = intent.getSerializableExtra(EXTRA_CAMERA_TYPE) as CameraType
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(EXTRA_FACING, cameraType.facing), REQUEST_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photo = data?.extras?.get("data") as? Bitmap
        when {
            requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && photo != null -> show(save(photo))
            requestCode == REQUEST_CHECK && resultCode == CapturePreviewClickListener.RESULT_RETAKE -> capture()
            requestCode == REQUEST_CHECK && resultCode == Activity.RESULT_OK -> {
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_IMAGE_PATH, imagePath))
                finish()
            }
            else -> finish()
        }
    }

    private fun save(photo: Bitmap): String {
        val file = File(filesDir, "capture_" + System.currentTimeMillis() + ".jpg")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        imagePath = file.path
        return file.path
    }

    private fun show(path: String) {
        val checkType = intent.getSerializableExtra(EXTRA_CHECK_TYPE) as CameraCheckType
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
