// Stand-in for Firebase Storage's StorageReference: no registry serves the real SDK.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * An object in a bucket: the file firebase.dir/bucket/path.
 */
public class StorageReference {

    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(bucket, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * This stub completes at once with a local file URI; Firebase Storage resolves later to an
     * https download link.
     */
    public Task<Uri> getDownloadUrl() {
        File file = new File(new File(System.getProperty("firebase.dir"), bucket), path);
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file.getAbsoluteFile()));
    }
}
