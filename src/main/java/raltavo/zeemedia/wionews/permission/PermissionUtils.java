/*
 * Runs one runtime permission request at a time through a shared instance. checkPermission records
 * the requested list and callback, splits the permissions into already granted and still needed,
 * and either reports success at once or asks the system for the missing ones. The activity must
 * then forward its permission result to onRequestPermissionsResult, which sorts the needed
 * permissions into granted, denied and never-ask-again groups, fires the matching callbacks and
 * ends with onComplete. A second checkPermission before the result arrives replaces the stored
 * lists and callback.
 */
package raltavo.zeemedia.wionews.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionUtils {

    private PermissionResultCallback permissionResultCallback;
    private ArrayList<String> listPermissionsNeeded, reqPermissions;
    private ArrayList<String> grantedPermissions;
    private static PermissionUtils permissionUtils;
    /**
     * Only results carrying this request code are processed, so callers that want callbacks must
     * pass it to checkPermission.
     */
    public static final int PermissionCode = 1000;

    /**
     * Lazily creates the single instance whose fields carry request state from checkPermission to
     * onRequestPermissionsResult.
     */
    public static PermissionUtils getInstance() {
        if (permissionUtils == null) {
            synchronized (PermissionUtils.class){
                permissionUtils = new PermissionUtils();
            }
        }
        return permissionUtils;
    }

    /**
     * Without a callback, onRequestPermissionsResult returns straight away, so this overload only
     * triggers the system dialog.
     */
    public void checkPermission(Activity activity, ArrayList<String> requestedPermissions, int requestCode) {

        checkPermission(activity, requestedPermissions, requestCode, null);
    }

    public void checkPermission(Activity activity, ArrayList<String> requestedPermissions, int requestCode, PermissionResultCallback permissionResultCallback) {
        // A null or empty list does nothing, and no callback fires.
        if (requestedPermissions != null && requestedPermissions.size() > 0) {
            if (listPermissionsNeeded == null) {
                listPermissionsNeeded = new ArrayList<>();
            }
            listPermissionsNeeded.clear();
            if (grantedPermissions == null) {
                grantedPermissions = new ArrayList<>();
            }
            grantedPermissions.clear();

            if (reqPermissions == null) {
                reqPermissions = new ArrayList<>();
            }
            reqPermissions.clear();
            reqPermissions = new ArrayList<>(requestedPermissions);
            this.permissionResultCallback = permissionResultCallback;

            // Runtime permissions exist from API 23; below that every permission is granted at
            // install, so all are reported granted at once.
            if (Build.VERSION.SDK_INT >= 23) {
                // True means nothing was missing and no dialog was shown, so success is reported
                // here; false means the answer arrives later through onRequestPermissionsResult.
                if (checkAndRequestPermissions(activity, requestedPermissions, requestCode)) {
                    if (this.permissionResultCallback != null) {
                        this.permissionResultCallback.onPermissionGranted(reqPermissions, requestedPermissions, true);
                    }
                }
            } else {
                if (this.permissionResultCallback != null) {
                    this.permissionResultCallback.onPermissionGranted(reqPermissions, requestedPermissions, true);
                }
            }
        }
    }

    /**
     * Check and request the Permissions
     */
    private boolean checkAndRequestPermissions(Activity activity, ArrayList<String> requestedPermissions, int requestCode) {
        if (requestedPermissions.size() > 0) {
            for (int index = 0; index < requestedPermissions.size(); index++) {
                int permissionState = ContextCompat.checkSelfPermission(activity,
                        requestedPermissions.get(index));
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(requestedPermissions.get(index));
                }
                if (permissionState == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(requestedPermissions.get(index));
                }
            }

            //If all permissions are already granted
            if (listPermissionsNeeded.isEmpty()) {
                return true;
            } else {
                String[] permissions = new String[listPermissionsNeeded.size()];
                for (int index = 0; index < listPermissionsNeeded.size(); index++) {
                    permissions[index] = listPermissionsNeeded.get(index);
                }

                // The dialog lists only the still-missing permissions; already granted ones stay
                // in grantedPermissions so the final count can cover the whole request.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Get permission granted or not
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (listPermissionsNeeded == null || permissionResultCallback == null) {
            return;
        }

        if (requestCode == PermissionCode) {
            // An empty grantResults array delivers no callback at all, not even onComplete.
            if (grantResults.length > 0) {
                Map<String, Integer> perms = new HashMap<String, Integer>();

                for (int index = 0; index < permissions.length; index++) {
                    perms.put(permissions[index], grantResults[index]);
                }

                ArrayList<String> denyPermissions = new ArrayList<>();
                ArrayList<String> neverAsPermissions = new ArrayList<>();

                for (int index = 0; index < listPermissionsNeeded.size(); index++) {
                    String permission = listPermissionsNeeded.get(index);

                    if (perms.get(permission) == PackageManager.PERMISSION_GRANTED) {
                        if (!grantedPermissions.contains(permission)) {
                            grantedPermissions.add(permission);
                        }
                    } else  {
                        // Once the user has chosen not to be asked again, the rationale check
                        // returns false, which separates permanent refusals from plain denials.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,permission)) {
                            neverAsPermissions.add(permission);
                        } else {
                            denyPermissions.add(permission);
                        }
                    }
                }

                // Example: request CAMERA and LOCATION with CAMERA already held; if the user
                // grants LOCATION the count is 2 of 2 and allGranted is true, otherwise it is 1 of
                // 2 and allGranted is false.
                if (grantedPermissions.size() > 0) {
                    if (grantedPermissions.size() == reqPermissions.size()) {
                        permissionResultCallback.onPermissionGranted(reqPermissions, grantedPermissions, true);
                    } else {
                        permissionResultCallback.onPermissionGranted(reqPermissions, grantedPermissions, false);
                    }
                }

                if (denyPermissions.size() > 0) {
                    permissionResultCallback.onPermissionDenied(reqPermissions, denyPermissions);
                    // When every requested permission was denied with a rationale still possible,
                    // onComplete runs here and returns, so each processed result still ends with a
                    // single onComplete.
                    if (denyPermissions.size() == reqPermissions.size()) {
                        permissionResultCallback.onComplete();
                        return;
                    }
                }

                if (neverAsPermissions.size() > 0) {
                    permissionResultCallback.onNeverAskAgain(reqPermissions, neverAsPermissions);
                }

                permissionResultCallback.onComplete();
            }
        }
    }


    /**
     * Only onComplete must be overridden, and the other callbacks default to doing nothing.
     * onPermissionDenied receives the permissions refused while they can still be asked for again.
     */
    public static abstract class PermissionResultCallback {
        abstract public void onComplete();

        public void onPermissionDenied(ArrayList<String> reqPermissions, ArrayList<String> permanentlyDeniedPermissions) {
        }

        public void onPermissionGranted(ArrayList<String> reqPermissions, ArrayList<String> grantedPermissions, boolean allGranted) {
        }

        public void onNeverAskAgain(ArrayList<String> reqPermissions, ArrayList<String> neverAskAgainPermissions) {
        }
    }
}
