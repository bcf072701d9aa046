/*
 * Decodes animated WebP images, and animated AVIF images on API 31 and later, into
 * AnimatedImageDrawable resources through the platform ImageDecoder. Two ResourceDecoder nested
 * classes take either a ByteBuffer or an InputStream. In handles, each one reads the header type
 * using the outer instance's parser list, plus its buffer pool for streams. In decode, each one
 * wraps the data in an ImageDecoder.Source and hands it to the shared static decode. That method
 * passes the requested width, height and options to a HeaderDecodedListener and wraps the result
 * in AnimatedImageResource, which reports a byte size and stops the animation when recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedImageDecoder {
   public final List<ImageHeaderParser> parsers;
   public final BufferPool pool;

   public AnimatedImageDecoder(List<ImageHeaderParser> parsers, BufferPool pool) {
      this.parsers = parsers;
      this.pool = pool;
   }

   /**
    * Only an AnimatedImageDrawable is accepted. Any other drawable type becomes an IOException
    * whose message includes the drawable's string form, so the caller never receives a
    * non-animated result from this path.
    */
   public static AnimatedImageDecoder.AnimatedImageResource decode(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
      Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
      if (drawable instanceof AnimatedImageDrawable) {
         return new AnimatedImageDecoder.AnimatedImageResource((AnimatedImageDrawable)drawable);
      } else {
         StringBuilder message = new StringBuilder("Received unexpected drawable type for animated image, failing: ");
         message.append(drawable);
         throw new IOException(message.toString());
      }
   }

   public static final class AnimatedImageResource implements Resource {
      public final AnimatedImageDrawable drawable;

      public AnimatedImageResource(AnimatedImageDrawable drawable) {
         this.drawable = drawable;
      }

      @Override
      public final Class<Drawable> getResourceClass() {
         return Drawable.class;
      }

      /**
       * The size is intrinsic width times intrinsic height times 2, then multiplied by the
       * bytes-per-pixel value that ListCopier gives for ARGB_8888. For a 100 by 50 drawable that
       * is 10000 times that per-pixel value.
       */
      @Override
      public final int getSize() {
         AnimatedImageDrawable drawable = this.drawable;
         int size = drawable.getIntrinsicWidth();
         drawable = this.drawable;
         size = size * drawable.getIntrinsicHeight() * 2;
         return ListCopier.getBytesPerPixel(Bitmap.Config.ARGB_8888) * size;
      }

      /**
       * Stopping the animation and clearing its callbacks means a released resource no longer runs
       * frames or notifies listeners that were attached while it was in use.
       */
      @Override
      public final void recycle() {
         this.drawable.stop();
         this.drawable.clearAnimationCallbacks();
      }

      @Override
      public final Object get() {
         return this.drawable;
      }
   }

   public static final class ByteBufferDecoder implements ResourceDecoder {
      public final AnimatedImageDecoder owner;

      public ByteBufferDecoder(AnimatedImageDecoder owner) {
         this.owner = owner;
      }

      /**
       * ANIMATED_WEBP is accepted on every SDK level, and ANIMATED_AVIF only when SDK_INT is at
       * least 31. Every other type returned by a.c for the owner's parsers and this buffer gives
       * false.
       */
      @Override
      public final boolean handles(Object data, Options options) throws IOException {
         ByteBuffer buffer = (ByteBuffer)data;
         List<ImageHeaderParser> parsers = this.owner.parsers;
         ImageHeaderParser.ImageType type = com.bumptech.glide.load.a.c(parsers, buffer);
         ImageHeaderParser.ImageType expected = ImageHeaderParser.ImageType.ANIMATED_WEBP;
         boolean handled;
         if (type != expected) {
            // On API 30 and below an animated AVIF header falls through to false, so another
            // decoder can take it.
            if (Build.VERSION.SDK_INT >= 31) {
               expected = ImageHeaderParser.ImageType.ANIMATED_AVIF;
               if (type == expected) {
                  handled = true;
                  return handled;
               }
            }

            handled = false;
         } else {
            handled = true;
         }

         return handled;
      }

      @Override
      public final Resource decode(Object data, int width, int height, Options options) throws IOException {
         // The ByteBuffer is passed straight to createSource, with no copy made here.
         ImageDecoder.Source source = ImageDecoder.createSource((ByteBuffer)data);
         return AnimatedImageDecoder.decode(source, width, height, options);
      }
   }

   public static final class StreamDecoder implements ResourceDecoder {
      public final AnimatedImageDecoder owner;

      public StreamDecoder(AnimatedImageDecoder owner) {
         this.owner = owner;
      }

      /**
       * Same acceptance rule as the ByteBuffer variant, but the header type comes from a.b, called
       * with the owner's buffer pool, the stream and the parsers.
       */
      @Override
      public final boolean handles(Object data, Options options) throws IOException {
         InputStream stream = (InputStream)data;
         AnimatedImageDecoder owner = this.owner;
         List<ImageHeaderParser> parsers = owner.parsers;
         BufferPool pool = owner.pool;
         ImageHeaderParser.ImageType type = com.bumptech.glide.load.a.b(pool, stream, parsers);
         ImageHeaderParser.ImageType expected = ImageHeaderParser.ImageType.ANIMATED_WEBP;
         boolean handled;
         if (type != expected) {
            if (Build.VERSION.SDK_INT >= 31) {
               expected = ImageHeaderParser.ImageType.ANIMATED_AVIF;
               if (type == expected) {
                  handled = true;
                  return handled;
               }
            }

            handled = false;
         } else {
            handled = true;
         }

         return handled;
      }

      @Override
      public final Resource decode(Object data, int width, int height, Options options) throws IOException {
         // The stream is first turned into a ByteBuffer by ByteBufferUtil.fromStream, so both
         // decoders build their source from a ByteBuffer and share the static decode.
         ImageDecoder.Source source = ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream)data));
         return AnimatedImageDecoder.decode(source, width, height, options);
      }
   }
}
