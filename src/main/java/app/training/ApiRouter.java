/*
 * Routes each ApiCall to one of two ApiClient instances, one built for the GMS module and one for
 * the local fallback module. The public constructor reads both module versions, builds the GMS
 * client when that version is nonzero, keeps a FallbackApiFactory when the fallback version is
 * nonzero, and then installs a ThresholdFallbackPolicy. execute and enqueue both go through
 * selectClient, which asks the policy and returns the chosen client.
 */
package app.training;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.tasks.Task;

import java.util.Map;

import lombok.SneakyThrows;

public class ApiRouter<O extends ApiOptions> {

  private static Logger logger = new Logger("BiChannelGoogleApi", "FirebaseAuth: ");

  private ApiClient<O> fallbackClient;
  private O options;
  private FallbackApiFactory fallbackFactory;
  private Integer gmsModuleVersion;
  private Integer fallbackModuleVersion;
  private ApiClient<O> gmsClient;
  private FallbackPolicy fallbackPolicy;
  @SneakyThrows
  private ApiRouter(
      Context context,
      ApiSpec<O> spec,
      O options,
      ExceptionConverter clientSettings){
    this.options = options;
    // The checks below treat only a version of 0 as a missing module.
    this.gmsModuleVersion = DynamiteModule.getRemoteVersion(context, "com.gg.android.gms.firebase_auth");
    this.fallbackModuleVersion = DynamiteModule.getLocalVersion(context, "com.gg.firebase.auth");
    if(gmsModuleVersion != 0){
      // useFallback is set on the clone, not on options, which selectClient clones again for the
      // fallback client.
      ApiOptions gmsOptionsCopy = (ApiOptions) this.options.clone();
      gmsOptionsCopy.useFallback = false;
      this.gmsClient = new ApiClientImpl<>(context, spec, (O) gmsOptionsCopy, clientSettings);
    } else {
      logger.i("No Gms module; NOT initializing GMS implementation");
      this.gmsClient = null;
    }
    if (fallbackModuleVersion != 0) {
      // Only the factory is kept here; the fallback client itself is built in selectClient on the
      // first call routed to it.
      this.fallbackFactory = new FallbackApiFactory(this, context, spec, clientSettings);
    } else {
      logger.i("No Fallback module; NOT setting up for lazy initialization");
    }
  }

  public ApiRouter(
      Context context,
      ApiSpec<O> spec,
      O options,
      ExceptionConverter clientSettings,
      int defaultFallbackThreshold,
      int defaultFallbackVersion,
      Map<String, Integer> map){
    this(context, spec, options, clientSettings);
    // fallbackPolicy is set only here, and selectClient needs it. With no GMS module the policy
    // sends every call to the fallback, so the null gmsClient is returned only when there is no
    // fallback module either.
    fallbackPolicy = new ThresholdFallbackPolicy(defaultFallbackThreshold, defaultFallbackVersion, map, gmsModuleVersion != 0);
  }

  // The fallback client is created lazily on first use.
  @SneakyThrows
  private final ApiClient selectClient(ApiCall apiCall){
    ApiClient client;
    if (fallbackPolicy.shouldUseFallback(apiCall)){
      logger.d("getGoogleApiForMethod() returned Fallback");
      if (fallbackClient == null){
        if(fallbackFactory != null){
          FallbackApiFactory localApiFactory = fallbackFactory;
          // Same pattern as the constructor: clone options and mark the clone useFallback true
          // before building the client.
          ApiOptions apiOptions = (ApiOptions) options.clone();
          apiOptions.useFallback = true;
          // The result is cached in fallbackClient, so later fallback calls reuse it; with a null
          // factory fallbackClient stays null.
          fallbackClient = localApiFactory.createClient(apiOptions);
        }
      }
      // Without a fallback module the call stays on the GMS client.
      client = fallbackClient != null ? fallbackClient : gmsClient;
    } else {
      logger.d("getGoogleApiForMethod() returned Gms");
      client = gmsClient;
    }
    return client;
  }

  /**
   * The client is picked per call, so two calls with different method names can go to different
   * clients.
   */
  public final <TResult, A extends ApiSpec.ApiRequest> Task<TResult> execute(ApiCall<A, TResult> apiCall){
    return selectClient(apiCall).execute(apiCall);
  }

  /**
   * Same routing as execute, but the chosen client enqueues the call.
   */
  public final <TResult, A extends ApiSpec.ApiRequest> Task<TResult> enqueue(ApiCall<A, TResult> apiCall){
    return selectClient(apiCall).enqueue(apiCall);
  }
}
