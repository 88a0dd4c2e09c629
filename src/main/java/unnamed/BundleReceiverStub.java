/*
 * Answers one binder transaction: code 1 reads a Bundle from the parcel, checks that no data is
 * left, passes the Bundle to receiveBundle and writes a no-exception reply. Any other code returns
 * false, meaning the call was not handled.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BundleReceiverStub extends BinderBase implements BundleReceiver {
  public BundleReceiverStub() {
    super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code == 1) {
      Bundle bundle = (Bundle) ParcelHelper.createTypedObject(data, Bundle.CREATOR);
      ParcelHelper.enforceNoDataAvail(data);
      receiveBundle(bundle);
      reply.writeNoException();
      return true;
    }
    return false;
  }
}
