/*
 * Rebuilds a RequestHolder from a SafeParcel: it validates the object header to learn where the
 * object ends, reads fields until that position, and checks it finished exactly there. Fields that
 * are absent keep their defaults, version 0 and a null payload.
 */
package app.training;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


public final class RequestHolderCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int objSize = SafeParcelReader.validateObjectHeader(parcel);
    int i = 0;
    PayloadData payload = null;
    while (parcel.dataPosition() < objSize) {
      int fieldHead = parcel.readInt();
      // The low 16 bits of each header are the field id. Ids 1 and 2 match writeToParcel, and any
      // other id goes to SafeParcelReader.skipUnknownField.
      switch (65535 & fieldHead) {
        case 1:
          i = SafeParcelReader.readInt(parcel, fieldHead);
          // continue goes straight back to the loop check, as does falling out of the default
          // case.
          continue;
        case 2:
          payload = SafeParcelReader.createParcelable(parcel, fieldHead, PayloadData.CREATOR);
          continue;
        default:
          SafeParcelReader.skipUnknownField(parcel, fieldHead);
      }
    }
    // Throws if reading did not stop exactly at objSize.
    SafeParcelReader.ensureAtEnd(parcel, objSize);
    return new RequestHolder(i, payload);
  }

  @Override
  public final Object[] newArray(int size) {
    return new RequestHolder[size];
  }
}
