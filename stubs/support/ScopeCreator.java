// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package support;

import android.os.Parcel;
import android.os.Parcelable;

import com.gg.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


/** Reads what Scope.writeToParcel writes: version under id 1, URI under id 2. */
public final class ScopeCreator implements Parcelable.Creator<Scope> {
    public Scope createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String scopeUri = null;
        while (parcel.dataPosition() < end) {
            int head = parcel.readInt();
            switch (65535 & head) {
                case 1: versionCode = SafeParcelReader.readInt(parcel, head); break;
                case 2: scopeUri = SafeParcelReader.createString(parcel, head); break;
                default: SafeParcelReader.skipUnknownField(parcel, head);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Scope(versionCode, scopeUri);
    }

    public Scope[] newArray(int size) {
        return new Scope[size];
    }
}
