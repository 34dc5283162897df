/*
 * Switches the screens of the main activity. Most show methods build a view and pass it to
 * attachToMainActivity, which swaps it into the activity's content holder, sets full screen mode
 * and picks the primary or accent theme. The open methods instead start separate activities or the
 * store page. The one-line methods further down are aliases that route flow-specific names to
 * these screens, so several flows share one view class. A view reaches the activity only through
 * its own context, so it must be built with the MainActivity as context, or nothing is shown.
 */
package app.training

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import com.eldanix.study.vocabulary.presentation.feed.problem_words.how_it_works.HowItWorksActivity
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.eldanix.study.vocabulary.presentation.preferences.all_my_words.AllMyWordsActivity
import com.eldanix.study.vocabulary.presentation.preferences.levels_themes_settings.LevelsAndThemesSettingsActivity
import com.eldanix.study.vocabulary.presentation.preferences.words_in_day.WordsInDayActivity

import org.jetbrains.anko.startActivity

class Navigator {

    /**
     * Passes true, so the activity's root content fades in; showWaitingWords and showTraining (by
     * default) do the same. dayNumber defaults to -1 when the caller gives none.
     */
    fun showPracticeView(context: Context, callback: ChooseWordsView.Callback, dayNumber: Int = -1) {

        val practiceView = ChooseWordsView(context, callback, dayNumber)
        this.attachToMainActivity(practiceView, true)
    }


    /**
     * Starts a separate activity through Anko instead of swapping the main content;
     * openWordsInDaySettings, openHowItWorks and openAllMyWords work the same way.
     */
    fun openLevelsAndThemesSettings(context: Context) {

        context.startActivity<LevelsAndThemesSettingsActivity>()
    }


    fun openWordsInDaySettings(context: Context) {

        context.startActivity<WordsInDayActivity>()
    }


    /**
     * Like most show methods, this passes false, so the new screen appears without the fade. It is
     * also reached through showWriteTranslationTraining and startWriteTraining.
     */
    fun showTrainingView(context: Context, callback: TrainingSessionListener) {
        attachToMainActivity(TrainingView(context, callback), false)
    }

    /**
     * Also reached through openWrite and showWriteTranslation.
     */
    fun showReadAlongSpellingView(context: Context, callback: TrainingSessionListener) {
        attachToMainActivity(ReadAlongSpellingView(context, callback), false)
    }


    /**
     * Shared by the repetition, final and checking-words trainings through the aliases below.
     */
    fun showChoiceOfTwo(context: Context, callback: TrainingSessionListener) {
        attachToMainActivity(ChoiceOfTwoView(context, callback), false)
    }


    fun showTrainingTest(context: Context) {
        attachToMainActivity(TrainingTestView(context), false)
    }


    /**
     * practiseOnly goes to TrainingLayoutFull unchanged and is true by default; showChooseTraining
     * relies on that default, while startTraining passes the caller's value.
     */
    fun showTrainingLayoutFull(context: Context, callback: TrainingSessionListener, practiseOnly: Boolean = true) {

        attachToMainActivity(TrainingLayoutFull(context, callback, practiseOnly), false)
    }


    /**
     * Reached through openChoose, the problem-words choose screen.
     */
    fun showTrainingLayout(context: Context, callback: TrainingSessionListener) {
        attachToMainActivity(TrainingLayout(context, callback), false)
    }


    /**
     * Also reached through showWriteListenedWordTraining and startListeningTraining.
     */
    fun showConstructWordView(context: Context, callback: TrainingSessionListener) {

        attachToMainActivity(ConstructWordView(context, callback), false)
    }

    /**
     * Also reached through openListen and showWriteListened.
     */
    fun showDictationView(context: Context, callback: TrainingSessionListener) {

        attachToMainActivity(DictationView(context, callback), false)
    }


    fun showSubscriptionSettings(context: Context) {
        attachToMainActivity(SubscriptionSettingsView(context), false)
    }

