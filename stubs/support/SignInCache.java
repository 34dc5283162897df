// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package support;

import android.content.Context;

import com.gg.android.gms.auth.api.signin.GoogleSignInAccount;
import com.gg.android.gms.auth.api.signin.GoogleSignInOptions;

/** Keeps the last signed-in account and the options it was signed in with, for this process. */
public final class SignInCache {
    private static SignInCache instance;
    private GoogleSignInOptions options;
    private GoogleSignInAccount account;

    public static synchronized SignInCache getInstance(Context context) {
        if (instance == null) {
            instance = new SignInCache();
        }
        return instance;
    }

    public synchronized void saveAccount(GoogleSignInOptions options, GoogleSignInAccount account) {
        this.options = options;
        this.account = account;
    }
}
