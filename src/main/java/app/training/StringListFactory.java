package app.training;

import android.content.Context;

import java.util.List;

public final class StringListFactory implements bkx<List<String>> {
	private final NetworkModule networkModule;
	private final buk<Context> contextProvider;

	public StringListFactory(NetworkModule networkModule, buk<Context> contextProvider)  {  
	 assert networkModule != null;
	 this.networkModule = networkModule;  
	 assert contextProvider != null;
	 this.contextProvider = contextProvider;  
	}

	/**
	 * Each get() calls createLauncherIcons anew with the current context. DaggerAppComponent keeps
	 * this factory unwrapped, so no list is held between calls.
	 */
	public List<String> provideStringList() {  
	 return bky.g(networkModule.createLauncherIcons(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static bkx<List<String>> create(NetworkModule networkModule, buk<Context> contextProvider) {  
	 return new StringListFactory(networkModule, contextProvider); 
	}

	@Override public List<String> get() {  
	 return provideStringList(); 
	}
}
