/*
 * Rebuilds a LocationRequest from a Parcel by reading id-tagged fields while the parcel position
 * is below the bound from n13.K, then passes nine values to the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = n13.K(parcel);
        // Defaults kept for any field whose id never appears, so a parcel with fewer fields still
        // yields a complete request.
        int locationRequest = 102;
        boolean includeAltitude = false;
        boolean explicitFastestInterval = false;
        int expirationDuration = Integer.MAX_VALUE;
        float smallestDisplacement = 0.0f;
        long interval = 3600000;
        long fastestInterval = 600000;
        long maxWaitTime = 0;
        long expirationTime = Long.MAX_VALUE;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = n13.C(parcel);
            // The id from n13.v picks the target variable: ids 1 and 6 fill ints, ids 2, 3, 5 and
            // 8 fill longs, ids 4 and 9 fill booleans, and id 7 fills a float. A repeated id
            // overwrites the earlier value.
            switch (n13.v(readHeader)) {
                case 1:
                    locationRequest = n13.E(parcel, readHeader);
                    break;
                case 2:
                    interval = n13.F(parcel, readHeader);
                    break;
                case 3:
                    fastestInterval = n13.F(parcel, readHeader);
                    break;
                case 4:
                    explicitFastestInterval = n13.w(parcel, readHeader);
                    break;
                case 5:
                    expirationTime = n13.F(parcel, readHeader);
                    break;
                case 6:
                    expirationDuration = n13.E(parcel, readHeader);
                    break;
                case 7:
                    smallestDisplacement = n13.A(parcel, readHeader);
                    break;
                case 8:
                    maxWaitTime = n13.F(parcel, readHeader);
                    break;
                case 9:
                    includeAltitude = n13.w(parcel, readHeader);
                    break;
                // Any other id is handed to n13.J instead of failing, and the loop continues.
                default:
                    n13.J(parcel, readHeader);
                    break;
            }
        }
        n13.u(parcel, validateObjectHeader);
        // The arguments follow field ids 1 through 9 in order.
        return new LocationRequest(locationRequest, interval, fastestInterval, explicitFastestInterval, expirationTime, expirationDuration, smallestDisplacement, maxWaitTime, includeAltitude);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed array with i null slots, as Parcelable.Creator requires.
        return new LocationRequest[i];
    }
}
