package app.training;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldano.data.db.DictionaryDataSource_Factory;
import com.daldano.data.db.LearningProgressDataSource_Factory;
import com.daldano.data.db.TopicsDataSource_Factory;
import com.daldano.data.db.UserDataSource_Factory;
import com.daldano.data.db.VisitsDataSource_Factory;
import com.daldano.data.server.Api;
import com.daldano.data.server.RemoteDataSource;
import com.daldano.data.server.RemoteDataSource_Factory;
import com.daldano.domain.Validator_Factory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.eldanix.study.vocabulary.presentation.base.Navigator_Factory;
import com.eldanix.study.vocabulary.presentation.feed.problem_words.how_it_works.HowItWorksActivity;
import com.eldanix.study.vocabulary.presentation.main.MainActivity;

import dagger.internal.MembersInjectors;

import java.util.List;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements Injector {
	/**
	 * None of these fields can be final, because initialize assigns them rather than the
	 * constructor. Each is assigned exactly once and never changes afterwards.
	 */
	private buk<Context> context;
	private buk<SharedPreferences> sharedPreferences;
	private buk<ObjectMapper> mapperProvider;
	private buk<PreferenceStore> localStorage;
	private buk<List<String>> stringList;
	private buk<TopicRepository> topicsDataSource;
	private buk<UserManager> userDataSource;
	private buk<TrainingCache> trainingCacheProvider;
	private buk<LearningProgressRepository> learningProgressDataSource;
	private buk<TestSession> testSessionProvider;
	private buk<WordSelector> wordSelectorProvider;
	private buk<Navigator> navigator;
	private buk<TtsSpeaker> ttsSpeakerProvider;
	private buk<WordAudioLoader> wordAudioLoaderProvider;
	private buk<VisitDateRepository> visitsDataSource;
	private buk<FacebookAnalytics> facebookAnalyticsProvider;
	private buk<EventTracker> eventTrackerProvider;
	private buk<GoogleAnalytics> googleAnalyticsProvider;
	private buk<DebugEventLogger> debugEventLoggerProvider;
	private buk<LearningStatistics> learningStatisticsProvider;
	private buk<AnalyticsHub> analyticsHubProvider;
	private buk<StudyPresenter> studyPresenterProvider;
	private bkv<ChooseWordsView> chooseWordsViewInjector;
	private buk<SettingsPresenter> settingsPresenterProvider;
	private buk<VoiceInteractor> voiceInteractorProvider;
	private buk<SettingsPresenter2> settingsPresenter2Provider;
	private bkv<LevelsThemesView> levelsThemesViewInjector;
	private buk<WordMatcher> validator;
	private buk<SpellingPresenter> spellingPresenterProvider;
	private bkv<TrainingView> trainingViewInjector;
	private buk<ReadAlongSpellingPresenter> readAlongSpellingPresenterProvider;
	private bkv<TrainingView2> trainingView2Injector;
	private buk<HttpClient> httpClientProvider;
	private buk<Api> apiProvider;
	private buk<RemoteDataSource> remoteDataSource;
	private buk<BillingManager> billingManagerProvider;
	private buk<SubscriptionPresenter2> subscriptionPresenter2Provider;
	private bkv<SubscriptionSettingsView> subscriptionSettingsViewInjector;
	private buk<WordsCountPresenter> wordsCountPresenterProvider;
	private bkv<WordsPerDayView> wordsPerDayViewInjector;
	private buk<LearningSettings> learningSettingsProvider;
	private buk<StepNavigator> stepNavigatorProvider;
	private buk<DashboardPresenter> dashboardPresenterProvider;
	private buk<FeedPresenter> feedPresenterProvider;
	private bkv<MainActivity> mainActivityInjector;
	private buk<TrainingPresenter> trainingPresenterProvider;
	private bkv<ChoiceOfTwoView> choiceOfTwoViewInjector;
	private buk<TranslationTrainingPresenter> translationTrainingPresenterProvider;
	private bkv<TrainingLayoutFull> trainingLayoutFullInjector;
	private buk<WordListPresenter> wordListPresenterProvider;
	private bkv<WordListLayout> wordListLayoutInjector;
	private buk<DictationPresenter> dictationPresenterProvider;
	private bkv<TrainingView4> trainingView4Injector;
	private buk<WordAudioPresenter> wordAudioPresenterProvider;
	private bkv<HowItWorksActivity> howItWorksActivityInjector;
	private buk<FeedPresenter2> feedPresenter2Provider;
	private bkv<FeedView> feedViewInjector;
	private buk<OnboardingPresenter> onboardingPresenterProvider;
	private bkv<OnboardingPanel> onboardingPanelInjector;
	private buk<OnboardingPresenter2> onboardingPresenter2Provider;
	private bkv<NativeLanguageView> nativeLanguageViewInjector;
	private buk<LevelPresenter> levelPresenterProvider;
	private bkv<LevelSelectView> levelSelectViewInjector;
	private buk<LearningInfoPresenter> learningInfoPresenterProvider;
	private bkv<InterestSelectView> interestSelectViewInjector;
	private buk<WordTipsPresenter> wordTipsPresenterProvider;
	private bkv<WordTipsAnimationView> wordTipsAnimationViewInjector;
	private buk<InterestStatePresenter> interestStatePresenterProvider;
	private bkv<OnboardingMethodicsView> onboardingMethodicsViewInjector;
	private buk<PayWallPresenter> payWallPresenterProvider;
	private bkv<PaywallView> paywallViewInjector;
	private buk<ForeverOfferPresenter> foreverOfferPresenterProvider;
	private bkv<ForeverOfferView> foreverOfferViewInjector;
	private buk<GiftPresenter> giftPresenterProvider;
	private bkv<GiftView> giftViewInjector;
	private buk<TrainingPresenter2> trainingPresenter2Provider;
	private bkv<TrainingLayout> trainingLayoutInjector;
	private buk<ToolbarPresenter> toolbarPresenterProvider;
	private bkv<TrainingView3> trainingView3Injector;
	private buk<GiftOfferPresenter> giftOfferPresenterProvider;
	private bkv<GiftOfferView> giftOfferViewInjector;
	private bkv<AccountSyncAdapter> accountSyncAdapterInjector;
	private buk<TodayIntroPresenter> todayIntroPresenterProvider;
	private bkv<TodayIntroLayout> todayIntroLayoutInjector;
	private bkv<ShortTestView> shortTestViewInjector;
	private buk<DictionaryDataSource> dictionaryDataSource;
	private buk<RemoteStore> remoteStoreProvider;
	private bkv<TopicSyncAdapter> topicSyncAdapterInjector;
	private buk<CountdownPresenter> countdownPresenterProvider;
	private bkv<CountdownView> countdownViewInjector;
	private buk<TestPresenter> testPresenterProvider;
	private bkv<TrainingTestView> trainingTestViewInjector;
	private buk<LevelPlacementPresenter> levelPlacementPresenterProvider;
	private bkv<LevelPlacementView> levelPlacementViewInjector;
	private buk<CreateProgramPresenter> createProgramPresenterProvider;
	private bkv<CreateProgramView> createProgramViewInjector;

	/**
	 * The assert runs only when assertions are enabled. build() always passes itself, so builder
	 * is never null here.
	 */
	private DaggerAppComponent(Builder builder)  {  
	 assert builder != null;
	 initialize(builder);
	}

	/**
	 * The constructor is private, so this builder is the only way to obtain a component.
	 */
	public static Builder builder() {  
	 return new Builder();
	}

	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// Context comes first because most later providers take it, either directly or through
		// localStorage.
		this.context = bkw.c(ContextFactory.create(builder.contextHolder));
		this.sharedPreferences = bkw.c(SharedPreferencesFactory.create(builder.networkModule, context));
		this.mapperProvider = bkw.c(ObjectMapperFactory.create(builder.networkModule));
		// Not wrapped in bkw.c like its neighbours, so every get() on localStorage builds a new
		// PreferenceStore. Needs context, sharedPreferences and mapperProvider assigned above.
		this.localStorage = LocalStorageFactory.create(context, sharedPreferences, mapperProvider);
		// Also unwrapped, so each get() calls networkModule.createLauncherIcons again with the
		// current context.
		this.stringList = StringListFactory.create(builder.networkModule, context);
		this.topicsDataSource = bkw.c(TopicsDataSource_Factory.create());
		this.userDataSource = bkw.c(UserDataSource_Factory.create());
		// Takes localStorage, so it must stay below that assignment.
		this.trainingCacheProvider = bkw.c(StudyDataFactory.create(localStorage));
		this.learningProgressDataSource = bkw.c(LearningProgressDataSource_Factory.create());
		// testSessionProvider must be assigned before wordSelectorProvider, which receives it
		// along with the same six sources.
		this.testSessionProvider = bkw.c(StudyFactory.create(localStorage, stringList, topicsDataSource, userDataSource, trainingCacheProvider, learningProgressDataSource));
		this.wordSelectorProvider = bkw.c(ReviewFactory.create(localStorage, stringList, topicsDataSource, userDataSource, trainingCacheProvider, testSessionProvider, learningProgressDataSource));
		this.navigator = bkw.c(Navigator_Factory.create());
		this.ttsSpeakerProvider = bkw.c(ManagerFactory.create(context, localStorage));
		// Unwrapped, unlike ttsSpeakerProvider above it. Every trainer and word presenter below
		// receives this same factory object.
		this.wordAudioLoaderProvider = StoreFactory.create(localStorage, topicsDataSource);
		this.visitsDataSource = bkw.c(VisitsDataSource_Factory.create());
		// visitsDataSource, set just above, feeds these two analytics providers and, later,
		// learningStatisticsProvider and analyticsHubProvider.
		this.facebookAnalyticsProvider = bkw.c(ContextResourceFactory.create(context, visitsDataSource));
		this.eventTrackerProvider = bkw.c(ContextDataFactory.create(context, visitsDataSource));
		this.googleAnalyticsProvider = bkw.c(ContextPreferencesFactory.create(context, localStorage));
		this.debugEventLoggerProvider = bkw.c(ContextBoundFactory.create(context));
		this.learningStatisticsProvider = bkw.c(HomeFactory.create(topicsDataSource, userDataSource, trainingCacheProvider, learningProgressDataSource, visitsDataSource, localStorage));
		// The hub depends on all four analytics providers and on learningStatisticsProvider, so it
		// has to come after them. Most presenters below take it.
		this.analyticsHubProvider = bkw.c(MainFactory.create(context, facebookAnalyticsProvider, eventTrackerProvider, googleAnalyticsProvider, debugEventLoggerProvider, learningStatisticsProvider, visitsDataSource, userDataSource));
		// Presenters are mostly left unwrapped, and each view injector is built right after the
		// presenter it receives.
		this.studyPresenterProvider = AppFactory.create(context, wordSelectorProvider, navigator, ttsSpeakerProvider, localStorage, wordAudioLoaderProvider, analyticsHubProvider, visitsDataSource);
		this.chooseWordsViewInjector = ChooseWordsViewInjector.create(studyPresenterProvider);
		// settingsPresenterProvider is passed to six later presenter factories, so it must stay
		// above all of them.
		this.settingsPresenterProvider = bkw.c(ConfigFactory.create(stringList, userDataSource, topicsDataSource, learningProgressDataSource, localStorage, ttsSpeakerProvider, visitsDataSource, analyticsHubProvider));
		// voiceInteractorProvider also feeds accountSyncAdapterInjector further down, with no
		// presenter in between.
		this.voiceInteractorProvider = LocalStoreFactory.create(context, userDataSource, topicsDataSource, learningProgressDataSource, localStorage);
		this.settingsPresenter2Provider = SettingsPresenter2Factory.create(settingsPresenterProvider, voiceInteractorProvider);
		this.levelsThemesViewInjector = LevelsThemesViewInjector.create(settingsPresenter2Provider);
		this.validator = bkw.c(Validator_Factory.create());
		// MembersInjectors.noOp() gives the built presenter an injector that does nothing, so only
		// its constructor arguments are supplied. The same holds for the other noOp calls below.
		this.spellingPresenterProvider = SettingsFactory.create(MembersInjectors.noOp(), localStorage, userDataSource, validator, ttsSpeakerProvider, trainingCacheProvider, wordAudioLoaderProvider);
		this.trainingViewInjector = PanelInjector.create(spellingPresenterProvider);
		this.readAlongSpellingPresenterProvider = ReadAlongSpellingPresenterFactory.create(MembersInjectors.noOp(), localStorage, userDataSource, validator, ttsSpeakerProvider, trainingCacheProvider, wordAudioLoaderProvider);
		this.trainingView2Injector = TrainingView2Injector.create(readAlongSpellingPresenterProvider);
		// The HTTP chain runs client, then api, then remoteDataSource. All of them share
		// builder.networkModule and mapperProvider with the providers above.
		this.httpClientProvider = bkw.c(HttpClientFactory.create(builder.networkModule, context));
		this.apiProvider = bkw.c(ApiFactory.create(builder.networkModule, mapperProvider, httpClientProvider));
		// remoteDataSource stays unwrapped. billingManagerProvider and remoteStoreProvider each
		// receive this same factory object.
		this.remoteDataSource = RemoteDataSource_Factory.create(mapperProvider, localStorage, apiProvider);
		// Needs remoteDataSource and analyticsHubProvider already set. Seven later presenter
		// factories take billingManagerProvider.
		this.billingManagerProvider = bkw.c(ApiStoreFactory.create(context, remoteDataSource, localStorage, mapperProvider, analyticsHubProvider));
		this.subscriptionPresenter2Provider = SubscriptionPresenter2Factory.create(settingsPresenterProvider, billingManagerProvider, navigator, analyticsHubProvider, ttsSpeakerProvider);
		this.subscriptionSettingsViewInjector = SubscriptionSettingsViewInjector.create(subscriptionPresenter2Provider);
		this.wordsCountPresenterProvider = WordsCountPresenterFactory.create(settingsPresenterProvider);
		this.wordsPerDayViewInjector = WordsPerDayViewInjector.create(wordsCountPresenterProvider);
		this.learningSettingsProvider = bkw.c(PreferenceStoreFactory.create(localStorage));
		this.stepNavigatorProvider = bkw.c(SettingsFactory2.create(localStorage));
		// dashboardPresenterProvider must precede the nine presenter factories below that take it,
		// starting with feedPresenterProvider.
		this.dashboardPresenterProvider = RepositoryFactory.create(context, stringList, userDataSource, topicsDataSource, learningProgressDataSource, localStorage, analyticsHubProvider);
		this.feedPresenterProvider = bkw.c(FeedPresenterFactory.create(navigator, learningSettingsProvider, stepNavigatorProvider, visitsDataSource, learningProgressDataSource, billingManagerProvider, trainingCacheProvider, dashboardPresenterProvider, analyticsHubProvider));
		// The MainActivity injector takes two providers: the feed presenter and
		// ttsSpeakerProvider.
		this.mainActivityInjector = MainActivityMembersInjector.create(feedPresenterProvider, ttsSpeakerProvider);
		this.trainingPresenterProvider = TrainingPresenterFactory.create(MembersInjectors.noOp(), trainingCacheProvider, topicsDataSource, ttsSpeakerProvider, validator, wordAudioLoaderProvider);
		this.choiceOfTwoViewInjector = ChoiceOfTwoViewInjector.create(trainingPresenterProvider);
		this.translationTrainingPresenterProvider = TranslationTrainingPresenterFactory.create(MembersInjectors.noOp(), trainingCacheProvider, topicsDataSource, ttsSpeakerProvider, validator, wordAudioLoaderProvider);
		this.trainingLayoutFullInjector = TrainingLayoutFullInjector.create(translationTrainingPresenterProvider);
		this.wordListPresenterProvider = WordListPresenterFactory.create(settingsPresenterProvider, ttsSpeakerProvider, wordAudioLoaderProvider, analyticsHubProvider);
		this.wordListLayoutInjector = WordListLayoutInjector.create(wordListPresenterProvider);
		this.dictationPresenterProvider = DictationPresenterFactory.create(MembersInjectors.noOp(), localStorage, userDataSource, validator, ttsSpeakerProvider, trainingCacheProvider, wordAudioLoaderProvider);
		this.trainingView4Injector = TrainingView4Injector.create(dictationPresenterProvider);
		this.wordAudioPresenterProvider = WordAudioPresenterFactory.create(learningProgressDataSource, ttsSpeakerProvider, stepNavigatorProvider, wordAudioLoaderProvider);
		this.howItWorksActivityInjector = HowItWorksActivityInjector.create(wordAudioPresenterProvider);
		this.feedPresenter2Provider = FeedPresenter2Factory.create(learningStatisticsProvider, navigator, stepNavigatorProvider, analyticsHubProvider);
		this.feedViewInjector = FeedViewInjector.create(feedPresenter2Provider);
		this.onboardingPresenterProvider = OnboardingPresenterFactory.create(dashboardPresenterProvider, testSessionProvider, stepNavigatorProvider, billingManagerProvider, navigator, analyticsHubProvider);
		this.onboardingPanelInjector = OnboardingPanelInjector.create(onboardingPresenterProvider);
		this.onboardingPresenter2Provider = OnboardingPresenter2Factory.create(dashboardPresenterProvider);
		this.nativeLanguageViewInjector = NativeLanguageViewInjector.create(onboardingPresenter2Provider);
		this.levelPresenterProvider = LevelPresenterFactory.create(stringList, dashboardPresenterProvider);
		this.levelSelectViewInjector = LevelSelectViewInjector.create(levelPresenterProvider);
		this.learningInfoPresenterProvider = LearningInfoPresenterFactory.create(dashboardPresenterProvider);
		this.interestSelectViewInjector = InterestSelectViewInjector.create(learningInfoPresenterProvider);
		this.wordTipsPresenterProvider = WordTipsPresenterFactory.create(dashboardPresenterProvider);
		this.wordTipsAnimationViewInjector = WordTipsAnimationViewInjector.create(wordTipsPresenterProvider);
		this.interestStatePresenterProvider = InterestStatePresenterFactory.create(dashboardPresenterProvider);
		this.onboardingMethodicsViewInjector = OnboardingMethodicsViewInjector.create(interestStatePresenterProvider);
		this.payWallPresenterProvider = PayWallPresenterFactory.create(billingManagerProvider, analyticsHubProvider, visitsDataSource);
		this.paywallViewInjector = PaywallViewInjector.create(payWallPresenterProvider);
		this.foreverOfferPresenterProvider = ForeverOfferPresenterFactory.create(billingManagerProvider);
		this.foreverOfferViewInjector = ForeverOfferViewInjector.create(foreverOfferPresenterProvider);
		this.giftPresenterProvider = GiftPresenterFactory.create(billingManagerProvider, mapperProvider, analyticsHubProvider);
		this.giftViewInjector = GiftViewInjector.create(giftPresenterProvider);
		this.trainingPresenter2Provider = TrainingPresenter2Factory.create(MembersInjectors.noOp(), trainingCacheProvider, topicsDataSource, ttsSpeakerProvider, validator, wordAudioLoaderProvider);
		this.trainingLayoutInjector = TrainingLayoutInjector.create(trainingPresenter2Provider);
		this.toolbarPresenterProvider = ToolbarFactory.create(MembersInjectors.noOp(), localStorage, userDataSource, validator, ttsSpeakerProvider, trainingCacheProvider, wordAudioLoaderProvider);
		this.trainingView3Injector = ToolbarInjector.create(toolbarPresenterProvider);
		this.giftOfferPresenterProvider = GiftOfferPresenterFactory.create(billingManagerProvider, visitsDataSource, analyticsHubProvider);
		this.giftOfferViewInjector = GiftOfferViewInjector.create(giftOfferPresenterProvider);
		// accountSyncAdapterInjector works on voiceInteractorProvider directly, with no presenter
		// between them.
		this.accountSyncAdapterInjector = ItemInjector.create(voiceInteractorProvider);
		this.todayIntroPresenterProvider = TodayIntroPresenterFactory.create(analyticsHubProvider, visitsDataSource, localStorage);
		this.todayIntroLayoutInjector = TodayIntroLayoutInjector.create(todayIntroPresenterProvider);
		// shortTestViewInjector is given localStorage directly, with no presenter.
		this.shortTestViewInjector = ShortTestViewInjector.create(localStorage);
		// dictionaryDataSource can be assigned this late because remoteStoreProvider, on the next
		// line, is its only user here.
		this.dictionaryDataSource = bkw.c(DictionaryDataSource_Factory.create());
		this.remoteStoreProvider = RemoteStoreFactory.create(context, userDataSource, topicsDataSource, learningProgressDataSource, localStorage, remoteDataSource, dictionaryDataSource);
		this.topicSyncAdapterInjector = TaskInjector.create(remoteStoreProvider);
		this.countdownPresenterProvider = CountdownPresenterFactory.create(navigator, stepNavigatorProvider, testSessionProvider, analyticsHubProvider);
		// The countdown and create-program view injectors take navigator as well as their
		// presenter.
		this.countdownViewInjector = CountdownViewInjector.create(navigator, countdownPresenterProvider);
		// The test presenter takes the usual trainer sources plus testSessionProvider and
		// navigator.
		this.testPresenterProvider = TestPresenterFactory.create(MembersInjectors.noOp(), trainingCacheProvider, topicsDataSource, ttsSpeakerProvider, validator, wordAudioLoaderProvider, testSessionProvider, navigator);
		this.trainingTestViewInjector = TrainingTestViewInjector.create(testPresenterProvider);
		this.levelPlacementPresenterProvider = LevelPlacementPresenterFactory.create(trainingCacheProvider, topicsDataSource, testSessionProvider, dashboardPresenterProvider, settingsPresenterProvider, navigator, analyticsHubProvider);
		this.levelPlacementViewInjector = LevelPlacementViewInjector.create(levelPlacementPresenterProvider);
		this.createProgramPresenterProvider = CreateProgramPresenterFactory.create(trainingCacheProvider, topicsDataSource, testSessionProvider, settingsPresenterProvider, dashboardPresenterProvider, navigator, stepNavigatorProvider);
		this.createProgramViewInjector = CreateProgramViewInjector.create(navigator, createProgramPresenterProvider);
	}

	/**
	 * Overloads are chosen by the argument's declared type at compile time. A subclass passed as
	 * its parent type therefore gets the parent's injector.
	 */
	@Override public void inject(ChooseWordsView chooseWordsView) {  
	 chooseWordsViewInjector.al(chooseWordsView);
	}

	@Override public void inject(LevelsThemesView levelsThemesView) {  
	 levelsThemesViewInjector.al(levelsThemesView);
	}

	@Override public void inject(TrainingView trainingView) {  
	 trainingViewInjector.al(trainingView);
	}

	@Override public void inject(TrainingView2 trainingView2) {  
	 trainingView2Injector.al(trainingView2);
	}

	@Override public void inject(SubscriptionSettingsView subscriptionSettingsView) {  
	 subscriptionSettingsViewInjector.al(subscriptionSettingsView);
	}

	@Override public void inject(WordsPerDayView wordsPerDayView) {  
	 wordsPerDayViewInjector.al(wordsPerDayView);
	}

	@Override public void inject(MainActivity activity) {  
	 mainActivityInjector.al(activity);
	}

	@Override public void inject(ChoiceOfTwoView choiceOfTwoView) {  
	 choiceOfTwoViewInjector.al(choiceOfTwoView);
	}

	@Override public void inject(TrainingLayoutFull trainingLayoutFull) {  
	 trainingLayoutFullInjector.al(trainingLayoutFull);
	}

	@Override public void inject(WordListLayout wordListLayout) {  
	 wordListLayoutInjector.al(wordListLayout);
	}

	@Override public void inject(TrainingView4 trainingView4) {  
	 trainingView4Injector.al(trainingView4);
	}

	@Override public void inject(HowItWorksActivity activity) {  
	 howItWorksActivityInjector.al(activity);
	}

	@Override public void inject(FeedView feedView) {  
	 feedViewInjector.al(feedView);
	}

	@Override public void inject(OnboardingPanel onboardingPanel) {  
	 onboardingPanelInjector.al(onboardingPanel);
	}

	@Override public void inject(NativeLanguageView nativeLanguageView) {  
	 nativeLanguageViewInjector.al(nativeLanguageView);
	}

	@Override public void inject(LevelSelectView levelSelectView) {  
	 levelSelectViewInjector.al(levelSelectView);
	}

	@Override public void inject(InterestSelectView interestSelectView) {  
	 interestSelectViewInjector.al(interestSelectView);
	}

	@Override public void inject(WordTipsAnimationView wordTipsAnimationView) {  
	 wordTipsAnimationViewInjector.al(wordTipsAnimationView);
	}

	@Override public void inject(OnboardingMethodicsView onboardingMethodicsView) {  
	 onboardingMethodicsViewInjector.al(onboardingMethodicsView);
	}

	@Override public void inject(PaywallView paywallView) {  
	 paywallViewInjector.al(paywallView);
	}

	@Override public void inject(ForeverOfferView foreverOfferView) {  
	 foreverOfferViewInjector.al(foreverOfferView);
	}

	@Override public void inject(GiftView giftView) {  
	 giftViewInjector.al(giftView);
	}

	@Override public void inject(TrainingLayout trainingLayout) {  
	 trainingLayoutInjector.al(trainingLayout);
	}

	@Override public void inject(TrainingView3 trainingView3) {  
	 trainingView3Injector.al(trainingView3);
	}

	@Override public void inject(GiftOfferView giftOfferView) {  
	 giftOfferViewInjector.al(giftOfferView);
	}

	@Override public void inject(AccountSyncAdapter accountSyncAdapter) {  
	 accountSyncAdapterInjector.al(accountSyncAdapter);
	}

	@Override public void inject(TodayIntroLayout todayIntroLayout) {  
	 todayIntroLayoutInjector.al(todayIntroLayout);
	}

	@Override public void inject(ShortTestView shortTestView) {  
	 shortTestViewInjector.al(shortTestView);
	}

	@Override public void inject(TopicSyncAdapter topicSyncAdapter) {  
	 topicSyncAdapterInjector.al(topicSyncAdapter);
	}

	@Override public void inject(CountdownView countdownView) {  
	 countdownViewInjector.al(countdownView);
	}

	@Override public void inject(TrainingTestView trainingTestView) {  
	 trainingTestViewInjector.al(trainingTestView);
	}

	@Override public void inject(LevelPlacementView levelPlacementView) {  
	 levelPlacementViewInjector.al(levelPlacementView);
	}

	@Override public void inject(CreateProgramView createProgramView) {  
	 createProgramViewInjector.al(createProgramView);
	}

	/**
	 * Holds the two inputs that initialize reads. Nothing from the builder is read again after
	 * construction.
	 */
	public static final class Builder {
		private NetworkModule networkModule;
		private ContextHolder contextHolder;

		private Builder()  {
		}

		/**
		 * ContextHolder is required. NetworkModule falls back to a new default instance.
		 */
		public Injector build() {  
		 if (contextHolder == null) {    
		 throw new IllegalStateException(ContextHolder.class.getCanonicalName() + " must be set");   
		}   
		// The default is stored on the builder itself, so a second build() from the same builder
		// reuses this NetworkModule.
		if (networkModule == null) {    
		 this.networkModule = new NetworkModule();   
		}   
		// initialize reads both fields during construction. Calling a setter afterwards affects
		// only later builds.
		return new DaggerAppComponent(this);
		}

		/**
		 * Calling this again replaces the stored holder. It returns this builder so calls can be
		 * chained.
		 */
		public Builder appModule(ContextHolder contextHolder) {  
		 this.contextHolder = bky.ae(contextHolder);
		 return this; 
		}

		/**
		 * Calling this again replaces the stored module. Omitting it leaves build() to create a
		 * default.
		 */
		public Builder preferencesModule(NetworkModule networkModule) {  
		 this.networkModule = bky.ae(networkModule);
		 return this; 
		}
	}
}
