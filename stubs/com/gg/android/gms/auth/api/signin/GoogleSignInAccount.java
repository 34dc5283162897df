// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package com.gg.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no fields here; it travels through intents as an empty parcel. */
public class GoogleSignInAccount implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount();
        }

        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }
}