    fun showFeed(context: Context) {
        attachToMainActivity(FeedView(context), false)
    }


    /**
     * showTestResult feeds this from a test: its word count becomes level and its right-answer
     * count becomes dayNumber.
     */
    fun showLevelPlacement(context: Context, level: Int, dayNumber: Int) {
        attachToMainActivity(
            LevelPlacementView(context, level, dayNumber), false
        )
    }

    fun showCreateProgram(context: Context) {
        attachToMainActivity(CreateProgramView(context), false)
    }


    /**
     * Also reached through showIntensiveIntro with the same arguments.
     */
    fun showLessonStart(context: Context, day: Int, callback: LessonStartView.LessonStartCallback) {
        attachToMainActivity(
            LessonStartView(context, day, callback), false
        )
    }


    fun showTutorial(context: Context, callback: TutorialView.TutorialCallback) {
        attachToMainActivity(TutorialView(context, callback), false)
    }


    fun showFeedTutorial(context: Context, callback: FeedTutorialView.TutorialCallback) {
        attachToMainActivity(FeedTutorialView(context, callback), false)
    }


    fun showGiftOffer(context: Context, callback: GiftOfferView.Callback) {
        attachToMainActivity(GiftOfferView(context, callback), false)
    }


    fun showForeverOffer(context: Context, callback: ForeverOfferView.Callback) {
        attachToMainActivity(ForeverOfferView(context, callback), false)
    }


    fun showDayOver(context: Context, finishSession: Boolean, callback: DayOverView.DayOverCallback) {

        attachToMainActivity(DayOverView(context, finishSession, callback), false)
    }


    fun showTodayIntro(context: Context, level: Int, callback: TodayIntroLayout.Callback) {
        attachToMainActivity(
            TodayIntroLayout(context, level, callback), false
        )
    }


    fun showDoYouLikeApp(context: Context, callback: DoYouLikeAppScreen.DoYouLikeAppListener) {
        attachToMainActivity(
            DoYouLikeAppScreen(context, callback), false
        )
    }


    fun showThankYou(context: Context, callback: ThankYouScreen.ThankYouListener) {
        attachToMainActivity(ThankYouScreen(context, callback), false)
    }


    fun showAskWhatsWrong(context: Context, callback: AskWhatsWrongScreen.AskWhatsWrongListener) {
        attachToMainActivity(
            AskWhatsWrongScreen(context, callback), false
        )
    }


    /**
     * wordsCount goes to WaitingWordsView; passes true, so the activity content fades in as it
     * does for the practice view.
     */
    fun showWaitingWords(context: Context, wordsCount: Int, callback: WaitingWordsView.Callback) {
        attachToMainActivity(
            WaitingWordsView(context, wordsCount, callback), true
        )
    }


    fun showChooseWordsIntro(context: Context, todayWords: Int, callback: ChooseWordsIntroView.ChooseWordsCallback) {
        attachToMainActivity(ChooseWordsIntroView(context, todayWords, callback), false)
    }


    /**
     * Also reached through the showChooseWordsIntro overload that takes a
     * ChooseWordsTomorrowIntroView callback; Kotlin picks between the two showChooseWordsIntro
     * overloads by callback type.
     */
    fun showChooseWordsScreen(context: Context, todayWords: Int, callback: ChooseWordsTomorrowIntroView.ChooseWordsCallback) {
        attachToMainActivity(ChooseWordsTomorrowIntroView(context, todayWords, callback), false)
    }


    fun showFinalTrainingIntro(context: Context, words: Int, callback: FinalTrainingIntroView.IntroCallback) {
        attachToMainActivity(FinalTrainingIntroView(context, words, callback), false)
    }


    fun showFinalTrainingIntermediateResults(context: Context, knownWords: Int, unknownWords: Int, callback: FinalTrainingIntermediateResultsView.IntermediateResultsCallback) {
        attachToMainActivity(FinalTrainingIntermediateResultsView(context, knownWords, unknownWords, callback), false)
    }


