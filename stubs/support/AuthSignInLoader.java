// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package support;

import android.content.Context;
import android.support.v4.content.Loader;

import java.util.concurrent.Executor;

/** The last step of sign-in: there are no connected clients to sign in here, so it finishes at once. */
public class AuthSignInLoader extends Loader<Void> {
    private final Executor executor;

    public AuthSignInLoader(Context context, Executor executor) {
        super(context);
        this.executor = executor;
    }

    @Override
    protected void onStartLoading() {
        deliverResult(null);
    }
}
