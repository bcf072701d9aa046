package unnamed;

/** Told once the permissions a screen asked for are all granted. */
public interface PermissionGrantedCallback {
    void onPermissionGranted();
}