    fun showFinalTrainingOverallResults(context: Context, knownWords: Int, unknownWords: Int, callback: FinalTrainingOverallResultsView.OverallResultsCallback) {
        attachToMainActivity(FinalTrainingOverallResultsView(context, knownWords, unknownWords, callback), false)
    }


    fun showRepetitionProgress(context: Context, totalWords: Int, callback: RepetitionProgressView.Callback) {
        attachToMainActivity(RepetitionProgressView(context, totalWords, callback), false)
    }


    fun showBadResult(context: Context, repetitionResult: RepetitionResult, callback: BadResultView.Callback) {
        attachToMainActivity(BadResultView(context, repetitionResult, callback), false)
    }


    fun showGoodResult(context: Context, repetitionResult: RepetitionResult, callback: GoodResultView.Callback) {
        attachToMainActivity(GoodResultView(context, repetitionResult, callback), false)
    }


    fun showLightTrainingIntro(
        context: Context, callback: LightTrainingIntroView.LightTrainingIntroCallback
    ) {
        attachToMainActivity(LightTrainingIntroView(context, callback), false)
    }


    fun showLightTrainingOutro(
        context: Context,
        callback: LightTrainingOutroView.LightTrainingOutroCallback
    ) {
        attachToMainActivity(LightTrainingOutroView(context, callback), false)
    }

