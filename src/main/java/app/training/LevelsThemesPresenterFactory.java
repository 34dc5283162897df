/*
 * Creates a LevelsThemesPresenter from a SettingsInteractor and a VoiceInteractor, fetching both
 * from their providers on every get() call, so each call returns a new presenter.
 */
package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LevelsThemesPresenterFactory implements Factory<LevelsThemesPresenter> {
  private final Provider<SettingsInteractor> interactorProvider;
  private final Provider<VoiceInteractor> syncAdapterCaseProvider;

  public LevelsThemesPresenterFactory(
      Provider<SettingsInteractor> interactorProvider,
      Provider<VoiceInteractor> syncAdapterCaseProvider) {
    // These asserts check only when assertions are enabled at runtime; without them a null
    // provider fails on the first get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert syncAdapterCaseProvider != null;
    this.syncAdapterCaseProvider = syncAdapterCaseProvider;
  }

  @Override
  public LevelsThemesPresenter get() {
    return new LevelsThemesPresenter(
            interactorProvider.get(),
            syncAdapterCaseProvider.get());
  }

  /**
   * A static entry point that does the same as calling the constructor.
   */
  public static Factory<LevelsThemesPresenter> create(
      Provider<SettingsInteractor> interactorProvider,
      Provider<VoiceInteractor> syncAdapterCaseProvider) {
    return new LevelsThemesPresenterFactory(interactorProvider, syncAdapterCaseProvider);
  }
}
