/*
 * An Android IInterface whose single call passes a DataRequest together with a ResultCallback.
 */
package unnamed;

import android.os.IInterface;

public interface FrameDataCallback extends IInterface {

	void onResult(DataRequest userRequest, ResultCallback resultCallback);
}
