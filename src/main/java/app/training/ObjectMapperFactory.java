package app.training;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperFactory implements bkx<ObjectMapper> {
	private final NetworkModule networkModule;

	public ObjectMapperFactory(NetworkModule networkModule)  {  
	 assert networkModule != null;
	 this.networkModule = networkModule;  
	}

	/**
	 * Asks networkModule for a mapper on each call. DaggerAppComponent wraps this factory with
	 * bkw.c before sharing it as mapperProvider.
	 */
	public ObjectMapper provideObjectMapper() {  
	 return bky.g(networkModule.createObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static bkx<ObjectMapper> create(NetworkModule networkModule) {  
	 return new ObjectMapperFactory(networkModule); 
	}

	@Override public ObjectMapper get() {  
	 return provideObjectMapper(); 
	}
}
