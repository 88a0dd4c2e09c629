/*
 * Reports the end of an operation: either completion, or the exception that ended it.
 */
package unnamed;

public interface LoadCallback {
    void onComplete();
    void onError(Exception e);
}
