/*
 * Runs one sign-in round trip. onCreate checks the intent action and the parcelled configuration,
 * then launches a sign-in Intent for a result. onActivityResult saves the returned account to
 * Storage and starts a loader, and when the loader finishes the saved result is passed back to the
 * caller and the activity finishes. A static flag shared by every instance in the process rejects
 * a second start while a flow runs, and the error, invalid-input and loader paths clear it. The
 * pending result is kept across recreation, so a recreated activity restarts the loader instead of
 * launching again.
 */
package com.gg.android.gms.auth.api.signin.internal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.gg.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.gg.android.gms.common.api.Status;

import support.AuthSignInLoader;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import support.LoaderUtils;

@KeepName
public class SignInHubActivity extends FragmentActivity {
    // Set while a sign-in flow is running, so that a second start is rejected
    private static boolean signInInProgress = false;
    private SignInConfiguration configuration;
    /**
     * Set only when startActivityForResult throws, so that onActivityResult ignores anything
     * delivered to the already finished activity.
     */
    private boolean launchFailed = false;
    /**
     * True once a sign-in result has arrived and the loader has been started; saved in
     * onSaveInstanceState so that recreation resumes at that stage.
     */
    private boolean signingIn;
    /**
     * Result code and Intent handed back to the caller in onLoadFinished.
     */
    private int signInResultCode;
    private Intent signInResultData;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        // NO_IMPL is handled before the shared flag is checked or set; a recreated activity
        // (savedInstanceState set) goes on with the flow that set the flag.
        if ("com.gg.android.gms.auth.NO_IMPL".equals(action)) {
            finishWithError(12500);
        } else if (signInInProgress && savedInstanceState == null) {
            // Result code 0 is Activity.RESULT_CANCELED; finishWithError then sets it again with a
            // Status extra attached.
            setResult(0);
            finishWithError(12502);
        } else {
            signInInProgress = true;
            if (action.equals("com.gg.android.gms.auth.GOOGLE_SIGN_IN") || action.equals("com.gg.android.gms.auth.APPAUTH_SIGN_IN")) {
                // The configuration is a Parcelable stored in a Bundle extra, with both the extra
                // and the entry under the key "config"; a missing entry gives null and is handled
                // next.
                this.configuration = (SignInConfiguration) intent.getBundleExtra("config").getParcelable("config");
                if (this.configuration == null) {
                    Log.e("AuthSignInClient", "Activity started with invalid configuration.");
                    setResult(0);
                    finish();
                    signInInProgress = false;
                } else if (savedInstanceState == null) {
                    Intent signInIntent = new Intent(action);
                    // GOOGLE_SIGN_IN is sent to the "com.gg.android.gms" package and
                    // APPAUTH_SIGN_IN to this app's own package; the incoming action is reused on
                    // the outgoing Intent.
                    if (action.equals("com.gg.android.gms.auth.GOOGLE_SIGN_IN")) {
                        signInIntent.setPackage("com.gg.android.gms");
                    } else {
                        signInIntent.setPackage(getPackageName());
                    }
                    signInIntent.putExtra("config", this.configuration);
                    try {
                        // Request code 40962 is the only one onActivityResult acts on; results
                        // with any other code are ignored there.
                        startActivityForResult(signInIntent, 40962);
                    } catch (ActivityNotFoundException e) {
                        this.launchFailed = true;
                        Log.w("AuthSignInClient", "Could not launch sign in Intent. Google Play Service is probably being updated...");
                        finishWithError(CommonStatusCodes.API_NOT_CONNECTED);
                    }
                } else {
                    // These keys match the ones written in onSaveInstanceState.
                    this.signingIn = savedInstanceState.getBoolean("signingInGoogleApiClients");
                    if (this.signingIn) {
                        this.signInResultCode = savedInstanceState.getInt("signInResultCode");
                        this.signInResultData = (Intent) savedInstanceState.getParcelable("signInResultData");
                        startSignInLoader();
                        return;
                    }
                }
            } else {
                String valueOf = String.valueOf(intent.getAction());
                Log.e("AuthSignInClient", valueOf.length() != 0 ? "Unknown action: ".concat(valueOf) : new String("Unknown action: "));
                finish();
                signInInProgress = false;
            }
        }
    }

    /**
     * Wraps the code in a Status under the "googleSignInStatus" extra, sets a cancelled result
     * carrying it, finishes, and clears the shared flag so that a new flow can start.
     */
    private final void finishWithError(int statusCode) {
        Status status = new Status(statusCode);
        Intent data = new Intent();
        data.putExtra("googleSignInStatus", status);
        setResult(0, data);
        finish();
        signInInProgress = false;
    }

    /**
     * A result whose SignInAccount holds a GoogleSignInAccount is saved and passed on. A result
     * that has only "errorCode" finishes with that code. A null Intent, or one with neither extra,
     * finishes with code 8, the same code as Status.INTERNAL_ERROR.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (!this.launchFailed) {
            // Sets a cancelled default first, so a path that sets no other result leaves the
            // caller with result code 0.
            setResult(0);
            switch (requestCode) {
                case 40962:
                    if (intent != null) {
                        SignInAccount signInAccount = (SignInAccount) intent.getParcelableExtra("signInAccount");
                        if (signInAccount != null && signInAccount.getGoogleSignInAccount() != null) {
                            GoogleSignInAccount account = signInAccount.getGoogleSignInAccount();
                            // The account is saved with the options from the configuration read in
                            // onCreate, before the result is passed back.
                            Storage.getInstance(this).saveDefaultGoogleSignInAccount(account, this.configuration.getSignInOptions());
                            // Renames the extra from "signInAccount" to "googleSignInAccount" in
                            // the same Intent, which then becomes the result data.
                            intent.removeExtra("signInAccount");
                            intent.putExtra("googleSignInAccount", account);
                            this.signingIn = true;
                            this.signInResultCode = responseCode;
                            this.signInResultData = intent;
                            startSignInLoader();
                            return;
                        } else if (intent.hasExtra("errorCode")) {
                            finishWithError(intent.getIntExtra("errorCode", 8));
                            return;
                        }
                    }
                    finishWithError(8);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only when a result is waiting are its code and data saved; onCreate reads back the same
     * three keys.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("signingInGoogleApiClients", this.signingIn);
        if (this.signingIn) {
            outState.putInt("signInResultCode", this.signInResultCode);
            outState.putParcelable("signInResultData", this.signInResultData);
        }
    }

    /**
     * initLoader reuses a loader already registered under id 0 instead of creating a new one, so a
     * recreated activity reattaches to it; the flag is cleared because the launched flow has
     * returned.
     */
    private final void startSignInLoader() {
        getSupportLoaderManager().initLoader(0, null, new SignInLoaderCallbacks());
        signInInProgress = false;
    }

    /**
     * Reports the event as handled without filling in any text.
     */
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    /**
     * hubActivity is the enclosing activity; the callbacks read its result fields and ignore the
     * data the loader delivers.
     */
    final class SignInLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        private SignInHubActivity hubActivity = SignInHubActivity.this;

        private SignInLoaderCallbacks() {
        }

        @Override
        public final void onLoadFinished(Loader loader, Object obj) {
            this.hubActivity.setResult(SignInHubActivity.this.signInResultCode, SignInHubActivity.this.signInResultData);
            this.hubActivity.finish();
        }

        @Override
        public final void onLoaderReset(Loader loader) {
        }

        @Override
        public final Loader<Void> onCreateLoader(int i, Bundle bundle) {
            // The loader runs on the executor supplied by LoaderUtils.
            return new AuthSignInLoader(this.hubActivity, LoaderUtils.getExecutor());
        }
    }
}
