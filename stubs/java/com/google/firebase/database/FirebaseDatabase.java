// Stand-in for Firebase Realtime Database's FirebaseDatabase: no registry serves the real SDK.
package com.google.firebase.database;

/**
 * The database is the file database.json in the folder named by the system property firebase.dir.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
