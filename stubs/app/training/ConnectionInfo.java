// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/** A connection's result code, with the intent that resolves it if any. */
public class ConnectionInfo implements Parcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new Parcelable.Creator<ConnectionInfo>() {
        public ConnectionInfo createFromParcel(Parcel in) {
            return new ConnectionInfo(in.readInt(), in.readParcelable(PendingIntent.class.getClassLoader()));
        }

        public ConnectionInfo[] newArray(int size) {
            return new ConnectionInfo[size];
        }
    };

    private final int code;
    private final PendingIntent resolution;

    public ConnectionInfo(int code) {
        this(code, null);
    }

    public ConnectionInfo(int code, PendingIntent resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeParcelable(resolution, flags);
    }
}
