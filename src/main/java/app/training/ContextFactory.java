/*
 * Supplies the app Context for injection by reading it from a ContextHolder each time get() is
 * called, and refuses to hand out null.
 */
package app.training;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextFactory implements Factory<Context> {
	private final ContextHolder holder;

	public ContextFactory(ContextHolder contextHolder)  {  
	 assert contextHolder != null;
	 this.holder = contextHolder;  
	}

	public Context provideContext() {  
	 // If getContext returns null, this throws NullPointerException with the message below.
	 return Preconditions.checkNotNull(holder.getContext(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<Context> create(ContextHolder contextHolder) {  
	 return new ContextFactory(contextHolder); 
	}

	@Override public Context get() {  
	 return provideContext(); 
	}
}
