/*
 * Turns an APK path, passed in the extra "content", into a view intent with the package-archive
 * MIME type for the system installer. It then finishes at once, so no screen of its own stays
 * open.
 */
package com.dalmedor.crazypoker.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;

import java.io.File;

/**
 * Starts the system installer for the APK whose path is in the extra "content".
 */
public class ApkActServer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No FileProvider is at hand, so the file is handed on as a file:// URI, which Android 7
        // and later refuse unless the VM policy lets it pass.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(getIntent().getStringExtra("content"))),
                "application/vnd.android.package-archive");
        // NEW_TASK lets the installer run in a task of its own, and finish() follows straight away
        // without waiting for any result from the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
