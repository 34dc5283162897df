/*
 * Parcelable wrapper around a PayloadData with a version number, written in SafeParcel form as
 * field 1 (version) and field 2 (payload); RequestHolderCreator reads the same ids back.
 */
package app.training;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;


public final class RequestHolder extends AbstractSafeParcelable {
  private int versionCode;

  private PayloadData payload;

  RequestHolder(
      int versionCode,
      PayloadData payload) {
    this.versionCode = versionCode;
    this.payload = payload;
  }

  public RequestHolder(PayloadData payload) {
    // The public constructor always uses version 1.
    this(1, payload);
  }

  public static final Parcelable.Creator<RequestHolder> CREATOR = new RequestHolderCreator();

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int headerStart = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeInt(out, 1, this.versionCode);
    // With writeNull false a null payload writes no field, and the creator then leaves payload
    // null.
    SafeParcelWriter.writeParcelable(out, 2, this.payload, flags, false);
    SafeParcelWriter.finishObjectHeader(out, headerStart);
  }
}
