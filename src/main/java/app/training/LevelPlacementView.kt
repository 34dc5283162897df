/*
 * Builds the full-screen placement result screen in code with Anko: a title, a percent line, a
 * message, one main button and a clickable stay-at-level text. When attached to a window, it
 * injects its presenter and hands it the word and right counts. The presenter then calls back into
 * the PlacementView methods, which fill the texts and rewire the click listeners. Level-change
 * outcomes make the button pick the offered level and show the stay text. The other outcomes make
 * the button simply begin and hide the stay text.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.learn.english.study.vocabulary.memories.R
import com.quavatia.App

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.*

class LevelPlacementView(
    context: Context,
    val countWord: Int,
    val countRight: Int
) : _LinearLayout(context), PlacementContract.PlacementView, FullScreenCapable {

    private val percentText: TextView
    private val messageText: TextView
    private val startButton: Button
    private val stayLevelText: TextView

    // Set by App.appComponent.inject in onAttachedToWindow, and reading it before then throws
    // because it is lateinit.
    lateinit var presenter: LevelPlacementPresenter

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen_dark)



        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(this, R.color.white)
            text = "${getLocalizedString(this, R.string.test_passed)}!"
            leftPadding = context.dip(32)
            rightPadding = context.dip(32)
        }
        percentText = textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(this, R.color.white)
            topPadding = context.dip(21)
            leftPadding = context.dip(32)
            rightPadding = context.dip(32)
        }
        messageText = textView {
            gravity = Gravity.CENTER
            textSize = 18f
            textColor = getColor(this, R.color.white)
            topPadding = context.dip(110)
            leftPadding = context.dip(32)
            rightPadding = context.dip(32)
        }
        // It has no click listener until the presenter calls a show method, which sets one through
        // setupBeginButton or setupChangeButton.
        startButton = button {
            layoutParams = LinearLayout.LayoutParams(context.dip(232), context.dip(50)).apply {setMargins(context.dip(12),context.dip(12),context.dip(12),context.dip(12))}
            setAllCaps(false)
            text =  getLocalizedString(this, R.string.feed_btn_lets_begin)
            textSize = 16f
            textColor = getColor(this, R.color.colorAccent)
            backgroundResource = R.drawable.bg_panel
        }
        // Stays empty until a lower or higher level offer fills it and makes it visible.
        stayLevelText = textView {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {topMargin = context.dip(30)}
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = getColor(this, R.color.white)
            leftPadding = context.dip(32)
            rightPadding = context.dip(32)
        }
    }




    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection must come before attachPresenter so the lateinit presenter is set. Each new
        // attach scores the test again, so analytics is tracked once per attach.
        App.appComponent.inject(this)
        attachPresenter()
    }

    private fun attachPresenter() {
        presenter.setView(this)
        presenter.submitScore(countWord, countRight)
    }

    override fun getHostContext(): Context = context

    // Both helpers delegate to View extension functions of the same name, with the passed view as
    // receiver.
    private fun getColor(view: android.view.View, id: Int) = view.getColor(id)

    private fun getLocalizedString(view: android.view.View, id: Int) = view.getLocalizedString(id)

    override fun shouldShowBottomBar() = false

    override fun isFullScreen() = true

    override fun showPercent(percent: Int) {
        // The percent comes already truncated from the presenter, for example 78 shows as "78%"
        // followed by the localized correct label.
        percentText.text = "$percent% ${getLocalizedString(this, R.string.correct)}"
    }

    override fun showMonsterResult() {
        messageText.text = getLocalizedString(this, R.string.You_are_monster_We_will_take_into_account_this_in_study_programm)
        resetButtons()
    }

    override fun showHigherLevel(messageId: Int, index: Int, nextLevelName: String, currentLevel: String) {
        showLevelMessage(messageId, nextLevelName, index, currentLevel)
    }

    override fun showThanks() {
        messageText.text = getLocalizedString(this, R.string.Thanks_now_your_study_programm_will_be_more_efficient)
        resetButtons()
    }

    override fun showIntro() {
        messageText.text = getLocalizedString(this, R.string.We_have_a_lot_of_words_for_you_Lets_start)
        resetButtons()
    }

    override fun showLowerLevel(messageId: Int, index: Int, previousLevelName: String, currentLevel: String) {
        showLevelMessage(messageId, previousLevelName, index, currentLevel)
    }

    // Used by the intro, thanks and monster outcomes. It hides the stay text that an earlier level
    // offer may have shown.
    private fun resetButtons() {
        setupBeginButton()
        stayLevelText.hide()
    }

    private fun showLevelMessage(messageId: Int, previousLevelName: String, index: Int, currentLevel: String) {
        // The localized message takes one format argument, filled with the offered level's name in
        // quotes. For showHigherLevel, the next level's name arrives in this parameter.
        messageText.text = String.format(getLocalizedString(this, messageId), "\"$previousLevelName\"")
        setupChangeButton(index)
        setupAdvanceButtonUpper(currentLevel)
    }

    private fun setupChangeButton(index: Int) {
        startButton.text =  getLocalizedString(this, R.string.Yes_start)
        // index is the level index the presenter computed for the offered level, one below or one
        // above the current one.
        startButton.setOnClickListener { presenter.onLevelChosen(index) }
    }

    private fun setupBeginButton() {
        startButton.text =  getLocalizedString(this, R.string.feed_btn_begin)
        startButton.setOnClickListener { presenter.onStartPressed() }
    }

    // Tapping this text keeps the current level: it finishes onboarding through onStartPressed
    // without touching the learning-words setting.
    private fun setupAdvanceButtonUpper(currentLevel: String) {
        stayLevelText.text = String.format(getLocalizedString(this,R.string.Stay_at_level), "\"$currentLevel\"")
        stayLevelText.makeVisible()
        stayLevelText.setOnClickListener { presenter.onStartPressed() }
    }
}
