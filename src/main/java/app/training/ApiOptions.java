/*
 * Options base whose clone returns copy(); ApiRouter sets useFallback on each clone before giving
 * it to a client.
 */
package app.training;

public abstract class ApiOptions implements Cloneable, ApiSpec.ApiOptionsBase {

  boolean useFallback;

  public abstract ApiOptions copy();

  @Override
  public Object clone() throws CloneNotSupportedException {
    return copy();
  }
}
