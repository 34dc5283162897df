package app.training;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class LocalStorageFactory implements bkx<PreferenceStore> {
	private final buk<Context> contextProvider;
	private final buk<SharedPreferences> sharedPreferencesProvider;
	private final buk<ObjectMapper> mapperProvider;

	public LocalStorageFactory(buk<Context> contextProvider, buk<SharedPreferences> sharedPreferencesProvider, buk<ObjectMapper> mapperProvider)  {  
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

	public static bkx<PreferenceStore> create(buk<Context> contextProvider, buk<SharedPreferences> sharedPreferencesProvider, buk<ObjectMapper> mapperProvider) {  
	 return new LocalStorageFactory(contextProvider, sharedPreferencesProvider, mapperProvider); 
	}

	@Override public PreferenceStore get() {  
	 return createStorage(); 
	}
}
