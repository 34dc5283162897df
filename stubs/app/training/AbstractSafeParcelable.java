// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
