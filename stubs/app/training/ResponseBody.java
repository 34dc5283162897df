// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries nothing here; it travels as an empty parcel. */
public class ResponseBody implements Parcelable {
    public static final Parcelable.Creator<ResponseBody> CREATOR = new Parcelable.Creator<ResponseBody>() {
        public ResponseBody createFromParcel(Parcel in) {
            return new ResponseBody();
        }

        public ResponseBody[] newArray(int size) {
            return new ResponseBody[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }
}
