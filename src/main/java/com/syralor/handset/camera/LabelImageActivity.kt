/*
 * Shows a captured image with only a confirm control, which SaveLabelClickListener handles.
 * Callers use createIntent to attach the image path, and onCreate reads it back to load the file
 * into the preview view. The key string matches CapturePreviewActivity's, so a path extra set for
 * either screen reads the same in both.
 */
package com.syralor.handset.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import java.io.File
import com.syralor.handset.R
import unnamed.BaseCompatActivity as BaseAppCompatActivity
import unnamed.BookingUtils
import unnamed.ImageLoader
import unnamed.SaveLabelClickListener

class LabelImageActivity : BaseAppCompatActivity() {
    /**
     * Turns off lint's missing-permission check for all of onCreate, including calls made inside
     * it.
     */
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_label_image)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")
        val imagePath =
            getIntent().getStringExtra(PARAM_EXTRA_IMAGE_PATH)
        // A missing path extra leaves imagePath null, and File then throws before any view is set
        // up.
        val request = ImageLoader.get().load(File(imagePath))
        request.noFade = true
        request.fit()
        request.into(findViewById<ImageView>(R.id.imageViewPreview), null)
        findViewById<ImageView>(R.id.imageViewConfirm)
            .setOnClickListener(SaveLabelClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Home finishes the activity, and the item is still passed to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val PARAM_EXTRA_IMAGE_PATH: String =
            "com.syralor.handset.camerapreview.extra_image_path"

        @JvmStatic
        fun createIntent(context: Context, imagePath: String): Intent {
            return BookingUtils.newIntent(
                context,
                LabelImageActivity::class.java,
                PARAM_EXTRA_IMAGE_PATH,
                imagePath
            )
        }
    }
}
