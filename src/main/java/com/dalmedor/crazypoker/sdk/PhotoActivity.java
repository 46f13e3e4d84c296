/*
 * Lets the user pick one image and passes its copied path back to Unity. onCreate opens the system
 * picker at once. onActivityResult copies the chosen image's stream into the cache folder, under
 * the name from the launching intent's extra "content", and reports the absolute path through
 * SdkServer.GetImgPath. Every path through onActivityResult ends in finish(). A cancel, missing
 * data or a failed copy sends no answer.
 */
package com.dalmedor.crazypoker.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the system picker for one image, copies the picked image into the cache folder under the
 * name given in the extra "content", and answers its path as OPENIMG (type 4).
 */
public class PhotoActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but an OK result for this request with a data URI skips straight to finish()
        // with no answer.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The extra is used as a file name inside the cache folder, and FileOutputStream
            // overwrites any file already there under that name.
            File file = new File(getCacheDir(), getIntent().getStringExtra("content"));
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                // Copies in 8 KB chunks until read returns -1. Try-with-resources closes both
                // streams before the path is reported, so the file is complete when Unity reads
                // it.
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } catch (Exception e) {
                // A failed copy is only logged; the early return keeps GetImgPath from being
                // called with that file.
                SdkServer.Log(SdkServer.TAG, "copy picked image failed " + e);
                finish();
                return;
            }
            SdkServer.GetImgPath(file.getAbsolutePath());
        }
        finish();
    }
}
