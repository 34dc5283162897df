/*
 * An ApiMethod that also supplies a method name, which ThresholdFallbackPolicy looks up in its
 * version map.
 */
package app.training;

public abstract class ApiCall<A extends ApiSpec.ApiRequest, TResult> extends ApiMethod<A, TResult> {

  abstract String getMethodName();
}
