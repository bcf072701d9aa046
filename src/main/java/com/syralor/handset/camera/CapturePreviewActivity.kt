/*
 * Shows a captured image and lets the user choose retake or confirm. A caller builds the Intent
 * with createIntent, which attaches the image path. onCreate reads that path back under the same
 * key and loads the file into the preview view. Both action views share one listener type, told
 * apart only by the codes 0 and 1.
 */
package com.syralor.handset.camera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import java.io.File
import com.syralor.handset.R
import unnamed.BaseCompatActivity as BaseAppCompatActivity
import unnamed.BookingUtils
import unnamed.CapturePreviewClickListener
import unnamed.ImageLoader

class CapturePreviewActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_preview)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")
        val imagePath =
            getIntent().getStringExtra(PARAM_EXTRA_IMAGE_PATH)
        // File rejects a null pathname, so an Intent started without createIntent, and so without
        // the path extra, fails here.
        val request = ImageLoader.get().load(File(imagePath))
        request.noFade = true
        request.fit()
        request.into(findViewById<ImageView>(R.id.imageViewPreview), null)
        // Code 0 goes to the retake view and code 1 to the confirm view; swapping them swaps their
        // handling.
        findViewById<ImageView>(R.id.imageViewRetake)
            .setOnClickListener(CapturePreviewClickListener(0, this))
        findViewById<ImageView>(R.id.imageViewConfirm)
            .setOnClickListener(CapturePreviewClickListener(1, this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // The up arrow closes the screen, and the call still falls through to super, whose
            // result is returned.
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
                CapturePreviewActivity::class.java,
                PARAM_EXTRA_IMAGE_PATH,
                imagePath
            )
        }
    }
}
