/*
 * Dagger factory that builds PreferenceStore from three providers. get() delegates to
 * createStorage, which asks the Context, SharedPreferences and ObjectMapper providers at call time
 * and passes their results to the constructor in that order. The static create wraps the providers
 * and returns the factory as a plain Factory.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
	private final Provider<Context> contextProvider;
	private final Provider<SharedPreferences> sharedPreferencesProvider;
	private final Provider<ObjectMapper> mapperProvider;

	public PreferenceStoreFactory(Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ObjectMapper> mapperProvider)  {  
	 // These asserts run only with assertions enabled. Otherwise a null provider fails with a
	 // NullPointerException at the first get().
	 assert contextProvider != null;
	 this.contextProvider = contextProvider;  
	 assert sharedPreferencesProvider != null;
	 this.sharedPreferencesProvider = sharedPreferencesProvider;  
	 assert mapperProvider != null;
	 this.mapperProvider = mapperProvider;  
	}

	/**
	 * Builds a new PreferenceStore on every call, fetching context, preferences and mapper from
	 * their providers each time. DaggerAppComponent stores this factory unwrapped, so each get()
	 * there yields a separate instance.
	 */
	public PreferenceStore createStorage() {  
	 return new PreferenceStore(contextProvider.get(), sharedPreferencesProvider.get(), mapperProvider.get()); 
	}

	public static Factory<PreferenceStore> create(Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ObjectMapper> mapperProvider) {  
	 return new PreferenceStoreFactory(contextProvider, sharedPreferencesProvider, mapperProvider); 
	}

	/**
	 * A thin alias, so the Factory contract and createStorage always build the same way.
	 */
	@Override public PreferenceStore get() {  
	 return createStorage(); 
	}
}
