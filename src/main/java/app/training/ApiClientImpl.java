/*
 * Concrete ApiClient that hands its context, spec, options and exception converter straight to the
 * ApiClient constructor.
 */
package app.training;

import android.content.Context;

final class ApiClientImpl<O extends ApiSpec.ApiOptionsBase> extends ApiClient<O> {

  public ApiClientImpl(Context context, ApiSpec<O> apiSpec, O options, ExceptionConverter exceptionConverter){
    super(context, apiSpec, options, exceptionConverter);
  }
}
