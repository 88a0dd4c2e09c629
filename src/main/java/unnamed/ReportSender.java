/*
 * Builds an op9 report with the app's package name and a diagnostic holding the given stack trace,
 * then hands the built report, the context and the looper to a new zo9 and calls its a().
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ReportSender {
    public final Context context;
    public final Looper looper;

    public ReportSender(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    public final void sendReport(String stackTrace) {
        mp9 report = op9.M();
        report.A(context.getPackageName());
        report.C(2);

        jp9 diagnostic = kp9.M();
        diagnostic.A(stackTrace);
        diagnostic.B(2);

        report.B(diagnostic);

        op9 reportBuilt = (op9) report.p();
        new zo9(context, looper, reportBuilt).a();
    }
}
