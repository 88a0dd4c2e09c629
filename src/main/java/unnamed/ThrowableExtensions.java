/*
 * Records one throwable as suppressed by another after null checks, through
 * SuppressionSupport.IMPLEMENTATION.
 */
package unnamed;

public abstract class ThrowableExtensions {
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        ParameterChecks.checkParameterNotNull(throwable, "<this>");
        ParameterChecks.checkParameterNotNull(exception, "exception");
        // A throwable is never added as suppressed to itself.
        if (throwable != exception) {
            SuppressionSupport.IMPLEMENTATION.addSuppressed(throwable, exception);
        }
    }
}
