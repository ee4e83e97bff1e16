// Stand-in for Firebase Realtime Database's ValueEventListener: no registry serves the real SDK.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
