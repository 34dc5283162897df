/*
 * Draws an oval ring stroke inside the drawable's bounds, rotated by an adjustable angle and
 * painted with a vertical six-stop gradient tinted from a ColorStateList. Tint, state and bounds
 * changes only set needsShader; draw rebuilds the shader on the next frame and clears the flag.
 * bounds and ovalRect are reused scratch rectangles and must be non-null before the first draw.
 */
package app.training;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import android.support.v4.graphics.ColorUtils;

class RotatingRingDrawable extends Drawable {
    Rect bounds;
    float radius;
    Paint mPaint;
    RectF ovalRect;
    private int midColor;
    private ColorStateList tintList;
    private int endColor;
    private int lowColor;
    private float rotation;
    private int startColor;
    private int currentColor;
    /**
     * This flag is set when the tint, the state color or the bounds change. It is cleared only in
     * draw, after the gradient is rebuilt.
     */
    private boolean needsShader;

    @Override
    public void draw(Canvas canvas) {
        if (needsShader) {
            mPaint.setShader(createGradientShader());
            needsShader = false;
        }
        float ringWidth = mPaint.getStrokeWidth();
        // Half of the stroke lies outside the path, so insetting every side by half the width
        // keeps the ring inside the bounds. For example, bounds 0,0,100,100 with stroke 8 give the
        // oval 4,4,96,96.
        float horizontalInset = ringWidth / 2f;
        RectF drawRect = ovalRect;

        copyBounds(bounds);
        drawRect.set(bounds);

        drawRect.left += horizontalInset;
        drawRect.top += horizontalInset;
        drawRect.right -= horizontalInset;
        drawRect.bottom -= horizontalInset;

        // save and restore keep the rotation from leaking into later drawing on the same canvas.
        canvas.save();
        canvas.rotate(rotation, drawRect.centerX(), drawRect.centerY());
        canvas.drawOval(drawRect, mPaint);
        canvas.restore();
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Rounds to whole pixels, so a radius of 2.6 gives 3 on every side. Returning true reports
        // that padding applies.
        int _radius = Math.round(radius);
        padding.set(_radius, _radius, _radius, _radius);
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    void setTint(ColorStateList tint) {
        if (tint != null) {
            // Take the tint's color for the current state
            currentColor = tint.getColorForState(getState(), currentColor);
        }
        // A null tint leaves currentColor as it was but still forces a shader rebuild.
        tintList = tint;
        needsShader = true;

        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return radius > 0 ? PixelFormat.TRANSLUCENT : PixelFormat.TRANSPARENT;
    }

    final void setRotation(float rotation) {
        if (rotation != this.rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        needsShader = true;
    }

    @Override
    public boolean isStateful() {
        return (tintList != null && tintList.isStateful()) || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (tintList != null) {
            final int newColor = tintList.getColorForState(state, currentColor);
            if (newColor != currentColor) {
                needsShader = true;
                currentColor = newColor;
            }
        }

        if (needsShader) {
            invalidateSelf();
        }
        // This is also true when a rebuild was already pending from a bounds or tint change, even
        // if this state gives the same color.
        return needsShader;
    }

    private Shader createGradientShader() {
        final Rect bounds = this.bounds;
        copyBounds(bounds);

        final float boundsHeight = bounds.height();
        // The stops are fractions of the height: height 100 and radius 10 give 0, 0.1, 0.5, 0.5,
        // 0.9, 1. They stay ascending only while the radius is at most half the height.
        final float radiusRatio = radius / boundsHeight;
        final float clampedStop1 = radiusRatio;
        final float clampedStop2 = 0.5f;
        final float clampedStop3 = 0.5f;
        final float clampedStop4 = 1f - radiusRatio;

        final int[] colors = new int[6];
        final float[] positions = new float[6];

        colors[0] = ColorUtils.compositeColors(startColor, currentColor); // Apply the current tint
        positions[0] = 0f;

        colors[1] = ColorUtils.compositeColors(midColor, currentColor); // Apply the current tint
        positions[1] = clampedStop1;

        // A zero-alpha color composited over currentColor yields currentColor itself. The two
        // stops at 0.5 make a hard edge there.
        colors[2] = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(midColor, 0), currentColor); // Same as mid, but with 0 alpha...
        positions[2] = clampedStop2;

        colors[3] = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(lowColor, 0), currentColor); // Same as low, but with 0 alpha...
        positions[3] = clampedStop3;

        colors[4] = ColorUtils.compositeColors(lowColor, currentColor); // Apply the current tint
        positions[4] = clampedStop4;

        colors[5] = ColorUtils.compositeColors(endColor, currentColor); // Apply the current tint
        positions[5] = 1f;

        // Both x values are 0, so the color changes only vertically, from bounds.top to
        // bounds.bottom. CLAMP holds the end colors beyond that range.
        return new LinearGradient(0f, bounds.top, 0f, bounds.bottom, colors, positions, Shader.TileMode.CLAMP);
    }
}
