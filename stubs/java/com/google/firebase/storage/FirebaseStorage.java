// Stand-in for Firebase Storage's FirebaseStorage: no registry serves the real SDK.
package com.google.firebase.storage;

import android.net.Uri;

/**
 * Storage buckets are folders in the folder named by the system property firebase.dir.
 */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        // Ignores any path in the URL, unlike Firebase, which points there.
        return new StorageReference(Uri.parse(fullUrl).getHost(), "");
    }
}
