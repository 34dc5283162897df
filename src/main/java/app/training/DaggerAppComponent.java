/*
 * Builds the app's object graph once, when Builder.build runs the constructor, and then serves
 * field injection through its inject overloads. initialize turns each factory into a Provider
 * field. Those wrapped in DoubleCheck.provider keep the first object they create for the life of
 * this component, while unwrapped ones create a new object on every get(). Fields are set in
 * dependency order because each create call receives the field values current at that moment, so a
 * provider passed on before its own assignment would be passed as null. Each inject method
 * forwards to a MembersInjector that holds providers, not finished objects.
 */
package app.training;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldano.data.db.TopicSync_Factory;
import com.daldano.data.db.LearningProgressRepository_Factory;
import com.daldano.data.db.TopicRepository_Factory;
import com.daldano.data.db.UserManager_Factory;
import com.daldano.data.db.VisitDateRepository_Factory;
import com.daldano.data.server.Api;
import com.daldano.data.server.RemoteDataSource;
import com.daldano.data.server.RemoteDataSource_Factory;
import com.daldano.domain.WordMatcher_Factory;
import com.fasterxml.jackson.databind.ObjectMapper;
import okhttp3.OkHttpClient;
import com.eldanix.study.vocabulary.presentation.base.Navigator_Factory;
import com.eldanix.study.vocabulary.presentation.feed.problem_words.how_it_works.HowItWorksActivity;
import com.eldanix.study.vocabulary.presentation.main.MainActivity;

import dagger.internal.MembersInjectors;

import java.util.List;

