package app.training;

/** A callback function (aka listener) to be invoked when a certain action has completed. */
public interface Callback {

  /** Called when the action completes. */
  void onComplete();
}