    /**
     * First asks for the app's page through the market scheme with this package's id. If no
     * installed app handles it, ActivityNotFoundException leads to the web store page for the same
     * id. An exception from that second start is not caught, so it reaches the caller.
     */
    fun openStorePage(context: Context) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${context.packageName}")
                )
            )
        } catch (anf: ActivityNotFoundException) {
            // fallback to web link if market app not available
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}")
                )
            )
        }
    }


    /**
     * Also reached through the showLightTrainingIntro overload that takes a
     * TrainingIntroView.Callback.
     */
    fun showTrainingIntro(context: Context, callback: TrainingIntroView.Callback) {
        attachToMainActivity(TrainingIntroView(context, callback), false)
    }


    fun showProblemWordsIntro(context: Context, size: Int, callback: ProblemWordsIntroView.IntroCallback) {

        this.attachToMainActivity(ProblemWordsIntroView(context, size, callback), false)
    }


    fun showFastBrainIntro(context: Context, size: Int, callback: FastBrainIntroView.FastBrainIntroCallback) {

        this.attachToMainActivity(FastBrainIntroView(context, size, callback), false)
    }


    fun showFirstResult(context: Context, size: Int, callback: FirstResultView.FirstResultCallback) {
        attachToMainActivity(FirstResultView(context, size, callback), false)
    }


    /**
     * One of three showResult overloads; this one takes an OverallResult, and the other two take a
     * RepetitionResult with a good or bad callback.
     */
    fun showResult(
        context: Context,
        result: OverallResult,
        dayNumber: Int,
        callback: ResultView.ResultCallback
    ) {
        attachToMainActivity(ResultView(context, result, dayNumber, callback), false)
    }


    fun showResultSummary(
        context: Context,
        result: ResultSummary,
        callback: ResultSummaryView.Callback
    ) {
        attachToMainActivity(ResultSummaryView(context, result, callback), false)
    }

    fun openHowItWorks(context: Context) {

        context.startActivity<HowItWorksActivity>()
    }

    fun showOnboardingPanel(context: Context) {

        this.attachToMainActivity(OnboardingPanel(context), false)
    }

    /**
     * Also reached through showAabScreen and showTestScreen, which both show the countdown.
     */
    fun showCountdown(context: Context) {
        this.attachToMainActivity(CountdownView(context), false)
    }


    fun showPaywall(context: Context, callback: PaywallView.PaywallCallback) {
        this.attachToMainActivity(PaywallView(context, callback), false)
    }

    fun openAllMyWords(context: Context) {

        context.startActivity<AllMyWordsActivity>()
    }

    /**
     * Generic flow names mapped onto concrete screens: start is the onboarding panel, next is the
     * training test and home is the create-program screen.
     */
    fun showStartScreen(context: Context) = showOnboardingPanel(context)

    fun showAabScreen(context: Context) = showCountdown(context)

    fun showTestScreen(context: Context) = showCountdown(context)

    fun showNextScreen(context: Context) = showTrainingTest(context)

    /**
     * Goes through the companion navigateBack, so nothing happens unless context is an Activity.
     */
    fun showPreviousScreen(context: Context) = navigateBack(context)

    /**
     * context!! throws NullPointerException on null. countWord becomes the placement level and
     * countRight the dayNumber; e.g. 20 words with 14 right show LevelPlacementView(context, 20,
     * 14).
     */
    fun showTestResult(context: Context?, countWord: Int, countRight: Int) = showLevelPlacement(context!!, countWord, countRight)

    fun showHomeScreen(context: Context) = showCreateProgram(context)

    fun openInfo(context: Context) = openHowItWorks(context)

    /**
     * The statistics tab, where a training started from it returns.
     */
    fun openMainScreen(context: Context) = (context as MainActivity).selectStatisticsTab()

    /**
     * Leaves by selecting the statistics tab; the cast in openMainScreen throws ClassCastException
     * when context is not a MainActivity.
     */
    fun exit(context: Context) = openMainScreen(context)

    fun showIntensiveIntro(context: Context, day: Int, callback: LessonStartView.LessonStartCallback) = showLessonStart(context, day, callback)

    fun showFirstResults(context: Context, size: Int, callback: FirstResultView.FirstResultCallback) = showFirstResult(context, size, callback)

    /**
     * problemWords is passed into ResultView's dayNumber slot.
     */
    fun showTotalResults(context: Context, result: OverallResult, problemWords: Int, callback: ResultView.ResultCallback) = showResult(context, result, problemWords, callback)

    fun showResults(context: Context, result: ResultSummary, callback: ResultSummaryView.Callback) = showResultSummary(context, result, callback)

    /**
     * Overload chosen by callback type: a GoodResultView.Callback shows the good result, and a
     * BadResultView.Callback, in the next overload, shows the bad one.
     */
    fun showResult(context: Context, result: RepetitionResult, callback: GoodResultView.Callback) = showGoodResult(context, result, callback)

    fun showResult(context: Context, result: RepetitionResult, callback: BadResultView.Callback) = showBadResult(context, result, callback)

    // Quick checks of two options: repetition, final training and the check of all trained words.
    fun showRepetitionTraining(context: Context, callback: TrainingSessionListener) = showChoiceOfTwo(context, callback)

    fun showFinalTraining(context: Context, callback: TrainingSessionListener) = showChoiceOfTwo(context, callback)

    fun showCheckingWordsTraining(context: Context, callback: TrainingSessionListener) = showChoiceOfTwo(context, callback)

    // Intensive training of new words: choose (with the review page), write the translation, write the heard word.
    fun showChooseTraining(context: Context, callback: TrainingSessionListener) = showTrainingLayoutFull(context, callback)

    fun showWriteTranslationTraining(context: Context, callback: TrainingSessionListener) = showTrainingView(context, callback)

    fun showWriteListenedWordTraining(context: Context, callback: TrainingSessionListener) = showConstructWordView(context, callback)

    // Mistake rounds of the intensive training.
    fun startTraining(context: Context, callback: TrainingSessionListener, practiseOnly: Boolean) =
        showTrainingLayoutFull(context, callback, practiseOnly)

    fun startWriteTraining(context: Context, callback: TrainingSessionListener) = showTrainingView(context, callback)

    fun startListeningTraining(context: Context, callback: TrainingSessionListener) = showConstructWordView(context, callback)

    // Problem words: the screens that first review wordsToRepeat.
    fun openChoose(context: Context, callback: TrainingSessionListener) = showTrainingLayout(context, callback)

    fun openWrite(context: Context, callback: TrainingSessionListener) = showReadAlongSpellingView(context, callback)

    fun openListen(context: Context, callback: TrainingSessionListener) = showDictationView(context, callback)

    /**
     * Same screen as openWrite, just as showWriteListened below shows the same screen as
     * openListen.
     */
    fun showWriteTranslation(context: Context, callback: TrainingSessionListener) = showReadAlongSpellingView(context, callback)

    fun showWriteListened(context: Context, callback: TrainingSessionListener) = showDictationView(context, callback)

    // The tomorrow-words intro (ChooseWordsTomorrowIntroView) and the past-words intro (TrainingIntroView).
    fun showChooseWordsIntro(context: Context, todayWords: Int, callback: ChooseWordsTomorrowIntroView.ChooseWordsCallback) = showChooseWordsScreen(context, todayWords, callback)

    /**
     * Overloads showLightTrainingIntro by callback type: a TrainingIntroView.Callback shows
     * TrainingIntroView, while a LightTrainingIntroView.LightTrainingIntroCallback shows
     * LightTrainingIntroView.
     */
    fun showLightTrainingIntro(context: Context, callback: TrainingIntroView.Callback) = showTrainingIntro(context, callback)

    /**
     * Light training rounds; animate fades the screen in, and re-entered rounds pass false.
     */
    fun showTraining(context: Context, callback: TrainingSessionListener, animate: Boolean = true) {
        // TrainingLayoutFull is always built practise-only here, and animate is used directly as
        // the fade flag.
        attachToMainActivity(TrainingLayoutFull(context, callback, true), animate)
    }


    /**
     * Does nothing unless the view's context is a MainActivity and the view implements
     * FullScreenCapable, so a screen built with another context is dropped without any error.
     */
    private fun attachToMainActivity(view: View, shouldClearSingleView: Boolean) {

        val context = view.context
        if (context is MainActivity &&
            view is FullScreenCapable) {

            // The fade targets the first child of android.R.id.content, the activity's whole
            // layout, and not the new view. Its alpha drops to 0 and then animates to 1 over 250
            // ms. The safe calls skip the fade when content is not a ViewGroup or has no child.
            if (shouldClearSingleView) {

                val rootView = (context as Activity)
                    .findViewById<View>(android.R.id.content).let { (it as? ViewGroup)?.getChildAt(0) }

                rootView?.let {
                    it.alpha = 0f
                    it.animate().alpha(1f).setDuration(250L).start()
                }
            }

            val contentContainer = context.contentHolder

            // Only one screen lives in the holder at a time: the previous one is removed before
            // the new one is added, so its view is no longer shown.
            contentContainer.removeAllViews()
            contentContainer.addView(view)

            // Full screen mode is applied again on every attach from the new view, not kept from
            // the previous screen.
            context.setFullScreen(view.isFullScreen())

            // A screen that shows the bottom bar gets the primary theme; any other gets the accent
            // theme.
            if (view.shouldShowBottomBar()) {
                context.setPrimaryTheme()
            } else {
                context.setAccentTheme()
            }
        }
    }

    /**
     * Companion helpers need no Navigator instance; both ignore any context that is not an
     * Activity.
     */
    companion object {

        /**
         * Delegates to onBackPressed, so the activity's own back handling decides what follows.
         */
        fun navigateBack(context: Context) {

            if (context is Activity) {
                context.onBackPressed()
            }
        }

        /**
         * A null or non-Activity context is ignored, so callers may pass a context that might be
         * missing.
         */
        fun finishActivity(context: Context?) {
            if (context is Activity) {
                context.finish()
            }
        }
    }
}
