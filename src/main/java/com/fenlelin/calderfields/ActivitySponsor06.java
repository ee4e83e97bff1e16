/*
 * Looks up a download URL in Firebase Storage and lets Picasso load the picture from it, then
 * after a five second wait opens hole 6 and closes itself. Each lookup outcome starts one timer,
 * so a single lookup starts a single thread. The wait is counted from when the lookup answers, not
 * from when Picasso finishes drawing, so a slow image may show for less than five seconds.
 */
package com.fenlelin.calderfields;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

/**
 * Full screen sponsor image shown before hole 6; it moves on after the URL lookup, found or not.
 */
public class ActivitySponsor06 extends Activity {

    /**
     * Bound only in the success callback; after a failed lookup it stays null.
     */
    ImageView fullScreenImage;
    StorageReference storageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);

        storageRef =  FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");

        // Only the URL is fetched here; Picasso downloads the image bytes afterwards on its own.
        storageRef.child("portrait_ads/port_06_b.png").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {

                fullScreenImage = (ImageView) findViewById(R.id.adView);
                Picasso.with(ActivitySponsor06.this).load(uri.toString()).into(fullScreenImage);
                // The timer starts here or, when the URL lookup fails, in onFailure, so the screen
                // always advances to the hole.
                meepMeep();

            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(@NonNull Exception exception) {

                meepMeep();
            }
        });

    }

    /**
     * Waits on a new thread so the UI thread stays free during the delay; each call starts a
     * separate thread.
     */
    public void meepMeep () {

        //Timer stuff
        Thread logoTimer = new Thread(){
            public void run(){

                try{

                    // 5000 ms gives five seconds on this screen before the hole opens.
                    sleep(5000);
                    Intent i = new Intent(ActivitySponsor06.this, ActivityHole06.class);
                    startActivity(i);
                }catch(InterruptedException e){
                    e.printStackTrace();
                }finally{

                    // Sits in finally, so the screen closes whether the sleep ends normally or is
                    // interrupted; an interrupt skips opening the hole.
                    finish();
                }

            }


        };
        logoTimer.start();

    }
}
