// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.gg.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;


/** Reads what SignInConfiguration.writeToParcel writes: name under id 2, options under id 5. */
public final class SignInConfigurationCreator implements Parcelable.Creator<SignInConfiguration> {
    public SignInConfiguration createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String accountName = null;
        GoogleSignInOptions options = null;
        while (parcel.dataPosition() < end) {
            int head = parcel.readInt();
            switch (65535 & head) {
                case 2: accountName = SafeParcelReader.createString(parcel, head); break;
                case 5: options = SafeParcelReader.createParcelable(parcel, head, GoogleSignInOptions.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, head);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInConfiguration(accountName, options);
    }

    public SignInConfiguration[] newArray(int size) {
        return new SignInConfiguration[size];
    }
}
