/*
 * Declares three operations on an Animator: attaching a listener adapter, starting it and
 * cancelling it.
 */
package app.training;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

interface AnimationCallbacks {
  void addListener(Animator animator, AnimatorListenerAdapter animatorListenerAdapter);

  void start(Animator animator);

  void cancel(Animator animator);
}
