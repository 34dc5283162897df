/*
 * Exposes NetworkModule.createLanguageLevels as an injectable List<String> source. get() goes
 * through provideStringList, which passes the current Context to the module and rejects a null
 * result with a NullPointerException carrying the given message. The module is held directly
 * rather than through a provider.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import java.util.List;

public final class LanguageLevelsFactory implements Factory<List<String>> {
	private final NetworkModule networkModule;
	private final Provider<Context> contextProvider;

	public LanguageLevelsFactory(NetworkModule networkModule, Provider<Context> contextProvider)  {  
	 // These asserts guard the arguments only when assertions are enabled.
	 assert networkModule != null;
	 this.networkModule = networkModule;  
	 assert contextProvider != null;
	 this.contextProvider = contextProvider;  
	}

	/**
	 * Each get() calls createLanguageLevels anew with the current context. DaggerAppComponent keeps
	 * this factory unwrapped, so no list is held between calls.
	 */
	public List<String> provideStringList() {  
	 return Preconditions.checkNotNull(networkModule.createLanguageLevels(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<List<String>> create(NetworkModule networkModule, Provider<Context> contextProvider) {  
	 return new LanguageLevelsFactory(networkModule, contextProvider); 
	}

	@Override public List<String> get() {  
	 return provideStringList(); 
	}
}
