package app.training;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

/**
 * A key for the internal storage of clients, based on the combination of an API and the options
 * that are passed to that API.
 */
public final class ApiKey<O extends ApiSpec.ApiOptionsBase> {

  private final ApiSpec<O> api;
  private final O options;
  private final boolean hasNoOptions;
  private final int hash;

  private ApiKey(ApiSpec<O> api) {
    this.hasNoOptions = true;
    this.api = api;
    this.options = null;
    // A key without options hashes by identity and equals no other key, so each forApi call yields
    // a distinct key.
    hash = System.identityHashCode(this);
  }

  private ApiKey(ApiSpec<O> api, O options) {
    this.hasNoOptions = false;
    this.api = api;
    this.options = options;
    // A key with options hashes the API and options together, consistent with equals.
    hash = Arrays.hashCode(new Object[] {this.api, this.options});
  }

  /**
   * Returns an ApiKey which identifies the given API and the given options.
   *
   * @param api The API that this key identifies.
   * @param options The options of that API.
   */
  public static <O extends ApiSpec.ApiOptionsBase> ApiKey<O> of(ApiSpec<O> api, O options) {
    return new ApiKey<O>(api, options);
  }

  /**
   * Returns an ApiKey which identifies the given API and no options.
   *
   * @param api The API that this key identifies.
   */
  public static <O extends ApiSpec.ApiOptionsBase> ApiKey<O> forApi(ApiSpec<O> api) {
    return new ApiKey<O>(api);
  }

  /**
   * Returns the name of the API identified by this instance.
   *
   * @return the name of the API.
   */
  public final String getApiName() {
    return api.getName();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof ApiKey)) {
      return false;
    } else {
      ApiKey apiKey = (ApiKey) o;
      // A key without options equals only itself, through the identity check above; keys with
      // options match on both API and options.
      return !hasNoOptions
          && !apiKey.hasNoOptions
          && Objects.equal(api, apiKey.api)
          && Objects.equal(options, apiKey.options);
    }
  }

  @Override
  public final int hashCode() {
    return hash;
  }
}
