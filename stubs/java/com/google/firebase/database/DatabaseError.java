// Stand-in for Firebase Realtime Database's DatabaseError: no registry serves the real SDK.
package com.google.firebase.database;

/**
 * Handed to onCancelled when the database file under firebase.dir can't be read or parsed.
 */
public class DatabaseError {
}
