/*
 * Describes the outcome of an API call as an int status code, an optional message, an optional
 * PendingIntent and a version code. It serves as its own ApiResult by returning itself from
 * getStatus. The shorter constructors chain down to the four-argument one, filling in a null
 * message, a null PendingIntent and version 1, and the shared constants are built the same way
 * from their codes alone. Equality, hashing and parcelling all take in the version code as well as
 * the content fields.
 */
package com.gg.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.training.ApiResult;
import support.StatusCreator;

public final class Status extends AbstractSafeParcelable implements ReflectedParcelable, ApiResult {
    public static final Status API_NOT_CONNECTED = new Status(17);
    public static final Status CANCELED = new Status(16);
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();
    public static final Status INTERNAL_ERROR = new Status(8);
    public static final Status INTERRUPTED = new Status(14);
    private static Status RESERVED = new Status(18);
    public static final Status SUCCESS = new Status(0);
    public static final Status TIMEOUT = new Status(15);
    private final PendingIntent pendingIntent;
    private final int statusCode;
    private final String statusMessage;
    private int versionCode;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this(statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this(1, statusCode, statusMessage, pendingIntent);
    }

    public Status(int versionCode, int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
    }

    public final boolean isSuccess() {
        // Any code at or below zero counts as success: SUCCESS (0) gives true, TIMEOUT (15) and
        // CANCELED (16) give false, and a negative code would also give true.
        return this.statusCode <= 0;
    }

    public final boolean hasResolution() {
        // A resolution exists only when a PendingIntent was supplied; the shorter constructors
        // always pass null.
        return this.pendingIntent != null;
    }

    public final String getDisplayMessage() {
        // With no message, this falls back to the string that CommonStatusCodes gives for the
        // code.
        return this.statusMessage != null ? this.statusMessage : CommonStatusCodes.getStatusCodeString(this.statusCode);
    }

    @Override
    public final Status getStatus() {
        return this;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final String getStatusMessage() {
        return this.statusMessage;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof Status)) {
            return false;
        }
        Status status = (Status) o;
        // The version code takes part in equality, so statuses with the same code, message and
        // intent but different versions are unequal; hashCode uses the same four fields, which
        // keeps the two consistent.
        return this.versionCode == status.versionCode && this.statusCode == status.statusCode && Objects.equal(this.statusMessage, status.statusMessage) && Objects.equal(this.pendingIntent, status.pendingIntent);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.versionCode), Integer.valueOf(this.statusCode), this.statusMessage, this.pendingIntent});
    }

    public final boolean isCanceled() {
        return this.statusCode == CommonStatusCodes.CANCELED;
    }

    public final String toString() {
        // Under the "statusCode" label it prints the display message, not the number.
        return Objects.toStringHelper(this).add("statusCode", getDisplayMessage()).add("resolution", this.pendingIntent).toString();
    }

    public final void writeToParcel(Parcel out, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, getStatusCode());
        SafeParcelWriter.writeString(out, 2, getStatusMessage(), false);
        SafeParcelWriter.writeParcelable(out, 3, this.pendingIntent, flags, false);
        // The version code goes under id 1000, apart from the content fields 1 to 3.
        SafeParcelWriter.writeInt(out, 1000, this.versionCode);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
