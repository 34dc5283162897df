package app.training;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ToolbarInjector implements MembersInjector {
    private final Provider<ConstructWordPresenter> toolbarProvider;

    @Override
    public void injectMembers(Object instance) {
        // Throws ClassCastException for anything that is not a TrainingView3.
        this.inject((TrainingView3) instance);
    }

    public ToolbarInjector(Provider<ConstructWordPresenter> toolbarProvider) {
        assert toolbarProvider != null;
        this.toolbarProvider = toolbarProvider;
    }

    public static MembersInjector<TrainingView3> create(Provider<ConstructWordPresenter> toolbarProvider) {
        return new ToolbarInjector(toolbarProvider);
    }

    /**
     * Null is rejected explicitly. Each call asks the provider again, so the presenter instance
     * depends on its binding.
     */
    public void inject(TrainingView3 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = toolbarProvider.get();
        }
    }
}
