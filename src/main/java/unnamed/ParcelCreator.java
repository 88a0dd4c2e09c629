/*
 * Rebuilds a zze from a parcel written in the field-tagged layout that SafeParcelReader reads.
 * Each loop step reads a field header, switches on its id and stores the value in the matching
 * local, then the locals are passed to the zze constructor. newArray supplies the typed array that
 * Parcelable.Creator requires.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zze;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int length = SafeParcelReader.K(in);
        String packageName = null;
        String messageResource = null;
        zze cause = null;
        IBinder extras = null;
        int version = 0;
        // length is compared with dataPosition, so it acts as the end offset of this object's
        // data, not as a size. Fields may come in any order; an id seen twice keeps the later
        // value, and an id never seen leaves its local at null or 0.
        while (in.dataPosition() < length) {
            int head = SafeParcelReader.C(in);
            int key = SafeParcelReader.getFieldId(head);
            switch (key) {
                case 1:
                    version = SafeParcelReader.E(in, head);
                    break;
                case 2:
                    packageName = SafeParcelReader.p(in, head);
                    break;
                case 3:
                    messageResource = SafeParcelReader.p(in, head);
                    break;
                case 4:
                    cause = (zze) SafeParcelReader.createParcelable(in, head, zze.CREATOR);
                    break;
                case 5:
                    extras = SafeParcelReader.D(in, head);
                    break;
                default:
                    SafeParcelReader.J(in, head);
                    break;
            }
        }
        SafeParcelReader.u(in, length);
        return new zze(version, packageName, messageResource, cause, extras);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zze[size];
    }
}
