package unnamed;

import java.util.List;

/** The outcome of a PermissionHelper2 request: all granted, or the permissions still denied. */
public interface PermissionCallback {
    void onGranted();

    void onDenied(List<String> permissions);
}
