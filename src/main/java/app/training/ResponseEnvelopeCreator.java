/*
 * Reads a ResponseEnvelope back from a SafeParcel by walking field headers up to the end given by
 * the object header, keeping version 0 and a null header or body for any field that is absent,
 * then requiring the read to stop exactly at that end.
 */
package app.training;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


public final class ResponseEnvelopeCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int objSize = SafeParcelReader.validateObjectHeader(parcel);
    int i = 0;
    ConnectionInfo connectionInfo = null;
    ResponseBody body = null;
    while(parcel.dataPosition() < objSize) {
      int fieldHead = parcel.readInt();
      // The low 16 bits of the header select the field. Ids 1 to 3 match
      // ResponseEnvelope.writeToParcel, and other ids go to SafeParcelReader.skipUnknownField.
      switch( 65535 & fieldHead ){
        case 1:
          i = SafeParcelReader.readInt(parcel, fieldHead);
          // break leaves only the switch; the while loop then reads the next field header.
          break;
        case 2:
          connectionInfo = SafeParcelReader.createParcelable(parcel, fieldHead, ConnectionInfo.CREATOR);
          break;
        case 3:
          body = SafeParcelReader.createParcelable(parcel, fieldHead, ResponseBody.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, fieldHead);
      }
    }
    // Throws if reading did not stop exactly at objSize.
    SafeParcelReader.ensureAtEnd(parcel, objSize);
    return new ResponseEnvelope(i, connectionInfo, body);
  }

  @Override
  public final Object[] newArray(int size){
    return new ResponseEnvelope[size];
  }
}
