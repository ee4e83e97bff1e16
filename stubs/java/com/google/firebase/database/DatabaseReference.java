// Stand-in for Firebase Realtime Database's DatabaseReference: no registry serves the real SDK.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * A path in the tree kept in firebase.dir/database.json; the file is read each time a listener is
 * added, and the listener is called on the main thread unless it has been removed by then.
 */
public class DatabaseReference {

    /** Listeners are added, removed and called on the main thread. */
    private static final Set<ValueEventListener> attached = new HashSet<ValueEventListener>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Reads the file and calls the listener at most once, unlike Firebase, which calls it again on
     * every change.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Object value;
        try {
            File file = new File(System.getProperty("firebase.dir"), "database.json");
            value = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
            }
        } catch (Exception e) {
            value = e;
        }
        final Object result = value == JSONObject.NULL ? null : value;
        attached.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!attached.contains(listener)) {
                    return;
                }
                if (result instanceof Exception) {
                    listener.onCancelled(new DatabaseError());
                } else {
                    listener.onDataChange(new DataSnapshot(result));
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        attached.remove(listener);
    }
}
