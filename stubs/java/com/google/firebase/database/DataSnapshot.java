// Stand-in for Firebase Realtime Database's DataSnapshot: no registry serves the real SDK.
package com.google.firebase.database;

/**
 * The value found at one node of the database tree, or null where the node is missing.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Only casts, unlike Firebase, which also maps nodes onto classes.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
