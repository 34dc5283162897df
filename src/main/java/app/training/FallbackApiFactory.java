/*
 * Holds what is needed to build an ApiClientImpl later, so ApiRouter can create its fallback
 * client on demand with options it supplies.
 */
package app.training;

import android.content.Context;

final class FallbackApiFactory{

  private Context mContext;
  private ApiSpec apiSpec;
  private ExceptionConverter clientSettings;

  FallbackApiFactory(
      ApiRouter router,
      Context context,
      ApiSpec spec,
      ExceptionConverter clientSettings){
    this.mContext = context;
    this.apiSpec = spec;
    this.clientSettings = clientSettings;
  }

  final ApiClient createClient(ApiOptions apiOptions){
    return new ApiClientImpl<>(mContext, apiSpec, apiOptions, clientSettings);
  }
}
