/*
 * Builds a settings screen in code with Anko and lets a presenter drive it through the
 * SettingsContract.SubscriptionView callbacks. The init block resolves the theme's touch-feedback
 * background and adds a progress view. It then adds a scrolling column of rows whose helpers store
 * the widgets that later callbacks update; the column starts hidden. On attach the view injects
 * itself and calls presenter.attachView, and each time the window becomes visible it calls
 * presenter.onStart. Row taps, the reminder switch and the voice radio group pass user actions to
 * presenter methods.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import com.eldanix.study.vocabulary.presentation.preferences.TermsOfUseActivity
import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App

import kotlin.properties.Delegates

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.alignParentEnd
import org.jetbrains.anko.alignParentStart
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.include
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.radioButton
import org.jetbrains.anko.radioGroup
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.switch
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class SubscriptionSettingsView(context: Context) : _LinearLayout(context),
                                                   FullScreenCapable,
                                                   SettingsContract.SubscriptionView {

  // region Views
  private lateinit var soundRadioGroup: RadioGroup
  /**
   * The listener set in addRemindersRow passes its checked value to presenter.setAutoRenewal
   * whenever that value changes, whether by a tap or by setReminderState.
   */
  private lateinit var reminderSwitch: Switch
  private lateinit var voiceSofia: RadioButton
  private lateinit var voiceAlex: RadioButton
  private lateinit var subscriptionImage: ImageView
  /**
   * Progress overlay stacked over the subscription section; showWordsPicker shows it and
   * showSessionPicker hides it.
   */
  private lateinit var loadingViewBilling: View
  /**
   * The whole About-subscription row returned by addActionRow, so that showReminderPicker and
   * showSummary can hide or show it.
   */
  private lateinit var aboutSubscriptionView: View
  /**
   * Status line above the subscription button, filled by showVoicePicker, showGoalPicker,
   * setWordsPerDay and setSessionLength.
   */
  private lateinit var subscriptionCounter: TextView
  private lateinit var subscriptionButton: Button
  private lateinit var selectedWordsInDay: TextView
  private lateinit var levelAndThemesLabel: TextView
  private lateinit var subscriptionInfo: TextView
  /**
   * Resolved once in init from the theme; every row takes its own copy through
   * constantState.newDrawable, so one row's pressed state is not shared with the others.
   */
  private val selectableItemBackground: Drawable
  private lateinit var loadingView: View
  /**
   * Scrolling column that holds all the rows; it starts hidden and is shown by onCancelClick.
   */
  private lateinit var mainContent: View
  // endregion

  lateinit var presenter: SubscriptionSettingsPresenter

  init {

    orientation = VERTICAL

    // Looks up the theme attribute for the touch-feedback drawable; the TypedArray is recycled
    // once index 0 has been read.
    val ta = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
    selectableItemBackground = ta.getDrawable(0)
    ta.recycle()

    // Added first, so in this vertical layout the progress view sits above the scroll view and
    // stays visible until onCancelClick hides it.
    loadingView = include<View>(R.layout.progress_bar)

    scrollView {
      // Stretches the content to the scroll view's height when the content is shorter than it.
      isFillViewport = true

      // Rows appear top to bottom in call order, and addHeaderRow adds nothing. These helpers
      // assign the lateinit view fields, so they must run before any presenter callback.
      mainContent = verticalLayout {
        addSubscriptionSection()
        addWordsInDayRow()
        addLevelInterestRow()
        addSoundRow()
        addShowAllWordsRow()
        addFooterRow()
        addRemindersRow()
        addHeaderRow()
        addAboutSubscriptionRow()

        // The content stays hidden behind the progress view until the presenter calls
        // onCancelClick.
        hide()
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // This call must come before attachView, because presenter is lateinit and is read on the next
    // line.
    App.appComponent.inject(this)

    presenter.attachView(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Pairs with onWindowVisibilityChanged: onStart runs when the window becomes visible, and
    // onStop runs when the view leaves the window.
    presenter.onStop()
  }

  override fun isFullScreen(): Boolean = false

  override fun shouldShowBottomBar(): Boolean = true

  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
    // During attachment Android calls onAttachedToWindow before this method, so presenter is
    // already set when onStart runs; INVISIBLE and GONE do nothing here.
    if (visibility == View.VISIBLE) {
      presenter.onStart()
    }
  }

  /**
   * Swaps to the progress view while the presenter works; onCancelClick reverses the swap.
   */
  override fun onSaveClick() {
    loadingView.makeVisible()
    mainContent.hide()
  }

  override fun onCancelClick() {
    loadingView.hide()
    mainContent.makeVisible()
  }

  override fun setLanguage(selectedVoice: String) {
    // Detach the listener so restoring the checked voice does not notify the presenter
    soundRadioGroup.setOnCheckedChangeListener(NoOpRadioListener)
    // Any value other than Sofia's label, including an empty string, selects Alex.
    soundRadioGroup.check(if (voiceSofia.text == selectedVoice) voiceSofia.id else voiceAlex.id)
    // Reattaches the same forwarding used in addSoundRow, so later user taps again reach
    // presenter.onVoiceCommand with the chosen button's label.
    soundRadioGroup.setOnCheckedChangeListener { _, checkedId ->
      presenter.onVoiceCommand((soundRadioGroup.findViewById<View>(checkedId) as RadioButton).text.toString())
    }
  }

  /**
   * Shows the icon in place of the subscription button; showLanguagePicker does the same.
   */
  override fun setDayGoal(dayCount: Int) {
    subscriptionButton.hide()
    subscriptionImage.makeVisible()
  }

  override fun showLanguagePicker() {
    subscriptionButton.hide()
    subscriptionImage.makeVisible()
  }

  /**
   * Trial-over state: the status shows trial_is_over, and the button, labelled subscribe, calls
   * presenter.loadSubscription. setWordsPerDay sets up the same button, while showGoalPicker
   * differs only in its label and in calling reloadSubscription.
   */
  override fun showVoicePicker() {
    subscriptionImage.hide()
    subscriptionCounter.text = getLocalizedString(R.string.trial_is_over)
    subscriptionButton.makeVisible()
    subscriptionButton.backgroundResource = R.drawable.bg_button_settings
    subscriptionButton.textColor = subscriptionButton.getColor(R.color.white)
    subscriptionButton.text = subscriptionButton.getLocalizedString(R.string.subscribe)
    // Replaces any listener set by an earlier state, so only the latest state's action runs.
    subscriptionButton.setOnClickListener { presenter.loadSubscription() }
  }

  override fun setWordsPerDay(wordCount: Int) {
    subscriptionImage.hide()
    // Example: wordCount 3 picks the label_days plural form for 3, formats 3 into it and
    // upper-cases the result.
    val daysDescription = getLocalizedQuantityString(R.plurals.label_days, wordCount, wordCount).toUpperCase()
    val description = SpannableString(daysDescription)
    // Bolds all of the days text; EXCLUSIVE_INCLUSIVE makes text inserted at its end bold as well.
    description.setSpan(StyleSpan(Typeface.BOLD),
                        0,
                        description.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    // TextUtils.concat keeps the span, so the status reads the upper-cased trial_end string, a
    // space, then the bold days text.
    subscriptionCounter.text = TextUtils.concat("${getLocalizedString(R.string.trial_end).toUpperCase()} ", description)
    subscriptionButton.makeVisible()
    subscriptionButton.backgroundResource = R.drawable.bg_button_settings
    subscriptionButton.textColor = subscriptionButton.getColor(R.color.white)
    subscriptionButton.text = subscriptionButton.getLocalizedString(R.string.subscribe)
    subscriptionButton.setOnClickListener { presenter.loadSubscription() }
  }

  /**
   * Hides the About-subscription row; showSummary shows it again.
   */
  override fun showReminderPicker() {
    aboutSubscriptionView.hide()
  }

  override fun showSummary() {
    aboutSubscriptionView.makeVisible()
  }

  override fun showGoalPicker() {
    subscriptionImage.hide()
    subscriptionCounter.text = getLocalizedString(R.string.trial_is_over)
    subscriptionButton.makeVisible()
    subscriptionButton.backgroundResource = R.drawable.bg_button_settings
    subscriptionButton.textColor = subscriptionButton.getColor(R.color.white)
    subscriptionButton.text = subscriptionButton.getLocalizedString(R.string.subscription_btn_activate)
    // Unlike the subscribe state, this button shows the activate label and calls
    // presenter.reloadSubscription.
    subscriptionButton.setOnClickListener { presenter.reloadSubscription() }
  }

  /**
   * Hides both the icon and the button, leaving only the status text.
   */
  override fun showTimePicker() {
    subscriptionImage.hide()
    subscriptionButton.hide()
  }

  /**
   * Covers the subscription section with the white billing overlay.
   */
  override fun showWordsPicker() {
    loadingViewBilling.makeVisible()
  }

  override fun showSessionPicker() {
    // Removes the overlay and also hides the subscription info line.
    loadingViewBilling.hide()
    subscriptionInfo.hide()
  }

  /**
   * Builds the same bold days text as setWordsPerDay but prefixes it with subscription_end; the
   * button and its listener stay as the previous state left them.
   */
  override fun setSessionLength(sessionCount: Int) {
    subscriptionImage.hide()
    val daysDescription = getLocalizedQuantityString(R.plurals.label_days, sessionCount, sessionCount).toUpperCase()
    val description = SpannableString(daysDescription)
    description.setSpan(StyleSpan(Typeface.BOLD),
                        0,
                        description.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    subscriptionCounter.text = TextUtils.concat("${getLocalizedString(R.string.subscription_end).toUpperCase()} ", description)
  }

  override fun setVoice(email: String) {
    // Hands the address to the context's sendEmail extension.
    context.sendEmail(email)
  }

  override fun setReminderTime(userLanguageLevel: String, count: Int) {
    // Example: ("B1", 3) gives "B1, " followed by the lu_topics plural form for 3.
    levelAndThemesLabel.text = "$userLanguageLevel, ${getLocalizedQuantityString(R.plurals.lu_topics, count, count)}"
  }

  override fun setReminderState(isReminderEnabled: Boolean) {
    // If the value changes, the switch listener fires and passes it to presenter.setAutoRenewal,
    // whereas setLanguage detaches its listener before changing the check.
    reminderSwitch.isChecked = isReminderEnabled
  }

  override fun setWordsInDayCount(wordCount: Int) {
    // Sets the text under the words-in-day title to the label_words_in_day plural, formatted with
    // wordCount.
    selectedWordsInDay.text = getLocalizedQuantityString(R.plurals.label_words_in_day, wordCount, wordCount)
  }

  override fun getViewContext(): Context = context

  //region Private methods

  private fun _LinearLayout.addHeaderRow() {

  }

  private fun _LinearLayout.addFooterRow() {
    // Starts TermsOfUseActivity directly instead of going through the presenter.
    addActionRow(getLocalizedString(R.string.preferences_rules)) { context.startActivity<TermsOfUseActivity>() }
    addDivider()
  }

  private fun _LinearLayout.addShowAllWordsRow() {
    addActionRow(getLocalizedString(R.string.preferences_show_all_my_words)) {
      presenter.openPaywall()
    }
    addDivider()
  }

  private fun _LinearLayout.addAboutSubscriptionRow() {
    // Keeps the row itself so that its visibility can be toggled later.
    aboutSubscriptionView = addActionRow(getLocalizedString(R.string.preferences_about_subscription)) {
      presenter.openSubscriptionInfo()
    }
    addDivider()
  }

  private fun _LinearLayout.addLevelInterestRow() {
    // Stores the returned description label for setReminderTime; tapping the row calls
    // presenter.navigateUp.
    levelAndThemesLabel = addPreferenceRow(getLocalizedString(R.string.preferences_level_interest)) {
      presenter.navigateUp()
    }
    addDivider()
  }

  private fun _LinearLayout.addWordsInDayRow() {
    // The returned label is filled by setWordsInDayCount; tapping the row calls
    // presenter.navigateBack.
    selectedWordsInDay = addPreferenceRow(getLocalizedString(R.string.preferences_words_in_day)) {
      presenter.navigateBack()
    }
    addDivider()
  }

  /**
   * The whole row is clickable and flips the switch, so a tap on the row and a tap on the switch
   * both reach presenter.setAutoRenewal.
   */
  private fun _LinearLayout.addRemindersRow() {
    relativeLayout {
      background = selectableItemBackground.constantState.newDrawable()
      isClickable = true

      topPadding = dip(17)
      bottomPadding = dip(19)
      horizontalPadding = dip(16)

      textView {
        textSize = 16f
        textColor = getColor(R.color.gray)
        text = getLocalizedString(R.string.preferences_reminders)
      }.lparams()

      reminderSwitch = switch {
        setOnCheckedChangeListener { _, isChecked -> presenter.setAutoRenewal(isChecked) }
      }.lparams {
        alignParentEnd()
        centerVertically()
      }
    }.setOnClickListener { reminderSwitch.isChecked = !reminderSwitch.isChecked }
    addDivider()
  }

  private fun _LinearLayout.addSoundRow() {
    relativeLayout {
      background = selectableItemBackground.constantState.newDrawable()
      isClickable = true

      topPadding = dip(17)
      bottomPadding = dip(19)
      horizontalPadding = dip(16)

      textView {
        textSize = 16f
        textColor = getColor(R.color.gray)
        text = getLocalizedString(R.string.preferences_sound)
      }.lparams()

      // Horizontal pair of voice choices at the row's end; the presenter receives the label of the
      // checked button.
      soundRadioGroup = radioGroup {
        orientation = RadioGroup.HORIZONTAL

        // These labels also serve as the voice values: setLanguage compares against Sofia's label,
        // and onVoiceCommand receives the checked button's text.
        voiceSofia = radioButton { text = "Sofia" }
        voiceAlex = radioButton { text = "Alex" }

        setOnCheckedChangeListener { _, checkedId ->
          presenter.onVoiceCommand((soundRadioGroup.findViewById<View>(checkedId) as RadioButton).text.toString())
        }
      }.lparams {
        alignParentEnd()
        centerVertically()
      }
    }

    addDivider()
  }

  /**
   * The FrameLayout stacks the billing overlay on top of the status column, so showing the overlay
   * covers the column.
   */
  private fun _LinearLayout.addSubscriptionSection() {
    frameLayout {
      verticalLayout {
        gravity = Gravity.CENTER
        topPadding = dip(19)
        backgroundColor = getColor(R.color.whiteBlue)

        subscriptionImage = imageView {
          imageResource = R.drawable.ic_arrow
          backgroundResource = R.drawable.bg_settings_icon

          // The icon starts hidden; setDayGoal and showLanguagePicker show it.
          hide()
        }.lparams(width = dip(56),
                  height = dip(56)) {
          gravity = Gravity.CENTER
          bottomMargin = dip(12)
        }

        subscriptionCounter = textView {
          gravity = Gravity.CENTER
          textSize = 14f
          textColor = getColor(R.color.mediumGray)

          rightPadding = dip(32)
          leftPadding = dip(32)
          bottomPadding = dip(12)
        }

        subscriptionInfo = textView {
          gravity = Gravity.CENTER
          textSize = 14f
          textColor = getColor(R.color.lightBlue)

          bottomPadding = dip(12)
          letterSpacing = 0.01f
          rightPadding = dip(32)
          leftPadding = dip(32)

          text = getLocalizedString(R.string.preferences_about_subscription)
          hide()
        }

        subscriptionButton = button {
          textSize = 16f
          textColor = getColor(R.color.white)
          isAllCaps = false

          // Stays hidden until a trial or subscription state sets its label and listener.
          hide()
        }.lparams(width = dip(248),
                  height = wrapContent) {
          padding = dip(8)
          bottomMargin = dip(21)
        }

        textView {
          topPadding = dip(16)
          rightPadding = dip(32)
          leftPadding = dip(32)
          bottomPadding = dip(21)

          gravity = Gravity.CENTER
          textSize = 14f
          textColor = getColor(R.color.lightBlue)

          text = getLocalizedString(R.string.preferences_restore_purchases)

          // Restore-purchases link that is hidden when built; a tap calls
          // presenter.restorePurchases.
          setOnClickListener { presenter.restorePurchases() }

          hide()
        }
      }

      // Its white background lets the overlay fully cover the column while it is shown.
      loadingViewBilling = include<View>(R.layout.progress_bar) {
        backgroundColor = getColor(R.color.white)
      }
    }
    addDivider()
  }

  /**
   * Adds a tappable row with a title, a description line below it and an arrow, calls stream on
   * tap, and returns the description label for the caller to fill.
   */
  private fun _LinearLayout.addPreferenceRow(section: String,
                                             stream: () -> Unit
                                            ): TextView {
    // Delegates.notNull allows the label to be assigned inside the layout lambda, which runs
    // before the return.
    var descriptionLabel: TextView by Delegates.notNull()

    relativeLayout {
      background = selectableItemBackground.constantState.newDrawable()
      isClickable = true

      topPadding = dip(16)
      horizontalPadding = dip(16)

      val title = textView {
        // RelativeLayout rules need an id on the anchor view; below(title) places the description
        // by this id, which only has to be unique within this row.
        id = R.id.id_prefs
        textSize = 16f
        textColor = getColor(R.color.gray)

        text = section
      }.lparams { alignParentStart() }

      descriptionLabel = textView {
        topPadding = dip(7)
        bottomPadding = dip(13)

        textSize = 14f
        textColor = getColor(R.color.lightGray2)

      }.lparams {
        alignParentStart()
        below(title)
      }

      imageView(R.drawable.ic_row_arrow).lparams {
        alignParentEnd()
        centerVertically()
      }

      setOnClickListener { stream() }
    }

    return descriptionLabel
  }

  /**
   * Same row style without a description line; it returns the row view so that callers can hide or
   * show it.
   */
  private fun _LinearLayout.addActionRow(section: String,
                                         stream: () -> Unit
                                        ): View {
    return relativeLayout {
      background = selectableItemBackground.constantState.newDrawable()
      isClickable = true

      topPadding = dip(17)
      bottomPadding = dip(19)
      horizontalPadding = dip(16)

      textView {
        textSize = 16f
        textColor = getColor(R.color.gray)
        text = section
      }.lparams()

      imageView(R.drawable.ic_row_arrow).lparams {
        alignParentEnd()
        centerVertically()
      }

      setOnClickListener { stream() }
    }
  }

  /**
   * Divider strip in dividerLightGray, 1dp tall, added after each row.
   */
  private fun _LinearLayout.addDivider() {
    frameLayout {
      lparams(width = matchParent, height = dip(1))
      backgroundColor = getColor(R.color.dividerLightGray)
    }
  }

}
