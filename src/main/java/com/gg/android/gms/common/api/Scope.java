/*
 * A scope named by a non-empty URI string, written to a Parcel together with a version code.
 * Equality, hashing and toString use only the URI, so Scope(1, "x") and Scope(2, "x") are equal
 * and hash alike even though they are parcelled differently.
 */
package com.gg.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import support.ScopeCreator;

public final class Scope extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();
    private int versionCode;
    private final String scopeUri;

    public Scope(String scopeUri) {
        // The single-argument form sets the version code to 1.
        this(1, scopeUri);
    }

    public Scope(int versionCode, String scopeUri) {
        // checkNotEmpty throws for a null or empty URI, using the message given.
        Preconditions.checkNotEmpty(scopeUri, "scopeUri must not be null or empty");
        this.versionCode = versionCode;
        this.scopeUri = scopeUri;
    }

    public final String getScopeUri() {
        return this.scopeUri;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Scope)) {
            return false;
        }
        return this.scopeUri.equals(((Scope) obj).scopeUri);
    }

    public final int hashCode() {
        return this.scopeUri.hashCode();
    }

    public final String toString() {
        return this.scopeUri;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        // Field 1 holds the version code and field 2 the URI; the reading side has to use the same
        // ids.
        SafeParcelWriter.writeInt(dest, 1, this.versionCode);
        SafeParcelWriter.writeString(dest, 2, this.scopeUri, false);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
