/*
 * Keeps three matrices. The base matrix fits the drawable into the view, the user matrix holds
 * zoom and pan, and the display matrix is the base followed by the user matrix; applyMatrix
 * rebuilds it after every change and hands it to the ImageView. A layout change refits only the
 * base, so the user's zoom survives it, while a new bitmap also resets the user matrix. zoomTo and
 * scrollBy correct the user matrix through getCenter, so the picture never leaves a gap it could
 * cover.
 */
package com.tortator.newspapers.india;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn through a matrix: the base matrix fits the picture to the view (scale 1),
 * the user's zoom and pan go on top of it.
 */
public class ImageViewTouchBase extends ImageView
{
    /**
     * Created with the view, on the thread that builds it, so runnables posted to it run on that
     * thread.
     */
    final Handler handler = new Handler();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array reused by getScale, so reading the scale allocates nothing.
     */
    private final float[] values = new float[9];

    public ImageViewTouchBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The MATRIX scale type makes the ImageView draw through setImageMatrix instead of fitting
        // the picture itself.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * A new picture starts at scale 1, fitted and centred.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        super.setImageBitmap(bitmap);
        userMatrix.reset();
        fit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change in size or position calls for a new fit.
        if (changed)
        {
            fit();
        }
    }

    private void fit()
    {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // With no drawable, before the first layout, or with no intrinsic width, the base stays
        // identity and no division happens.
        if (drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0)
        {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            // min keeps the whole picture visible: a 400x200 picture in an 800x800 view gives
            // min(2, 4) = 2.
            float scale = Math.min(getWidth()/width, getHeight()/height);
            baseMatrix.postScale(scale, scale);
            // In the same example the translation is (0, 200), which centres the 800x400 result
            // vertically.
            baseMatrix.postTranslate((getWidth() - width*scale)/2, (getHeight() - height*scale)/2);
        }
        applyMatrix();
    }

    private void applyMatrix()
    {
        displayMatrix.set(baseMatrix);
        // postConcat applies the user matrix after the base, so zoom and pan act in view
        // coordinates.
        displayMatrix.postConcat(userMatrix);
        setImageMatrix(displayMatrix);
    }

    final float getScale()
    {
        userMatrix.getValues(values);
        // Reads only the x scale; postScale with equal x and y factors keeps the two equal.
        return values[Matrix.MSCALE_X];
    }

    final float getMaxZoom()
    {
        return 3.0f;
    }

    /**
     * Zooms about (x, y) to scale, then keeps the picture inside the view.
     */
    final void zoomTo(float scale, float x, float y)
    {
        // Dividing by the current scale makes the post-multiplied delta land exactly on scale:
        // going from 2 to 3 gives a delta of 1.5.
        float delta = scale/getScale();
        userMatrix.postScale(delta, delta, x, y);
        applyMatrix();
        // Zooming out about a point can open gaps at the edges, which these offsets close.
        RectF center = getCenter();
        panBy(center.left, center.top);
    }

    final void panBy(float dx, float dy)
    {
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /**
     * Pans and keeps the picture inside the view.
     */
    final void scrollBy(float x, float y)
    {
        panBy(x, y);
        RectF center = getCenter();
        panBy(center.left, center.top);
    }

    /**
     * The offset (left, top) that centres the picture on an axis where it is smaller than the
     * view, and else closes a gap at either edge.
     */
    final RectF getCenter()
    {
        Drawable drawable = getDrawable();
        if (drawable == null)
        {
            // With no drawable the offsets are zero, so panning by them does nothing.
            return new RectF();
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the picture's bounds through the display matrix, giving where it is drawn now.
        displayMatrix.mapRect(rect);
        return new RectF(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()), 0, 0);
    }

    private static float offset(float start, float end, int size)
    {
        // Picture smaller than the view on this axis: centre it. Start 10 and end 210 in a view of
        // 300 give 40, which moves the start to 50.
        if (end - start < size)
        {
            return (size - (end - start))/2 - start;
        }
        if (start > 0)
        {
            // A gap before the start is closed: a start of 20 gives -20.
            return -start;
        }
        // A gap after the end is closed: start -100 and end 250 in 300 give 50; with no gap the
        // result is 0.
        return end < size ? size - end : 0;
    }
}
