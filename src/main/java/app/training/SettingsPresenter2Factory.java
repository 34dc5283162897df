package app.training;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsPresenter2Factory implements Factory<SettingsPresenter2> {
  private final Provider<SettingsPresenter> interactorProvider;
  private final Provider<VoiceInteractor> syncAdapterCaseProvider;

  public SettingsPresenter2Factory(
      Provider<SettingsPresenter> interactorProvider,
      Provider<VoiceInteractor> syncAdapterCaseProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert syncAdapterCaseProvider != null;
    this.syncAdapterCaseProvider = syncAdapterCaseProvider;
  }

  @Override
  public SettingsPresenter2 get() {
    return new SettingsPresenter2(
            interactorProvider.get(),
            syncAdapterCaseProvider.get());
  }

  public static Factory<SettingsPresenter2> create(
      Provider<SettingsPresenter> interactorProvider,
      Provider<VoiceInteractor> syncAdapterCaseProvider) {
    return new SettingsPresenter2Factory(interactorProvider, syncAdapterCaseProvider);
  }
}
