package app.training;

import android.os.Parcel;
import android.os.Parcelable;

import app.training.asl;

public final class RequestHolderCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int objSize = asl.ak(parcel);
    int i = 0;
    PayloadData payload = null;
    while (parcel.dataPosition() < objSize) {
      int fieldHead = parcel.readInt();
      // The low 16 bits of each header are the field id. Ids 1 and 2 match writeToParcel, and any
      // other id goes to asl.b.
      switch (65535 & fieldHead) {
        case 1:
          i = asl.d(parcel, fieldHead);
          continue;
        case 2:
          payload = asl.a(parcel, fieldHead, PayloadData.CREATOR);
          continue;
        default:
          asl.b(parcel, fieldHead);
      }
    }
    asl.n(parcel, objSize);
    // Fields missing from the parcel leave versionCode at 0 and payload null.
    return new RequestHolder(i, payload);
  }

  @Override
  public final Object[] newArray(int size) {
    return new RequestHolder[size];
  }
}
