/*
 * Declares padding and background setters plus rounding and radius queries for an implementing
 * view.
 */
package app.training;

import android.graphics.drawable.Drawable;

public interface RoundedView {

    void applyPadding(int left, int top, int right, int bottom);

    boolean isRounded();

    float getRadius();

    void setBackgroundDrawable(Drawable drawable);
}
