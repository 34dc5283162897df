/*
 * Assigns a HowItWorksPresenter from the provider to the presenter field of a HowItWorksActivity,
 * calling the provider once per injection. create() is the static way to build this injector.
 */
package app.training;

import com.eldanix.study.vocabulary.presentation.feed.problem_words.how_it_works.HowItWorksActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HowItWorksActivityInjector implements MembersInjector<HowItWorksActivity> {
  private final Provider<HowItWorksPresenter> presenterProvider;

  public HowItWorksActivityInjector(
      Provider<HowItWorksPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HowItWorksActivity instance) {
    // A null activity fails here with NullPointerException instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<HowItWorksActivity> create(
      Provider<HowItWorksPresenter> presenterProvider) {
    return new HowItWorksActivityInjector(presenterProvider);
  }
}
