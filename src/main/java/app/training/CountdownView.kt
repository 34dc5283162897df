package app.training

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import com.learn.english.study.vocabulary.memories.R
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.quavatia.App
import javax.inject.Inject
import app.training.cbq
import app.training.cby
import app.training.cca
import app.training.ccc
import app.training.ccn
import app.training.ccx
import app.training.ec

/**
 * Only a Context constructor exists, so this view is built in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CountdownView(ctx: Context) : ccn(ctx), FullScreenCapable, CountdownContract.Screen {
  @Inject lateinit var presenter: CountdownPresenter
  @Inject lateinit var navigator: Navigator
  private val countdownText: TextView

  init {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
    background = ec.getDrawable(context, R.drawable.bg_screen)
    val readyText = (cbq.bBV.TK().an(ccx.bDQ.s(ccx.bDQ.a(this), 0)) as TextView).apply {
      val params = LinearLayout.LayoutParams(cby.TU(), cby.TU())
      val padding = cca.r(context, 16)
      setPadding(padding, padding, padding, padding)
      params.topMargin = cca.r(context, 140)
      layoutParams = params
      gravity = Gravity.CENTER
      val sfPro = "sans-serif-medium"
      typeface = Typeface.create(sfPro, Typeface.NORMAL)
      textSize = 26f
      ccc.b(this, colorAttr(com.learn.english.study.vocabulary.memories.R.color.white))
      text = getString(com.learn.english.study.vocabulary.memories.R.string.get_ready)
    }
    ccx.bDQ.a(this, readyText)
    countdownText = (cbq.bBV.TK().an(ccx.bDQ.s(ccx.bDQ.a(this), 0)) as TextView).apply {
      val params = LinearLayout.LayoutParams(cby.TU(), cby.TU())
      val padding = cca.r(context, 16)
      setPadding(padding, padding, padding, padding)
      layoutParams = params
      gravity = Gravity.CENTER
      textSize = 80f
      val sfPro = "sans-serif-medium"
      typeface = Typeface.create(sfPro, Typeface.NORMAL)
      letterSpacing = 0.01f
      includeFontPadding = false
      ccc.b(this, colorAttr(com.learn.english.study.vocabulary.memories.R.color.white))
      // Shown until the first onSecondsLeft callback.
      text = "3"
    }
    ccx.bDQ.a(this, countdownText)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Injection happens on attach, so presenter and navigator are unset before then. Each
    // re-attach injects again and calls onStart again.
    App.appComponent.inject(this)
    presenter.attachView(this)
    presenter.onStart()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Detaching only pauses the presenter. The next attach starts it again.
    presenter.onPause()
  }

  override fun viewContext(): Context {
    return context
  }

  /**
   * The number is shown unformatted.
   */
  override fun onSecondsLeft(i: Int) {
    countdownText.text = i.toString()
  }

  override fun isFullScreen(): Boolean {
    return true
  }

  /**
   * Full screen but still shows the bottom bar.
   */
  override fun shouldShowBottomBar(): Boolean {
    return true
  }
}
