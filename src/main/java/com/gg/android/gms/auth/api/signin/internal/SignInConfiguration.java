/*
 * Pairs a required account name with optional GoogleSignInOptions and writes both to a Parcel in
 * SafeParcel layout, with reading done by a separate Creator. Equality and hashing both use the
 * same two fields, so configurations with equal names and equal options can stand in for each
 * other as map or set keys.
 */
package com.gg.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.HashAccumulator;
import com.google.android.gms.common.internal.ReflectedParcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import support.SignInConfigurationCreator;

public final class SignInConfiguration extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<SignInConfiguration> CREATOR = new SignInConfigurationCreator();
    private final String accountName;
    private GoogleSignInOptions signInOptions;

    public SignInConfiguration(String accountName, GoogleSignInOptions signInOptions) {
        // checkNotNull throws on a null name, so equals can call accountName.equals without a null
        // check; the options may be null.
        this.accountName = Preconditions.checkNotNull(accountName);
        this.signInOptions = signInOptions;
    }

    public final GoogleSignInOptions getSignInOptions() {
        return this.signInOptions;
    }

    public final int hashCode() {
        return new HashAccumulator().addObject(this.accountName).addObject(this.signInOptions).hash();
    }

    /**
     * Any argument that is not a SignInConfiguration reaches the ClassCastException branch and
     * gives false; null options equal only null options.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            SignInConfiguration signInConfiguration = (SignInConfiguration) obj;
            if (!this.accountName.equals(signInConfiguration.accountName)) {
                return false;
            }
            if (this.signInOptions == null) {
                return signInConfiguration.signInOptions == null;
            }
            return this.signInOptions.equals(signInConfiguration.signInOptions);
        } catch (ClassCastException e) {
            return false;
        }
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 2 and 5 are the SafeParcel tags under which the fields are written, so the
        // reading side has to use the same ids.
        SafeParcelWriter.writeString(parcel, 2, this.accountName, false);
        SafeParcelWriter.writeParcelable(parcel, 5, this.signInOptions, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
