package com.syralor.handset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the device's camera app, which the host lacks: install(app) makes this screen the
 * one that takes the capture intent (MediaStore.ACTION_IMAGE_CAPTURE), as a device's camera app
 * does. It takes no picture: it writes a plain image, a light card with a dark band, full size as a
 * JPEG to the output location that the app hands it (MediaStore.EXTRA_OUTPUT).
 */
public class CameraStandIn extends Activity {

    public static void install(Application app) {
        ComponentName camera = new ComponentName(app.getPackageName(), CameraStandIn.class.getName());
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(236, 232, 220));
        Paint band = new Paint();
        band.setColor(Color.rgb(40, 60, 110));
        new Canvas(photo).drawRect(20, 30, 300, 70, band);
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Written through the descriptor alone: the host cannot close a ParcelFileDescriptor (its
        // close reaches into java.io, which the JVM keeps closed to it).
        try (OutputStream out = new FileOutputStream(getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            Bitmap.createScaledBitmap(photo, 1600, 1000, false).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK);
        finish();
    }
}
