package app.training;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ChooseWordsViewMembersInjector implements MembersInjector<ChooseWordsView> {
  private final Provider<StudyPresenter> appProvider;

  public ChooseWordsViewMembersInjector(
      Provider<StudyPresenter> appProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public void injectMembers(ChooseWordsView instance) {
    // This null check always runs, unlike the constructor's assert.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection sets presenter to whatever appProvider returns at that moment.
    instance.presenter = appProvider.get();
  }

  public static MembersInjector<ChooseWordsView> create(
      Provider<StudyPresenter> appProvider) {
    return new ChooseWordsViewMembersInjector(appProvider);
  }
}
