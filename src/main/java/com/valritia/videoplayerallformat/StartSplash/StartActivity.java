/*
 * Asks GPermission_CM to check and request the two storage permissions. Run_MainActivity opens,
 * and this screen finishes, when that call returns true at once or when
 * GPermission_CM.onActivityResult later returns true for the permission result.
 */
package com.valritia.videoplayerallformat.StartSplash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.valritia.videoplayerallformat.activities.Run_MainActivity;
import com.valritia.videoplayerallformat.utils_project.GPermission_CM;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks for the storage permission, then opens the main screen.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GPermission_CM.checkAndRequestPermissions(this, new ArrayList<>(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)))) {
            openMain();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and grant results go to GPermission_CM, and its boolean alone decides
        // whether the main screen opens.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (GPermission_CM.onActivityResult(this, requestCode, permissions, grantResults)) {
            openMain();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, Run_MainActivity.class));
        // finish keeps this screen out of the back stack, so back from the main screen doesn't
        // reach it.
        finish();
    }
}
