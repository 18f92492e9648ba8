/*
 * Fetches a picture from a URL into an ImageViewTouch in two runs of one instance. The worker run
 * decodes the stream into the bitmap field; a non-null bitmap then marks the second run, posted to
 * the view's handler, which sets it. A failed download is only logged and never posted.
 */
package com.tortator.newspapers.india;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a picture on a worker thread, then runs again on the main thread to show it.
 */
final class PictureDownload implements Runnable
{
    final ImageViewTouch view;
    final String url;
    private Bitmap bitmap;

    PictureDownload(ImageViewTouch view, String url)
    {
        this.view = view;
        this.url = url;
    }

    @Override
    public final void run()
    {
        if (bitmap != null)
        {
            view.setImageBitmap(bitmap);
            return;
        }
        try
        {
            InputStream in = new URL(url).openStream();
            try
            {
                // The decoder's skips must not stop short of the end of a slow network stream.
                bitmap = BitmapFactory.decodeStream(new ExhaustiveSkipStream(in));
            } finally
            {
                // Only the network stream is closed; the skipping wrapper holds nothing else to
                // release.
                in.close();
            }
        } catch (IOException e)
        {
            // Only IOException is caught and logged.
            Log.w("PictureDownload", "No picture at " + url, e);
        }
        // decodeStream returns null for data it cannot decode, which is treated like a failure:
        // nothing is posted.
        if (bitmap != null)
        {
            view.handler.post(this);
        }
    }
}
