package unnamed;

/** A runtime-permission request being set up (see PermissionHelper2). */
public interface PermissionRequest {
    PermissionRequest setCallback(PermissionCallback callback);

    PermissionRequest setRationale(String rationale);

    PermissionRequest setPermissions(String... permissions);
}
