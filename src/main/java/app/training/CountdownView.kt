/*
 * Builds a full-screen countdown screen in code, with a "get ready" label above a large number
 * that starts at "3". When the view is attached to a window it injects its dependencies, registers
 * itself with the presenter and starts it. The presenter then pushes each remaining count through
 * onSecondsLeft. Detaching the view only pauses the presenter.
 */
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
import org.jetbrains.anko.internals.AnkoInternals
import android.support.v4.content.ContextCompat
import org.jetbrains.anko.*

@SuppressLint("ViewConstructor")
class CountdownView(ctx: Context) : _LinearLayout(ctx), FullScreenCapable, CountdownContract.CountdownView {
  // Set by App.appComponent.inject in onAttachedToWindow, so reading it earlier, for example from
  // init, throws because the lateinit is still unset.
  @Inject lateinit var presenter: CountdownPresenter
  @Inject lateinit var navigator: Navigator
  private val countdownText: TextView

  init {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
    background = ContextCompat.getDrawable(context, R.drawable.bg_screen)
    // Each child is created with the layout's own context and then added explicitly with
    // AnkoInternals.addView, without the Anko DSL builders.
    val readyText = (TextView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)) as TextView).apply {
      val params = LinearLayout.LayoutParams(wrapContent, wrapContent)
      val padding = context.dip(16)
      setPadding(padding, padding, padding, padding)
      // The 140dp top margin pushes the label and the number below it down from the top, because
      // this layout centres only horizontally.
      params.topMargin = context.dip(140)
      layoutParams = params
      gravity = Gravity.CENTER
      val sfPro = "sans-serif-medium"
      typeface = Typeface.create(sfPro, Typeface.NORMAL)
      textSize = 26f
      this.setTextColor(getColor(com.learn.english.study.vocabulary.memories.R.color.white))
      text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.get_ready)
    }
    AnkoInternals.addView(this, readyText)
    countdownText = (TextView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)) as TextView).apply {
      val params = LinearLayout.LayoutParams(wrapContent, wrapContent)
      val padding = context.dip(16)
      setPadding(padding, padding, padding, padding)
      layoutParams = params
      gravity = Gravity.CENTER
      textSize = 80f
      val sfPro = "sans-serif-medium"
      typeface = Typeface.create(sfPro, Typeface.NORMAL)
      letterSpacing = 0.01f
      includeFontPadding = false
      this.setTextColor(getColor(com.learn.english.study.vocabulary.memories.R.color.white))
      // Shown until the presenter's first onSecondsLeft call replaces it.
      text = "3"
    }
    AnkoInternals.addView(this, countdownText)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Injection must come before attachView, because presenter is lateinit and is unset until
    // then.
    App.appComponent.inject(this)
    presenter.attachView(this)
    presenter.onStart()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Each later reattach repeats inject, attachView and onStart in that order.
    presenter.onPause()
  }

  override fun viewContext(): Context {
    return context
  }

  override fun onSecondsLeft(i: Int) {
    // Shows the integer unformatted, so 2 becomes "2", with no clamping or padding.
    countdownText.text = i.toString()
  }

  override fun isFullScreen(): Boolean {
    return true
  }

  override fun shouldShowBottomBar(): Boolean {
    return true
  }
}
