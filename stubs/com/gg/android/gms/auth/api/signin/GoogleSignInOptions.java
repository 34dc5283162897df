// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package com.gg.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries no fields here; it travels through intents as an empty parcel. */
public class GoogleSignInOptions implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new Parcelable.Creator<GoogleSignInOptions>() {
        public GoogleSignInOptions createFromParcel(Parcel in) {
            return new GoogleSignInOptions();
        }

        public GoogleSignInOptions[] newArray(int size) {
            return new GoogleSignInOptions[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }
}
