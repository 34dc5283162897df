/*
 * Fades each page by its offset: alpha is 1 when centred, 0.5 at ±0.5, and 0 one page away.
 */
package app.training

import android.view.View
import android.support.v4.view.ViewPager

class PageFadeTransformer private constructor() : ViewPager.PageTransformer {

  override fun transformPage(page: View, position: Float) {
    page.alpha = Math.abs(Math.abs(position) - 1)
  }

  companion object {

    val FADE_TRANSFORMER = PageFadeTransformer()
  }
}
