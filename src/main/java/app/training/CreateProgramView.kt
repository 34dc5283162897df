/*
 * Shows a "creating your program" screen made of an inflated block with a progress bar and icon, a
 * title, and a start button that starts hidden. On attach it injects dependencies and starts the
 * presenter, which calls back showProgress. showProgress fills the bar over three seconds, then
 * bounces in the program icon, switches the title to the ready message and reveals the button.
 * Tapping the button calls presenter.startLearning. The lateinit views are assigned during init,
 * so they are set before any animation callback runs.
 */
package app.training

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import com.learn.english.study.vocabulary.memories.R
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.BounceInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavatia.App
import javax.inject.Inject
import org.jetbrains.anko.internals.AnkoInternals
import android.support.v4.content.ContextCompat
import org.jetbrains.anko.*

@SuppressLint("ViewConstructor")
class CreateProgramView(ctx: Context) : _LinearLayout(ctx), CreateProgramContract.ProgramView, FullScreenCapable {
  @Inject lateinit var presenter: CreateProgramPresenter
  @Inject lateinit var navigator: Navigator
  // Inflated from w_create_program and added first, so it sits above the title and the button in
  // this vertical layout.
  private var rootLayout: RelativeLayout
  // Declared lateinit because it is assigned inside the also lambda, where a val cannot be
  // initialised.
  private lateinit var progressBar: ProgressBar
  private lateinit var iconCreate: ImageView
  private val titleView: TextView
  private var startButton: Button

  init {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    background = ContextCompat.getDrawable(context, R.drawable.bg_screen_dark)
    // The inflater comes from the same wrapped context as the code-built children.
    val inflater = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // Passing this as parent with attachToRoot false gives the root matching LayoutParams without
    // adding it; the also block adds it once.
    rootLayout = (inflater.inflate(
        com.learn.english.study.vocabulary.memories.R.layout.w_create_program, this, false
    ) as RelativeLayout).also {
      progressBar = it.findViewById(com.learn.english.study.vocabulary.memories.R.id.progress) as ProgressBar
      iconCreate = it.findViewById(com.learn.english.study.vocabulary.memories.R.id.ivCreated) as ImageView
      AnkoInternals.addView(this, it)
    }
    titleView = (TextView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)) as TextView).apply {
      val params = LinearLayout.LayoutParams(wrapContent, wrapContent)
      val padding = context.dip(16)
      setPadding(padding, padding, padding, padding)
      layoutParams = params
      gravity = Gravity.CENTER
      textSize = 20f
      typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
      letterSpacing = 0.01f
      includeFontPadding = false
      this.setTextColor(getColor(com.learn.english.study.vocabulary.memories.R.color.white))
      text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.Creating_personal_study_programm)
    }
    AnkoInternals.addView(this, titleView)

    startButton = (Button(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)) as Button).apply {
      // A fixed 232×50dp button placed 100dp below the title.
      val params = LinearLayout.LayoutParams(context.dip(232), context.dip(50))
      params.topMargin = context.dip(100)
      layoutParams = params
      setAllCaps(false)
      text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.pickup_start)
      textSize = 16f
      // Stays hidden until the icon's scale animation ends in showProgress.
      makeInvisible()
      this.setTextColor(getColor(com.learn.english.study.vocabulary.memories.R.color.colorAccent))
      this.setBackgroundResource(R.drawable.bg_panel)
      // This tap is the only path from this screen to startLearning.
      setOnClickListener {
        presenter.startLearning()
      }
    }
    AnkoInternals.addView(this, startButton)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    App.appComponent.inject(this)
    presenter.attachView(this)
    // onStart calls back showProgress, so every attach runs the whole animation again.
    presenter.onStart()
  }

  override fun showProgress() {
    // Animates 0 to 100 over 3000 ms and writes each frame's value into the bar, reaching about 50
    // at 1.5 s.
    ValueAnimator.ofInt(0, 100).apply {
      duration = 3000
      addUpdateListener {
        progressBar.progress = it.animatedValue as Int
      }
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}

        // Once the bar is full, the icon switches to the program drawable and grows from 5% to
        // full size over 500 ms with a bounce.
        override fun onAnimationEnd(animation: Animator?) {
          iconCreate.setImageResource(R.drawable.ic_program)
          iconCreate.scaleX = 0.05F
          iconCreate.scaleY = 0.05F
          iconCreate.animate().scaleX(1F).scaleY(1F).setDuration(500).withStartAction {
            iconCreate.makeVisible()
            // Keeps the button hidden while the icon grows; the end action then changes the title
            // and shows the button together.
            startButton.makeInvisible()
          }.withEndAction {
            titleView.text = getLocalizedString(com.learn.english.study.vocabulary.memories.R.string.Programm_is_ready_lets_go)
            startButton.makeVisible()
          }.setInterpolator(BounceInterpolator()).start()
        }

        override fun onAnimationCancel(animation: Animator?) {}

        override fun onAnimationStart(animation: Animator?) {
          // Hides the icon while the bar fills; the scale animation's start action makes it
          // visible again.
          iconCreate.hide()
        }
      })
      start()
    }
  }

  override fun isFullScreen(): Boolean {
    return true
  }

  override fun shouldShowBottomBar(): Boolean {
    // Unlike the countdown screen, this screen hides the bottom bar.
    return false
  }
}