/**
 * Implements Injector with one inject overload per target type. All state lives in the provider
 * and injector fields, which are set only in initialize and never reassigned afterwards.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements Injector {
	/**
	 * Root of the graph: every Context-dependent factory below reads through this provider.
	 */
	private Provider<Context> context;
	private Provider<SharedPreferences> sharedPreferences;
	private Provider<ObjectMapper> mapperProvider;
	private Provider<PreferenceStore> localStorage;
	private Provider<List<String>> stringList;
	private Provider<TopicRepository> topicsDataSource;
	private Provider<UserManager> userDataSource;
	private Provider<TrainingCache> trainingCacheProvider;
	private Provider<LearningProgressRepository> learningProgressDataSource;
	private Provider<TestSession> testSessionProvider;
	private Provider<WordSelector> wordSelectorProvider;
	private Provider<Navigator> navigator;
	private Provider<TtsSpeaker> ttsSpeakerProvider;
	private Provider<WordAudioLoader> wordAudioLoaderProvider;
	private Provider<VisitDateRepository> visitsDataSource;
	private Provider<FacebookAnalytics> facebookAnalyticsProvider;
	private Provider<EventTracker> eventTrackerProvider;
	private Provider<GoogleAnalytics> googleAnalyticsProvider;
	private Provider<DebugEventLogger> debugEventLoggerProvider;
	private Provider<LearningStatistics> learningStatisticsProvider;
	private Provider<AnalyticsHub> analyticsHubProvider;
	private Provider<ChooseWordsPresenter> chooseWordsPresenterProvider;
	/**
	 * Most MembersInjector fields follow the presenter provider they are built from; the inject
	 * overloads read only these injector fields.
	 */
	private MembersInjector<ChooseWordsView> chooseWordsViewInjector;
	private Provider<SettingsInteractor> settingsInteractorProvider;
	private Provider<VoiceInteractor> voiceInteractorProvider;
	private Provider<LevelsThemesPresenter> levelsThemesPresenterProvider;
	private MembersInjector<LevelsThemesView> levelsThemesViewInjector;
	/**
	 * One cached WordMatcher, shared by every training presenter that is built with the no-op
	 * members injector.
	 */
	private Provider<WordMatcher> validator;
	private Provider<SpellingPresenter> spellingPresenterProvider;
	private MembersInjector<TrainingView> trainingViewInjector;
	private Provider<ReadAlongSpellingPresenter> readAlongSpellingPresenterProvider;
	private MembersInjector<ReadAlongSpellingView> readAlongSpellingViewInjector;
	private Provider<OkHttpClient> httpClientProvider;
	private Provider<Api> apiProvider;
	private Provider<RemoteDataSource> remoteDataSource;
	private Provider<BillingManager> billingManagerProvider;
	private Provider<SubscriptionSettingsPresenter> subscriptionSettingsPresenterProvider;
	private MembersInjector<SubscriptionSettingsView> subscriptionSettingsViewInjector;
	private Provider<WordsCountPresenter> wordsCountPresenterProvider;
	private MembersInjector<WordsPerDayView> wordsPerDayViewInjector;
	private Provider<LearningSettings> learningSettingsProvider;
	private Provider<StepNavigator> stepNavigatorProvider;
	private Provider<OnboardingInteractor> onboardingInteractorProvider;
	private Provider<FeedPresenter> feedPresenterProvider;
	private MembersInjector<MainActivity> mainActivityInjector;
	private Provider<ChoiceOfTwoPresenter> choiceOfTwoPresenterProvider;
	private MembersInjector<ChoiceOfTwoView> choiceOfTwoViewInjector;
	private Provider<TranslationTrainingPresenter> translationTrainingPresenterProvider;
	private MembersInjector<TrainingLayoutFull> trainingLayoutFullInjector;
	private Provider<WordListPresenter> wordListPresenterProvider;
	private MembersInjector<WordListLayout> wordListLayoutInjector;
	private Provider<DictationPresenter> dictationPresenterProvider;
	private MembersInjector<DictationView> dictationViewInjector;
	private Provider<HowItWorksPresenter> howItWorksPresenterProvider;
	private MembersInjector<HowItWorksActivity> howItWorksActivityInjector;
	private Provider<FeedStatisticsPresenter> feedStatisticsPresenterProvider;
	private MembersInjector<FeedView> feedViewInjector;
	private Provider<OnboardingPresenter> onboardingPresenterProvider;
	private MembersInjector<OnboardingPanel> onboardingPanelInjector;
	private Provider<NativeLanguagePresenter> nativeLanguagePresenterProvider;
	private MembersInjector<NativeLanguageView> nativeLanguageViewInjector;
	private Provider<LevelPresenter> levelPresenterProvider;
	private MembersInjector<LevelSelectView> levelSelectViewInjector;
	private Provider<InterestSelectPresenter> interestSelectPresenterProvider;
	private MembersInjector<InterestSelectView> interestSelectViewInjector;
	private Provider<WordTipsPresenter> wordTipsPresenterProvider;
	private MembersInjector<WordTipsAnimationView> wordTipsAnimationViewInjector;
	private Provider<OnboardingMethodicsPresenter> onboardingMethodicsPresenterProvider;
	private MembersInjector<OnboardingMethodicsView> onboardingMethodicsViewInjector;
	private Provider<PayWallPresenter> payWallPresenterProvider;
	private MembersInjector<PaywallView> paywallViewInjector;
	private Provider<ForeverOfferPresenter> foreverOfferPresenterProvider;
	private MembersInjector<ForeverOfferView> foreverOfferViewInjector;
	private Provider<GiftPresenter> giftPresenterProvider;
	private MembersInjector<GiftView> giftViewInjector;
	private Provider<TrainingLayoutPresenter> trainingLayoutPresenterProvider;
	private MembersInjector<TrainingLayout> trainingLayoutInjector;
	private Provider<ConstructWordPresenter> constructWordPresenterProvider;
	private MembersInjector<ConstructWordView> constructWordViewInjector;
	private Provider<GiftOfferPresenter> giftOfferPresenterProvider;
	private MembersInjector<GiftOfferView> giftOfferViewInjector;
	private MembersInjector<AccountSyncAdapter> accountSyncAdapterInjector;
	private Provider<TodayIntroPresenter> todayIntroPresenterProvider;
	private MembersInjector<TodayIntroLayout> todayIntroLayoutInjector;
	private MembersInjector<ShortTestView> shortTestViewInjector;
	private Provider<TopicSync> dictionaryDataSource;
	private Provider<TopicsSyncInteractor> topicsSyncInteractorProvider;
	private MembersInjector<TopicSyncAdapter> topicSyncAdapterInjector;
	private Provider<CountdownPresenter> countdownPresenterProvider;
	private MembersInjector<CountdownView> countdownViewInjector;
	private Provider<TestPresenter> testPresenterProvider;
	private MembersInjector<TrainingTestView> trainingTestViewInjector;
	private Provider<LevelPlacementPresenter> levelPlacementPresenterProvider;
	private MembersInjector<LevelPlacementView> levelPlacementViewInjector;
	private Provider<CreateProgramPresenter> createProgramPresenterProvider;
	private MembersInjector<CreateProgramView> createProgramViewInjector;

	/**
	 * Private, so a component can only be made through Builder.build. The assert is checked only
	 * when assertions are enabled; initialize then sets every field.
	 */
	private DaggerAppComponent(Builder builder)  {  
	 assert builder != null;
	 initialize(builder);
	}

	/**
	 * Each builder produces a separate component with its own DoubleCheck instances, so two builds
	 * never share cached objects.
	 */
	public static Builder builder() {  
	 return new Builder();
	}

	/**
	 * Runs once, from the constructor. A factory keeps the provider objects passed to it, so each
	 * field must be set before any line that passes it on.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// Lazy: ContextHolder.getContext is first called on the first get(). DoubleCheck then
		// returns that same Context, even if the holder later changes.
		this.context = DoubleCheck.provider(ContextFactory.create(builder.contextHolder));
		// Both module-backed providers here use builder.networkModule, which build has already
		// defaulted, so it is non-null by this point.
		this.sharedPreferences = DoubleCheck.provider(SharedPreferencesFactory.create(builder.networkModule, context));
		this.mapperProvider = DoubleCheck.provider(ObjectMapperFactory.create(builder.networkModule));
		// Not wrapped in DoubleCheck.provider like its neighbours, so every get() on localStorage builds a new
		// PreferenceStore. Needs context, sharedPreferences and mapperProvider assigned above.
		this.localStorage = PreferenceStoreFactory.create(context, sharedPreferences, mapperProvider);
		// Also unwrapped, so each get() calls networkModule.createLanguageLevels again with the
		// current context.
		this.stringList = LanguageLevelsFactory.create(builder.networkModule, context);
		// These repository factories take no arguments here. DoubleCheck gives one shared instance
		// each for topics, users, progress and visits.
		this.topicsDataSource = DoubleCheck.provider(TopicRepository_Factory.create());
		this.userDataSource = DoubleCheck.provider(UserManager_Factory.create());
		// One TrainingCache, shared by the test session, the word selector, the statistics and the
		// training presenters.
		this.trainingCacheProvider = DoubleCheck.provider(TrainingCacheFactory.create(localStorage));
		this.learningProgressDataSource = DoubleCheck.provider(LearningProgressRepository_Factory.create());
		// testSessionProvider must exist before the word selector and the onboarding, countdown,
		// test, level placement and create program presenters, because all of them receive it.
		this.testSessionProvider = DoubleCheck.provider(TestSessionFactory.create(localStorage, stringList, topicsDataSource, userDataSource, trainingCacheProvider, learningProgressDataSource));
		// WordSelector takes testSessionProvider on top of the inputs the test session takes, so
		// the line above must come first.
		this.wordSelectorProvider = DoubleCheck.provider(WordSelectorFactory.create(localStorage, stringList, topicsDataSource, userDataSource, trainingCacheProvider, testSessionProvider, learningProgressDataSource));
		this.navigator = DoubleCheck.provider(Navigator_Factory.create());
		// The speaker is cached, so every presenter given ttsSpeakerProvider shares one
		// TtsSpeaker. MainActivity's injector also receives it directly.
		this.ttsSpeakerProvider = DoubleCheck.provider(TtsSpeakerFactory.create(context, localStorage));
		// Unwrapped: each get() builds a new WordAudioLoader from the localStorage and
		// topicsDataSource providers.
		this.wordAudioLoaderProvider = WordAudioLoaderFactory.create(localStorage, topicsDataSource);
		this.visitsDataSource = DoubleCheck.provider(VisitDateRepository_Factory.create());
		// The four analytics sinks set here and learningStatisticsProvider are each cached, and
		// all must be assigned before analyticsHubProvider combines them.
		this.facebookAnalyticsProvider = DoubleCheck.provider(FacebookAnalyticsFactory.create(context, visitsDataSource));
		this.eventTrackerProvider = DoubleCheck.provider(EventTrackerFactory.create(context, visitsDataSource));
		this.googleAnalyticsProvider = DoubleCheck.provider(GoogleAnalyticsFactory.create(context, localStorage));
		this.debugEventLoggerProvider = DoubleCheck.provider(DebugEventLoggerFactory.create(context));
		this.learningStatisticsProvider = DoubleCheck.provider(LearningStatisticsFactory.create(topicsDataSource, userDataSource, trainingCacheProvider, learningProgressDataSource, visitsDataSource, localStorage));
		// The hub also takes visitsDataSource and userDataSource. Because it is cached, every
		// presenter given analyticsHubProvider reports through one AnalyticsHub.
		this.analyticsHubProvider = DoubleCheck.provider(AnalyticsHubFactory.create(context, facebookAnalyticsProvider, eventTrackerProvider, googleAnalyticsProvider, debugEventLoggerProvider, learningStatisticsProvider, visitsDataSource, userDataSource));
		// Presenter providers like this one are left unwrapped, so each get() builds a new
		// presenter. The injector on the next line keeps this provider, not a presenter.
		this.chooseWordsPresenterProvider = ChooseWordsPresenterFactory.create(context, wordSelectorProvider, navigator, ttsSpeakerProvider, localStorage, wordAudioLoaderProvider, analyticsHubProvider, visitsDataSource);
		this.chooseWordsViewInjector = ChooseWordsViewMembersInjector.create(chooseWordsPresenterProvider);
		// settingsInteractorProvider is passed to six later presenter factories, so it must stay
		// above all of them.
		this.settingsInteractorProvider = DoubleCheck.provider(SettingsInteractorFactory.create(stringList, userDataSource, topicsDataSource, learningProgressDataSource, localStorage, ttsSpeakerProvider, visitsDataSource, analyticsHubProvider));
		// Unwrapped, so the levels/themes presenter and the account sync adapter injector each get
		// a new VoiceInteractor on every get().
		this.voiceInteractorProvider = VoiceInteractorFactory.create(context, userDataSource, topicsDataSource, learningProgressDataSource, localStorage);
		this.levelsThemesPresenterProvider = LevelsThemesPresenterFactory.create(settingsInteractorProvider, voiceInteractorProvider);
		this.levelsThemesViewInjector = LevelsThemesViewInjector.create(levelsThemesPresenterProvider);
		this.validator = DoubleCheck.provider(WordMatcher_Factory.create());
		// The first argument is Dagger's no-op MembersInjector. The read-along, dictation and
		// construct-word presenters are created with this same argument list.
		this.spellingPresenterProvider = SpellingPresenterFactory.create(MembersInjectors.noOp(), localStorage, userDataSource, validator, ttsSpeakerProvider, trainingCacheProvider, wordAudioLoaderProvider);
		this.trainingViewInjector = TrainingViewInjector.create(spellingPresenterProvider);
		this.readAlongSpellingPresenterProvider = ReadAlongSpellingPresenterFactory.create(MembersInjectors.noOp(), localStorage, userDataSource, validator, ttsSpeakerProvider, trainingCacheProvider, wordAudioLoaderProvider);
		this.readAlongSpellingViewInjector = ReadAlongSpellingViewInjector.create(readAlongSpellingPresenterProvider);
		// Both are cached. apiProvider needs mapperProvider and httpClientProvider to be assigned
		// before it.
		this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(builder.networkModule, context));
		this.apiProvider = DoubleCheck.provider(ApiFactory.create(builder.networkModule, mapperProvider, httpClientProvider));
		// remoteDataSource stays unwrapped. billingManagerProvider and topicsSyncInteractorProvider each
		// receive this same factory object.
		this.remoteDataSource = RemoteDataSource_Factory.create(mapperProvider, localStorage, apiProvider);
		// One cached BillingManager, shared by the subscription, feed, onboarding, paywall,
		// forever offer, gift and gift offer presenters.
		this.billingManagerProvider = DoubleCheck.provider(BillingManagerFactory.create(context, remoteDataSource, localStorage, mapperProvider, analyticsHubProvider));
		this.subscriptionSettingsPresenterProvider = SubscriptionSettingsPresenterFactory.create(settingsInteractorProvider, billingManagerProvider, navigator, analyticsHubProvider, ttsSpeakerProvider);
		this.subscriptionSettingsViewInjector = SubscriptionSettingsViewInjector.create(subscriptionSettingsPresenterProvider);
		this.wordsCountPresenterProvider = WordsCountPresenterFactory.create(settingsInteractorProvider);
		this.wordsPerDayViewInjector = WordsPerDayViewInjector.create(wordsCountPresenterProvider);
		// Both are cached and built only from localStorage. stepNavigatorProvider is later passed
		// to the feed, how-it-works, feed statistics, onboarding, countdown and create program
		// presenters.
		this.learningSettingsProvider = DoubleCheck.provider(LearningSettingsFactory.create(localStorage));
		this.stepNavigatorProvider = DoubleCheck.provider(StepNavigatorFactory.create(localStorage));
		// onboardingInteractorProvider must precede the nine presenter factories below that take it,
		// starting with feedPresenterProvider.
		this.onboardingInteractorProvider = OnboardingInteractorFactory.create(context, stringList, userDataSource, topicsDataSource, learningProgressDataSource, localStorage, analyticsHubProvider);
		// The only presenter provider here that is wrapped in DoubleCheck, so every get() on it
		// returns the same FeedPresenter.
		this.feedPresenterProvider = DoubleCheck.provider(FeedPresenterFactory.create(navigator, learningSettingsProvider, stepNavigatorProvider, visitsDataSource, learningProgressDataSource, billingManagerProvider, trainingCacheProvider, onboardingInteractorProvider, analyticsHubProvider));
		// MainActivity's injector takes two providers: the cached feed presenter and the TTS
		// speaker.
		this.mainActivityInjector = MainActivityMembersInjector.create(feedPresenterProvider, ttsSpeakerProvider);
		// Same argument list as the translation and training-layout presenters. The test presenter
		// further down adds testSessionProvider and navigator to it.
		this.choiceOfTwoPresenterProvider = ChoiceOfTwoPresenterFactory.create(MembersInjectors.noOp(), trainingCacheProvider, topicsDataSource, ttsSpeakerProvider, validator, wordAudioLoaderProvider);
		this.choiceOfTwoViewInjector = ChoiceOfTwoViewInjector.create(choiceOfTwoPresenterProvider);
		this.translationTrainingPresenterProvider = TranslationTrainingPresenterFactory.create(MembersInjectors.noOp(), trainingCacheProvider, topicsDataSource, ttsSpeakerProvider, validator, wordAudioLoaderProvider);
		this.trainingLayoutFullInjector = TrainingLayoutFullInjector.create(translationTrainingPresenterProvider);
		this.wordListPresenterProvider = WordListPresenterFactory.create(settingsInteractorProvider, ttsSpeakerProvider, wordAudioLoaderProvider, analyticsHubProvider);
		this.wordListLayoutInjector = WordListLayoutInjector.create(wordListPresenterProvider);
		this.dictationPresenterProvider = DictationPresenterFactory.create(MembersInjectors.noOp(), localStorage, userDataSource, validator, ttsSpeakerProvider, trainingCacheProvider, wordAudioLoaderProvider);
		this.dictationViewInjector = DictationViewInjector.create(dictationPresenterProvider);
		this.howItWorksPresenterProvider = HowItWorksPresenterFactory.create(learningProgressDataSource, ttsSpeakerProvider, stepNavigatorProvider, wordAudioLoaderProvider);
		this.howItWorksActivityInjector = HowItWorksActivityInjector.create(howItWorksPresenterProvider);
		// Reads the cached LearningStatistics, which itself combines the repositories, the
		// training cache and localStorage.
		this.feedStatisticsPresenterProvider = FeedStatisticsPresenterFactory.create(learningStatisticsProvider, navigator, stepNavigatorProvider, analyticsHubProvider);
		this.feedViewInjector = FeedViewInjector.create(feedStatisticsPresenterProvider);
		this.onboardingPresenterProvider = OnboardingPresenterFactory.create(onboardingInteractorProvider, testSessionProvider, stepNavigatorProvider, billingManagerProvider, navigator, analyticsHubProvider);
		this.onboardingPanelInjector = OnboardingPanelMembersInjector.create(onboardingPresenterProvider);
		this.nativeLanguagePresenterProvider = NativeLanguagePresenterFactory.create(onboardingInteractorProvider);
		this.nativeLanguageViewInjector = NativeLanguageViewInjector.create(nativeLanguagePresenterProvider);
		// LevelPresenter also gets stringList, the same unwrapped provider that the test session,
		// word selector, settings interactor and onboarding interactor use.
		this.levelPresenterProvider = LevelPresenterFactory.create(stringList, onboardingInteractorProvider);
		this.levelSelectViewInjector = LevelSelectViewInjector.create(levelPresenterProvider);
		this.interestSelectPresenterProvider = InterestSelectPresenterFactory.create(onboardingInteractorProvider);
		this.interestSelectViewInjector = InterestSelectViewInjector.create(interestSelectPresenterProvider);
		this.wordTipsPresenterProvider = WordTipsPresenterFactory.create(onboardingInteractorProvider);
		this.wordTipsAnimationViewInjector = WordTipsAnimationViewInjector.create(wordTipsPresenterProvider);
		this.onboardingMethodicsPresenterProvider = OnboardingMethodicsPresenterFactory.create(onboardingInteractorProvider);
		this.onboardingMethodicsViewInjector = OnboardingMethodicsViewInjector.create(onboardingMethodicsPresenterProvider);
		this.payWallPresenterProvider = PayWallPresenterFactory.create(billingManagerProvider, analyticsHubProvider, visitsDataSource);
		this.paywallViewInjector = PaywallViewInjector.create(payWallPresenterProvider);
		this.foreverOfferPresenterProvider = ForeverOfferPresenterFactory.create(billingManagerProvider);
		this.foreverOfferViewInjector = ForeverOfferViewMembersInjector.create(foreverOfferPresenterProvider);
		// GiftPresenter also receives mapperProvider, the cached ObjectMapper that comes from
		// networkModule.
		this.giftPresenterProvider = GiftPresenterFactory.create(billingManagerProvider, mapperProvider, analyticsHubProvider);
		this.giftViewInjector = GiftViewMembersInjector.create(giftPresenterProvider);
		this.trainingLayoutPresenterProvider = TrainingLayoutPresenterFactory.create(MembersInjectors.noOp(), trainingCacheProvider, topicsDataSource, ttsSpeakerProvider, validator, wordAudioLoaderProvider);
		this.trainingLayoutInjector = TrainingLayoutInjector.create(trainingLayoutPresenterProvider);
		this.constructWordPresenterProvider = ConstructWordPresenterFactory.create(MembersInjectors.noOp(), localStorage, userDataSource, validator, ttsSpeakerProvider, trainingCacheProvider, wordAudioLoaderProvider);
		this.constructWordViewInjector = ConstructWordViewInjector.create(constructWordPresenterProvider);
		this.giftOfferPresenterProvider = GiftOfferPresenterFactory.create(billingManagerProvider, visitsDataSource, analyticsHubProvider);
		this.giftOfferViewInjector = GiftOfferViewMembersInjector.create(giftOfferPresenterProvider);
		this.accountSyncAdapterInjector = AccountSyncAdapterInjector.create(voiceInteractorProvider);
		this.todayIntroPresenterProvider = TodayIntroPresenterFactory.create(analyticsHubProvider, visitsDataSource, localStorage);
		this.todayIntroLayoutInjector = TodayIntroLayoutMembersInjector.create(todayIntroPresenterProvider);
		// Built directly from the unwrapped localStorage provider, with no presenter in between.
		this.shortTestViewInjector = ShortTestViewInjector.create(localStorage);
		// dictionaryDataSource can be assigned this late because topicsSyncInteractorProvider, on the next
		// line, is its only user here.
		this.dictionaryDataSource = DoubleCheck.provider(TopicSync_Factory.create());
		// Unwrapped, so each get() builds a new TopicsSyncInteractor around the cached TopicSync
		// assigned just above.
		this.topicsSyncInteractorProvider = TopicsSyncInteractorFactory.create(context, userDataSource, topicsDataSource, learningProgressDataSource, localStorage, remoteDataSource, dictionaryDataSource);
		this.topicSyncAdapterInjector = TopicSyncAdapterInjector.create(topicsSyncInteractorProvider);
		this.countdownPresenterProvider = CountdownPresenterFactory.create(navigator, stepNavigatorProvider, testSessionProvider, analyticsHubProvider);
		// The countdown and create-program injectors also receive navigator directly, in addition
		// to their presenter providers.
		this.countdownViewInjector = CountdownViewInjector.create(navigator, countdownPresenterProvider);
		this.testPresenterProvider = TestPresenterFactory.create(MembersInjectors.noOp(), trainingCacheProvider, topicsDataSource, ttsSpeakerProvider, validator, wordAudioLoaderProvider, testSessionProvider, navigator);
		this.trainingTestViewInjector = TrainingTestViewInjector.create(testPresenterProvider);
		// The level placement and create program presenters take both settingsInteractorProvider
		// and onboardingInteractorProvider, so both must stay assigned above these lines.
		this.levelPlacementPresenterProvider = LevelPlacementPresenterFactory.create(trainingCacheProvider, topicsDataSource, testSessionProvider, onboardingInteractorProvider, settingsInteractorProvider, navigator, analyticsHubProvider);
		this.levelPlacementViewInjector = LevelPlacementViewInjector.create(levelPlacementPresenterProvider);
		this.createProgramPresenterProvider = CreateProgramPresenterFactory.create(trainingCacheProvider, topicsDataSource, testSessionProvider, settingsInteractorProvider, onboardingInteractorProvider, navigator, stepNavigatorProvider);
		this.createProgramViewInjector = CreateProgramViewInjector.create(navigator, createProgramPresenterProvider);
	}

	/**
	 * Each inject overload only forwards to the injector that initialize built for that type, and
	 * that injector fills the target's fields.
	 */
	@Override public void inject(ChooseWordsView chooseWordsView) {  
	 chooseWordsViewInjector.injectMembers(chooseWordsView);
	}

	@Override public void inject(LevelsThemesView levelsThemesView) {  
	 levelsThemesViewInjector.injectMembers(levelsThemesView);
	}

	@Override public void inject(TrainingView trainingView) {  
	 trainingViewInjector.injectMembers(trainingView);
	}

	@Override public void inject(ReadAlongSpellingView readAlongSpellingView) {  
	 readAlongSpellingViewInjector.injectMembers(readAlongSpellingView);
	}

	@Override public void inject(SubscriptionSettingsView subscriptionSettingsView) {  
	 subscriptionSettingsViewInjector.injectMembers(subscriptionSettingsView);
	}

	@Override public void inject(WordsPerDayView wordsPerDayView) {  
	 wordsPerDayViewInjector.injectMembers(wordsPerDayView);
	}

	/**
	 * Through mainActivityInjector the activity can reach the cached FeedPresenter and TtsSpeaker.
	 */
	@Override public void inject(MainActivity activity) {  
	 mainActivityInjector.injectMembers(activity);
	}

	@Override public void inject(ChoiceOfTwoView choiceOfTwoView) {  
	 choiceOfTwoViewInjector.injectMembers(choiceOfTwoView);
	}

	@Override public void inject(TrainingLayoutFull trainingLayoutFull) {  
	 trainingLayoutFullInjector.injectMembers(trainingLayoutFull);
	}

	@Override public void inject(WordListLayout wordListLayout) {  
	 wordListLayoutInjector.injectMembers(wordListLayout);
	}

	@Override public void inject(DictationView dictationView) {  
	 dictationViewInjector.injectMembers(dictationView);
	}

	@Override public void inject(HowItWorksActivity activity) {  
	 howItWorksActivityInjector.injectMembers(activity);
	}

	@Override public void inject(FeedView feedView) {  
	 feedViewInjector.injectMembers(feedView);
	}

	@Override public void inject(OnboardingPanel onboardingPanel) {  
	 onboardingPanelInjector.injectMembers(onboardingPanel);
	}

	@Override public void inject(NativeLanguageView nativeLanguageView) {  
	 nativeLanguageViewInjector.injectMembers(nativeLanguageView);
	}

	@Override public void inject(LevelSelectView levelSelectView) {  
	 levelSelectViewInjector.injectMembers(levelSelectView);
	}

	@Override public void inject(InterestSelectView interestSelectView) {  
	 interestSelectViewInjector.injectMembers(interestSelectView);
	}

	@Override public void inject(WordTipsAnimationView wordTipsAnimationView) {  
	 wordTipsAnimationViewInjector.injectMembers(wordTipsAnimationView);
	}

	@Override public void inject(OnboardingMethodicsView onboardingMethodicsView) {  
	 onboardingMethodicsViewInjector.injectMembers(onboardingMethodicsView);
	}

	@Override public void inject(PaywallView paywallView) {  
	 paywallViewInjector.injectMembers(paywallView);
	}

	@Override public void inject(ForeverOfferView foreverOfferView) {  
	 foreverOfferViewInjector.injectMembers(foreverOfferView);
	}

	@Override public void inject(GiftView giftView) {  
	 giftViewInjector.injectMembers(giftView);
	}

	@Override public void inject(TrainingLayout trainingLayout) {  
	 trainingLayoutInjector.injectMembers(trainingLayout);
	}

	@Override public void inject(ConstructWordView constructWordView) {  
	 constructWordViewInjector.injectMembers(constructWordView);
	}

	@Override public void inject(GiftOfferView giftOfferView) {  
	 giftOfferViewInjector.injectMembers(giftOfferView);
	}

	/**
	 * Sync adapters take the same path as views: AccountSyncAdapter is filled from
	 * voiceInteractorProvider and TopicSyncAdapter from topicsSyncInteractorProvider.
	 */
	@Override public void inject(AccountSyncAdapter accountSyncAdapter) {  
	 accountSyncAdapterInjector.injectMembers(accountSyncAdapter);
	}

	@Override public void inject(TodayIntroLayout todayIntroLayout) {  
	 todayIntroLayoutInjector.injectMembers(todayIntroLayout);
	}

	@Override public void inject(ShortTestView shortTestView) {  
	 shortTestViewInjector.injectMembers(shortTestView);
	}

	@Override public void inject(TopicSyncAdapter topicSyncAdapter) {  
	 topicSyncAdapterInjector.injectMembers(topicSyncAdapter);
	}

	@Override public void inject(CountdownView countdownView) {  
	 countdownViewInjector.injectMembers(countdownView);
	}

	@Override public void inject(TrainingTestView trainingTestView) {  
	 trainingTestViewInjector.injectMembers(trainingTestView);
	}

	@Override public void inject(LevelPlacementView levelPlacementView) {  
	 levelPlacementViewInjector.injectMembers(levelPlacementView);
	}

	@Override public void inject(CreateProgramView createProgramView) {  
	 createProgramViewInjector.injectMembers(createProgramView);
	}

	/**
	 * Collects the two modules before build. Neither setter accepts null, and calling a setter
	 * again replaces the earlier value.
	 */
	public static final class Builder {
		private NetworkModule networkModule;
		private ContextHolder contextHolder;

		private Builder()  {
		}

		/**
		 * Throws IllegalStateException when contextHolder was never set. A missing networkModule
		 * is replaced with a new NetworkModule and stored in this Builder, so a second build
		 * reuses it.
		 */
		public Injector build() {  
		 if (contextHolder == null) {    
		 throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");   
		}   
		if (networkModule == null) {    
		 this.networkModule = new NetworkModule();   
		}   
		return new DaggerAppComponent(this);
		}

		/**
		 * A null holder makes Preconditions.checkNotNull throw NullPointerException here, before
		 * build is ever reached.
		 */
		public Builder contextHolder(ContextHolder contextHolder) {  
		 this.contextHolder = Preconditions.checkNotNull(contextHolder);
		 return this; 
		}

		/**
		 * Optional: if this is skipped, build creates a default NetworkModule.
		 */
		public Builder networkModule(NetworkModule networkModule) {  
		 this.networkModule = Preconditions.checkNotNull(networkModule);
		 return this; 
		}
	}
}
