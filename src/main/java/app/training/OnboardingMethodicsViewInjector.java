/*
 * Injects an OnboardingMethodicsView by assigning its presenter field from the held provider, once
 * per injectMembers call.
 */
package app.training;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingMethodicsViewInjector implements MembersInjector<OnboardingMethodicsView> {
  private final Provider<OnboardingMethodicsPresenter> presenterProvider;

  public OnboardingMethodicsViewInjector(
      Provider<OnboardingMethodicsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OnboardingMethodicsView instance) {
    // The view is checked for null before the provider is asked, so a null view costs no presenter
    // and throws a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<OnboardingMethodicsView> create(
      Provider<OnboardingMethodicsPresenter> presenterProvider) {
    return new OnboardingMethodicsViewInjector(presenterProvider);
  }
}
