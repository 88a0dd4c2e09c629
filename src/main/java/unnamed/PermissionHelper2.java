/*
 * Builds runtime permission requests: with or create makes a builder on a ComponentActivity, the
 * setters fill it, and request checks which permissions are still missing. The missing ones go to
 * the system through a one-off launcher in the activity's result registry, after a rationale
 * dialog when one is set. The callback then hears onGranted or the list of permissions denied.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions from an activity: what is already granted goes straight to
 * onGranted; otherwise the rationale (when set) is shown first, then the system asks, and the
 * callback hears the outcome.
 */
public final class PermissionHelper2 {

    public static PermissionRequestBuilder with(ComponentActivity activity) {
        return new PermissionRequestBuilder(activity);
    }

    public static PermissionRequestBuilder create(ComponentActivity activity) {
        return with(activity);
    }

    public static final class PermissionRequestBuilder implements PermissionRequest {
        private final ComponentActivity activity;
        private PermissionCallback callback;
        private String rationale;
        /**
         * Empty by default, so a request with no permissions set goes straight to onGranted.
         */
        private String[] permissions = new String[0];

        PermissionRequestBuilder(ComponentActivity activity) {
            this.activity = activity;
        }

        @Override
        public PermissionRequestBuilder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public PermissionRequestBuilder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionRequestBuilder setMessage(String message) {
            return setRationale(message);
        }

        @Override
        public PermissionRequestBuilder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void request() {
            // Only missing permissions are asked for, so already granted ones never appear in
            // onDenied.
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                if (callback != null) callback.onGranted();
                return;
            }
            if (rationale == null) {
                ask(missing);
                return;
            }
            // The dialog cannot be cancelled and has only OK, so the user always goes on to the
            // system prompt.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ask(missing))
                    .show();
        }

        private void ask(List<String> missing) {
            // A one-element array lets the result lambda reach the launcher it is being assigned
            // to, so it can unregister it.
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            // The nanoTime key gives each request its own registry entry; this register overload
            // takes no LifecycleOwner, so it can be called at any time but leaves unregistering to
            // the caller, which the callback does first.
            launcher[0] = activity.getActivityResultRegistry().register("permissions_" + System.nanoTime(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        List<String> denied = new ArrayList<>();
                        for (String permission : missing) {
                            // A missing or false entry counts as denied: if the result map comes
                            // back empty, every permission asked for is reported denied.
                            if (!Boolean.TRUE.equals(result.get(permission))) denied.add(permission);
                        }
                        // Without a callback the outcome is dropped, after the launcher has
                        // already been unregistered.
                        if (callback == null) return;
                        if (denied.isEmpty()) {
                            callback.onGranted();
                        } else {
                            callback.onDenied(denied);
                        }
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        }
    }
}
