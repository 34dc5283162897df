package app.training;

import android.content.Context;

public final class HttpClientFactory implements bkx<HttpClient> {
	private final NetworkModule networkModule;
	private final buk<Context> contextProvider;

	public HttpClientFactory(NetworkModule networkModule, buk<Context> contextProvider)  {  
	 assert networkModule != null;
	 this.networkModule = networkModule;  
	 assert contextProvider != null;
	 this.contextProvider = contextProvider;  
	}

	public HttpClient provideHttpClient() {  
	 return bky.g(networkModule.createHttpClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static bkx<HttpClient> create(NetworkModule networkModule, buk<Context> contextProvider) {  
	 return new HttpClientFactory(networkModule, contextProvider); 
	}

	@Override public HttpClient get() {  
	 return provideHttpClient(); 
	}
}
