/*
 * Builds the onboarding screen as one vertical layout stacking a navigation row, a tutorial pager,
 * a native-language input and a progress bar. The presenter is injected when the panel attaches to
 * a window and drives the panel through the view contract, which switches which child is visible.
 * Each showLoading call rebuilds the pager's pages and its page listener, and that listener sets
 * navigation visibility per page and reports each selected page to the presenter. Clicks and page
 * callbacks flow back to the presenter, and step navigation moves the pager one page in a posted
 * runnable.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.support.v4.view.ViewPager
import javax.inject.Inject

import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.eldanix.study.vocabulary.presentation.onboarding.base.CustomCirclePageIndicator
import com.quavatia.App
import org.jetbrains.anko.*

class OnboardingPanel(ctx: Context) : _LinearLayout(ctx), FullScreenCapable, OnboardingContract.View {

  private lateinit var navContainer: View
  private lateinit var pager: SwipeToggleView
  private lateinit var inputView: NativeLanguageView
  private lateinit var indicator: CustomCirclePageIndicator
  private lateinit var nextNavigation: TextView
  private lateinit var progressBar: View
  private lateinit var adapter: TutorialPagerAdapter

  // Set only in onAttachedToWindow; the click lambdas built in init read it when they run, so any
  // of them firing before attachment would throw UninitializedPropertyAccessException.
  @Inject
  lateinit var presenter: OnboardingPresenter

  override fun getHostContext(): Context = context

  override fun isFullScreen(): Boolean {
    return true
  }

  override fun shouldShowBottomBar(): Boolean {
    return false
  }

  init {
    orientation = LinearLayout.VERTICAL
    backgroundColor = getColor(R.color.colorAccentBg)
    // The row is made invisible at the end of its block, and only the page listener shows it
    // again, for pages between the first and the last.
    navContainer = linearLayout {
      gravity = Gravity.CENTER_VERTICAL
      layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
        topMargin = dip(8)
        marginStart = dip(8)
        marginEnd = dip(8)
      }
      linearLayout {
        layoutParams = LinearLayout.LayoutParams(dip(64), matchParent)
        imageView {
          imageResource = R.drawable.ic_onboarding
        }.lparams(dip(20), dip(20)) {
          gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        setOnClickListener { presenter.onPaywallRequested() }
      }
      val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      // Inflated with attachToRoot false so the indicator itself is returned, then added to the
      // row; its weight of 1 takes the spare width and pushes the next label to the end.
      indicator = layoutInflater.inflate(R.layout.circle_indicator, this, false) as CustomCirclePageIndicator
      addView(indicator)
      indicator.layoutParams = LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
      nextNavigation = textView {
        textColor = getColor(R.color.white)
        textSize = 14f
        text = getLocalizedString(R.string.onboarding_panel_next)
        letterSpacing = 0.01f
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        setOnClickListener { presenter.onSkipClicked() }
      }.lparams(wrapContent, wrapContent) {
        // padding resolves to the enclosing navigation layout
        padding = dip(8)
      }
      makeInvisible()
    }
    pager = SwipeToggleView(context).apply {
      setScrollerDuration()
      overScrollMode = View.OVER_SCROLL_NEVER
      layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
      leftPadding = dip(8)
      rightPadding = dip(8)
      clipToPadding = false
      // Swiping stays off until showNextStep turns it on.
      swipeEnabled = false
      setPageTransformer(true, PageFadeTransformer.FADE_TRANSFORMER)
      hide()
    }
    addView(pager)
    val onLangAccepted: (String) -> Unit = { language -> presenter.onLanguageSelected(language) }
    inputView = NativeLanguageView(context, onLangAccepted).apply {
      hide()
    }
    addView(inputView)
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    progressBar = inflater.inflate(R.layout.progress_bar, this, false)
    addView(progressBar)
    progressBar.background = null
  }

  private fun showNextButton() {
    nextNavigation.makeVisible()
  }

  private fun hideNextButton() {
    nextNavigation.makeInvisible()
  }

  // isLoading only decides whether the gift page is built; in both cases the pager becomes the
  // visible child.
  override fun showLoading(isLoading: Boolean) {
    inputView.hide()
    progressBar.hide()
    pager.makeVisible()
    setupPager(isLoading)
  }

  /**
   * Called on every showLoading, so the adapter is rebuilt and the indicator rebound each time;
   * the listeners of an earlier call are removed first.
   */
  private fun setupPager(isLoading: Boolean) {
    adapter = buildAdapter(isLoading)
    pager.adapter = adapter
    pager.clearOnPageChangeListeners()
    pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageSelected(position: Int) {
        presenter.trackViewVisibility(adapter.getItemView(position))
        // With 8 pages (not loading), position 0 hides the row, position 7 hides both the row and
        // the next button, and positions 1 to 6 show both; with 7 pages the last position is 6.
        val isFirstScreen = position < 1
        val isAdaptiveScreen = position == adapter.count - 1
        if (isFirstScreen || isAdaptiveScreen) {
          hideNavigation()
        } else {
          showNavigation()
        }
        if (isAdaptiveScreen) {
          hideNextButton()
        } else {
          showNextButton()
        }
        val view = adapter.getItemView(position)
        // Both step hooks run on every selection, next before back.
        if (view is StepListener) {
          view.onStepNext()
          view.onStepBack()
        }
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      override fun onPageScrollStateChanged(state: Int) {
      }
    })
    // Rebound after the new adapter is set, so the indicator reflects the current page count.
    indicator.setViewPager(pager)
  }

  fun showNavigation() {
    navContainer.makeVisible()
  }

  fun hideNavigation() {
    navContainer.makeInvisible()
  }

  override fun showNextStep() {
    pager.swipeEnabled = true
  }

  override fun showMainScreen() {
    // Advances one page; posting defers the move until the current call has returned.
    post {
      pager.setCurrentItem(++pager.currentItem, true)
    }
  }

  override fun showPaywall() {
    post { pager.setCurrentItem(--pager.currentItem, true) }
  }

  override fun showLanguageSaved() {
    nextNavigation.text = getLocalizedString(R.string.onboarding_panel_next)
  }

  // Requires the panel's context to be a MainActivity, otherwise the cast throws.
  override fun showLanguageChanged() {
    (context as MainActivity).resetAppState()
    (context as MainActivity).startSync()
  }

  override fun showTutorial() {
    inputView.makeVisible()
    progressBar.hide()
    pager.hide()
    navContainer.makeInvisible()
  }

  override fun showSyncError() {
    // Index 6 is the gift page when 8 pages were built, leaving the short test last at 6; with 7
    // pages it is the short test itself, and the last index becomes 5.
    val testScreen = 6
    adapter.removeItemAt(testScreen)
    val last = adapter.count - 1
    // An emptied adapter gives -1, which falls back to 0; the jump is not animated.
    post { pager.setCurrentItem(if (last >= 0) last else 0, false) }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Injection runs on every attach, and attachView precedes onStart so the presenter already
    // holds this view when it starts.
    App.appComponent.inject(this)
    presenter.attachView(this)
    presenter.onStart()
  }

  // Page order is fixed and the gift page is left out while loading; page callbacks route straight
  // to the presenter.
  private fun buildAdapter(isLoading: Boolean): TutorialPagerAdapter {
    val levelSelect = LevelSelectView(context,
        { presenter.onFinishClicked() },
        { presenter.onBackClicked() }
    )
    val wordTips = WordTipsAnimationView(context)
    val learningTip = LearningTipView(context)
    val methodics = OnboardingMethodicsView(context)
    val infoView = AdaptiveInfoView(context)
    val interest = InterestSelectView(context) { theme, selected ->
      presenter.onTopicToggled(theme, selected)
    }
    val gift = GiftView(context)
    val shortTest = ShortTestView(context, object : ShortTestView.ShortTestCallback {
      override fun onStartTest() {
        presenter.openNavigatorScreen()
      }

      override fun onCancel() {
        presenter.completeOnboarding()
      }
    })
    return TutorialPagerAdapter(ArrayList<View>().apply {
      add(levelSelect)
      add(wordTips)
      add(learningTip)
      add(methodics)
      add(infoView)
      add(interest)
      if (!isLoading) {
        add(gift)
      }
      add(shortTest)
    })
  }
}
