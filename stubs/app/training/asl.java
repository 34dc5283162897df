// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads the layout SafeParcelWriter writes; the field head has already been read by the caller. */
public final class asl {
    /** Reads an object header and returns the position where the object ends. */
    public static int ak(Parcel parcel) {
        int head = parcel.readInt();
        int size = parcel.readInt();
        if ((head & 65535) != SafeParcelWriter.OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(head));
        }
        return parcel.dataPosition() + size;
    }

    /** Reads an int field. */
    public static int d(Parcel parcel, int head) {
        parcel.readInt();
        return parcel.readInt();
    }

    /** Reads a string field. */
    public static String createString(Parcel parcel, int head) {
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Reads a parcelable field with the given creator. */
    public static <T> T a(Parcel parcel, int head, Parcelable.Creator<T> creator) {
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Skips a field this reader does not know. */
    public static void b(Parcel parcel, int head) {
        int size = parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + Math.max(size, 0));
    }

    /** Checks the object was read up to its end exactly. */
    public static void n(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }
}
