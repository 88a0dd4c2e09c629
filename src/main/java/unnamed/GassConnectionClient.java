/*
 * Starts its own HandlerThread and connects a GassServiceClient on that thread's looper. On
 * connection it requests data for the package and session names. Every outcome queues a
 * GassResponse on resultQueue: the service's answer, or a flags-only error response when the
 * request throws or the connection is suspended or fails. pollResponse takes from the queue on the
 * caller's thread, falling back to an error response. After a connected request the client
 * disconnects and the thread quits.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzfrz;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Connects to the GASS service on its own handler thread and queues the service's response.
 */
public final class GassConnectionClient implements RemoteServiceClient.OnConnectionListener, RemoteServiceClient.OnFailureListener {

  public final GassServiceClient gassClient;

  /**
   * Hand-off between the callback thread and pollResponse; it is unbounded, so put does not wait
   * for space.
   */
  public final LinkedBlockingQueue<GassResponse> resultQueue;

  public final HandlerThread handlerThread;
  public final String packageName;
  public final String sessionName;

  public GassConnectionClient(Context context, String packageName, String sessionName) {

    this.packageName = packageName;
    this.sessionName = sessionName;

    handlerThread = new HandlerThread("GassClient");
    // The thread must be running before getLooper is called for the client.
    handlerThread.start();

    gassClient = new GassServiceClient(context, handlerThread.getLooper(), this, this, 9200000);
    resultQueue = new LinkedBlockingQueue<>();

    // Connecting comes last, so callbacks find resultQueue already set.
    gassClient.connect();
  }

  @Override
  public void onConnected(Bundle connectionHint) {
    GassService exposureServiceAdapter = getService();
    if (exposureServiceAdapter == null) {
      // With no service nothing is queued here, and pollResponse returns the error response once
      // its wait ends.
      return;
    }

    try {
      GassResponse exposureResponse =
          exposureServiceAdapter
              .requestData(new zzfrz(packageName, sessionName))
              .getResponse();
      resultQueue.put(exposureResponse);

    } catch (Throwable throwable) {

      try {
        // Any failure of the request, including an interrupted put, is reported as the error
        // response.
        resultQueue.put(buildErrorResponse());
      } catch (InterruptedException ignored) {
        // Ignore.
      }

    } finally {
      // Runs on success and failure, so one connected request ends the client and its thread.
      disconnectClient();
      handlerThread.quit();
    }
  }

  public GassService getService() {
    try {
      return gassClient.getService();
    } catch (DeadObjectException | IllegalStateException e) {
      return null;
    }
  }

  /**
   * Disconnects the client if it is connected or connecting.
   */
  public void disconnectClient() {
    if (gassClient != null && (gassClient.isConnected() || gassClient.isConnecting())) {
      gassClient.disconnect();
    }
  }

  @Override
  public void onConnectionSuspended(int cause) {
    try {
      resultQueue.put(buildErrorResponse());
    } catch (InterruptedException ignored) {
      // Ignore.
    }
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
    try {
      resultQueue.put(buildErrorResponse());
    } catch (InterruptedException ignored) {
      // Ignore.
    }
  }

  public GassResponse pollResponse(int timeoutInMillis) {
    GassResponse response = null;
    try {
      // Waits at most 5000 ms; a timeout or interrupt leaves response null.
      response = resultQueue
          .poll(5000, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ignored) {
      // Ignore.
    }
    return response != null ? response : buildErrorResponse();
  }

  public static GassResponse buildErrorResponse() {
    GassResponseBuilder defaultExposure = GassResponse.newBuilder();
    // Each call builds a new response with only flags set to 32768.
    defaultExposure.setFlags(32768L);
    return (GassResponse) defaultExposure.build();
  }
}
