// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package com.gg.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Wraps the signed-in account that the sign-in screen returns. */
public class SignInAccount implements Parcelable {
    public static final Parcelable.Creator<SignInAccount> CREATOR = new Parcelable.Creator<SignInAccount>() {
        public SignInAccount createFromParcel(Parcel in) {
            return new SignInAccount(in.readParcelable(GoogleSignInAccount.class.getClassLoader()));
        }

        public SignInAccount[] newArray(int size) {
            return new SignInAccount[size];
        }
    };

    private final GoogleSignInAccount account;

    public SignInAccount(GoogleSignInAccount account) {
        this.account = account;
    }

    public GoogleSignInAccount getGoogleSignInAccount() {
        return account;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, flags);
    }
}
