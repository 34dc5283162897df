/*
 * Builds an OkHttpClient on each get() by passing the current Context to
 * NetworkModule.createHttpClient. Nothing is cached here, so the component wraps this factory in
 * DoubleCheck to share one client.
 */
package app.training;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
	private final NetworkModule networkModule;
	private final Provider<Context> contextProvider;

	public HttpClientFactory(NetworkModule networkModule, Provider<Context> contextProvider)  {  
	 assert networkModule != null;
	 this.networkModule = networkModule;  
	 assert contextProvider != null;
	 this.contextProvider = contextProvider;  
	}

	public OkHttpClient provideHttpClient() {  
	 // contextProvider.get() runs on every call, and a null client from createHttpClient throws
	 // NullPointerException.
	 return Preconditions.checkNotNull(networkModule.createHttpClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<OkHttpClient> create(NetworkModule networkModule, Provider<Context> contextProvider) {  
	 return new HttpClientFactory(networkModule, contextProvider); 
	}

	@Override public OkHttpClient get() {  
	 return provideHttpClient(); 
	}
}
