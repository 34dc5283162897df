// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.os.Bundle;

/** The lifecycle state of a host fragment: 0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed. */
public class LifecycleFragmentHost {
    int lifecycleState;
    Bundle savedState;
}
