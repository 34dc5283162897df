/*
 * Declares one inject overload per target type, so each listed type can hand itself to an
 * implementing component to receive its dependencies. Kotlin chooses the overload from the
 * argument's static type at compile time, so a value passed under a parent type reaches that
 * parent's overload, if one exists.
 */
package app.training

import com.eldanix.study.vocabulary.presentation.feed.problem_words.how_it_works.HowItWorksActivity
import com.eldanix.study.vocabulary.presentation.main.MainActivity

interface Injector {
    /**
     * Only these first two parameter types are imported from another package; every other
     * parameter type resolves within app.training.
     */
    fun inject(activity: HowItWorksActivity)

    fun inject(activity: MainActivity)

    fun inject(countdownView: CountdownView)

    fun inject(createProgramView: CreateProgramView)

    fun inject(levelPlacementView: LevelPlacementView)

    fun inject(trainingTestView: TrainingTestView)

    fun inject(trainingViewFull: TrainingLayoutFull)

    fun inject(trainingViewSingle: TrainingLayout)

    fun inject(multiTrainingView: ChoiceOfTwoView)

    fun inject(trainingView: TrainingView)

    fun inject(readAlongSpellingView: ReadAlongSpellingView)

    fun inject(constructWordView: ConstructWordView)

    fun inject(adapter: AccountSyncAdapter)

    fun inject(topicSyncAdapter: TopicSyncAdapter)

    fun inject(chooseWordsView: ChooseWordsView)

    fun inject(todayIntroView: TodayIntroLayout)


    fun inject(foreverOfferView: ForeverOfferView)

    fun inject(giftView: GiftOfferView)

    fun inject(onboarding: OnboardingPanel)

    fun inject(onboardingGiftView: GiftView)

    fun inject(onboardingInterestView: InterestSelectView)

    fun inject(onboardingMethodics: OnboardingMethodicsView)

    fun inject(onboardingNativeLanguage: NativeLanguageView)

    fun inject(onboardingSelectLevel: LevelSelectView)

    fun inject(onboardingShortTest: ShortTestView)

    fun inject(onboardingWordTips: WordTipsAnimationView)

    fun inject(paywallView: PaywallView)

    fun inject(subscriptionSettingsView: SubscriptionSettingsView)

    fun inject(wordListLayout: WordListLayout)

    fun inject(levelsThemesView: LevelsThemesView)

    fun inject(wordsPerDayView: WordsPerDayView)

    /**
     * This parameter name repeats the one in the TrainingView overload; only the declared type
     * tells the two apart, since parameter names play no part in choosing an overload.
     */
    fun inject(trainingView: DictationView)

    fun inject(feedView: FeedView)
}
