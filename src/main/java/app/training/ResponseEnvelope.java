/*
 * Parcelable envelope holding a ConnectionInfo header and a ResponseBody, written in SafeParcel
 * form as fields 1 to 3 and read back by ResponseEnvelopeCreator.
 */
package app.training;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;


public final class ResponseEnvelope extends AbstractSafeParcelable {
  private int versionCode;

  private final ConnectionInfo header;

  private final ResponseBody body;

  public ResponseEnvelope(int versionCode){
    // Chains through the private constructor, so the result has version 1, a ConnectionInfo(8,
    // null) header and a null body.
    this(new ConnectionInfo(8, null), null);
  }

  ResponseEnvelope(
      int versionCode,
      ConnectionInfo header,
      ResponseBody body){
    this.versionCode = versionCode;
    this.header = header;
    this.body = body;
  }

  private ResponseEnvelope(ConnectionInfo header, ResponseBody body) {
    this(1, header, null);
  }

  public final ConnectionInfo getHeader() {
    return header;
  }

  /**
   * May return null, since the creator leaves body null when field 3 is absent.
   */
  public final ResponseBody getBody() {
    return body;
  }

  public static final Parcelable.Creator<ResponseEnvelope> CREATOR = new ResponseEnvelopeCreator();

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int headerStart = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeInt(out, 1, this.versionCode);
    // With writeNull false, a null header or body writes no field, so the creator leaves that
    // field null.
    SafeParcelWriter.writeParcelable(out, 2, this.header, flags, false);
    SafeParcelWriter.writeParcelable(out, 3, this.body, flags, false);
    SafeParcelWriter.finishObjectHeader(out, headerStart);
  }
}
