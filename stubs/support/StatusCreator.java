// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package support;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.gg.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


/** Reads what Status.writeToParcel writes: code 1, message 2, intent 3, version 1000. */
public final class StatusCreator implements Parcelable.Creator<Status> {
    public Status createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int statusCode = 0;
        String statusMessage = null;
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int head = parcel.readInt();
            switch (65535 & head) {
                case 1: statusCode = SafeParcelReader.readInt(parcel, head); break;
                case 2: statusMessage = SafeParcelReader.createString(parcel, head); break;
                case 3: pendingIntent = SafeParcelReader.createParcelable(parcel, head, PendingIntent.CREATOR); break;
                case 1000: versionCode = SafeParcelReader.readInt(parcel, head); break;
                default: SafeParcelReader.skipUnknownField(parcel, head);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Status(versionCode, statusCode, statusMessage, pendingIntent);
    }

    public Status[] newArray(int size) {
        return new Status[size];
    }
}
