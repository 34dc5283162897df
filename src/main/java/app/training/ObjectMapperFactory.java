package app.training;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperFactory implements Factory<ObjectMapper> {
	private final NetworkModule networkModule;

	public ObjectMapperFactory(NetworkModule networkModule)  {  
	 assert networkModule != null;
	 this.networkModule = networkModule;  
	}

	/**
	 * Asks networkModule for a mapper on each call. DaggerAppComponent wraps this factory with
	 * DoubleCheck.provider before sharing it as mapperProvider.
	 */
	public ObjectMapper provideObjectMapper() {  
	 return Preconditions.checkNotNull(networkModule.createObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ObjectMapper> create(NetworkModule networkModule) {  
	 return new ObjectMapperFactory(networkModule); 
	}

	@Override public ObjectMapper get() {  
	 return provideObjectMapper(); 
	}
}
