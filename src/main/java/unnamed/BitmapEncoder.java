/*
 * Writes a Bitmap to a file with Bitmap.compress and returns whether the steps finished without an
 * IOException. The format comes from the FORMAT option, or from the bitmap's alpha when that
 * option is unset, and the quality comes from the QUALITY option. When a bo is present, the file
 * stream is wrapped in x20 together with it. k returns op1.TRANSFORMED for any options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class BitmapEncoder
  implements ls4
{
  public static final ux3<Integer> QUALITY = ux3.a(90, "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality");
  
  public static final ux3<Bitmap.CompressFormat> FORMAT = new ux3<>("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat", null, ux3.e);
  
  public final bo pool;
  
  public BitmapEncoder(bo pool)
  {
    this.pool = pool;
  }
  
  @Override
  public boolean j(Object data, File file, cy3 options)
  {
    Bitmap bitmap = (Bitmap)((cs4)data).get();
    Bitmap.CompressFormat compressFormat = (Bitmap.CompressFormat)options.c(FORMAT);
    // With no format set, alpha decides the format: a bitmap with alpha is written as PNG and one
    // without as JPEG.
    if (compressFormat == null)
    {
      if (bitmap.hasAlpha()) {
        compressFormat = Bitmap.CompressFormat.PNG;
      } else {
        compressFormat = Bitmap.CompressFormat.JPEG;
      }
    }
    bitmap.getWidth();
    bitmap.getHeight();
    SystemClock.elapsedRealtimeNanos();
    
    int quality = ((Integer)options.c(QUALITY)).intValue();
    boolean success = false;
    OutputStream stream = null;
    try
    {
      FileOutputStream fileStream = new FileOutputStream(file);
      stream = fileStream;
      if (pool != null) {
        stream = new x20(fileStream, pool);
      }
      bitmap.compress(compressFormat, quality, stream);
      // Closing inside the try makes a failed close return false. The finally block closes again
      // so the stream is released when an earlier step throws, and any error from that second
      // close is ignored.
      stream.close();
      success = true;
    }
    catch (IOException e)
    {
      // a failed write is reported as false
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException e) {}
      }
    }
    if (Log.isLoggable("BitmapEncoder", 2))
    {
      Objects.toString(compressFormat);
      ye6.c(bitmap);
      SystemClock.elapsedRealtimeNanos();
      Objects.toString(options.c(FORMAT));
      bitmap.hasAlpha();
    }
    return success;
  }
  
  @Override
  public op1 k(cy3 options)
  {
    return op1.TRANSFORMED;
  }
}
