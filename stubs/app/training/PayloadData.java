// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries nothing here; it travels as an empty parcel. */
public class PayloadData implements Parcelable {
    public static final Parcelable.Creator<PayloadData> CREATOR = new Parcelable.Creator<PayloadData>() {
        public PayloadData createFromParcel(Parcel in) {
            return new PayloadData();
        }

        public PayloadData[] newArray(int size) {
            return new PayloadData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }
}
