/*
 * Runtime permission helper built around request code 1001. checkAndRequestPermissions drops
 * already granted entries from the caller's list and requests the rest. The activity then passes
 * its permission callback to onActivityResult, which returns true only when every permission was
 * granted and otherwise finishes the activity. When the last denial came without a rationale, it
 * also opens the app's settings page.
 */
package com.valritia.videoplayerallformat.utils_project;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public class GPermission_CM {
    /**
     * The list is edited in place, so it must be mutable; afterwards it holds only the missing
     * permissions.
     */
    public static boolean checkAndRequestPermissions(Activity AC, List<String> permissionList) {


        for (int idx = 0; idx < permissionList.size(); idx++) {
            if ((ContextCompat.checkSelfPermission(AC, permissionList.get(idx)) == PackageManager.PERMISSION_GRANTED)) {
                // Already granted
                permissionList.remove(idx);
                // Steps back because remove shifts the next entry into this index; without this,
                // that entry would be skipped.
                idx--;
            }
        }

        if (permissionList.size() > 0) {
            ActivityCompat.requestPermissions(AC, permissionList.toArray(new String[permissionList.size()]), 1001);
            return false; // Not Granted Permission
        } else
            return true; // Granted Permission's
    }

    public static boolean onActivityResult(Activity AC, int requestCode, String[] permissions,
                                           int[] grantResults) {

        // An empty grantResults, which the platform sends when the request is interrupted, counts
        // as not granted.
        if (requestCode == 1001 && grantResults.length > 0) {

            String permissionsResult = "";
            // A grant counts only while nothing was denied before it; a later denial overwrites
            // the result. Any denial finishes the activity.
            for (int idx = 0; idx < permissions.length; idx++) {
                if (grantResults[idx] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionsResult.isEmpty()) permissionsResult = "1";
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(AC, permissions[idx])) {
                    AC.finish();
                    permissionsResult = "2";
                } else {
                    AC.finish();
                    permissionsResult = "0";
                }
            }

            // Example: granted then denied without rationale leaves "0", so settings open; denied
            // with rationale then granted leaves "2", returning false.
            if (permissionsResult.endsWith("1")) {
                return true;
            } else if (permissionsResult.endsWith("0")) {
                customPermissionDialog(AC);
                return false;
            } else if (permissionsResult.endsWith("2")) {
                return false;
            }
            return false;
        } else
            return false;

    }

    /**
     * Opens the system app-details settings screen for this package, using 1001 as the request
     * code.
     */
    public static void customPermissionDialog(Activity AC) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AC.getPackageName(), null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        AC.startActivityForResult(intent, 1001);
    }
}
