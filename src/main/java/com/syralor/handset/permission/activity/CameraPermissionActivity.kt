/*
 * Shows the system camera prompt as soon as it opens, turns the answer into its own result and
 * closes. A caller starts it from newIntent for a result.
 */
package com.syralor.handset.permission.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import unnamed.BaseCompatActivity

/** Asks for the camera permission; the result is RESULT_OK when it is granted. */
class CameraPermissionActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored state means the request went out before the activity was recreated, so it is
        // not sent a second time.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, which Android gives when the request is interrupted, counts as refused.
        // Only the first entry matters because one permission was asked.
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        setResult(if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val REQUEST_CAMERA = 1

        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, CameraPermissionActivity::class.java)
    }
}
