/*
 * Shows the green of hole 16 with three parts: a bundled bitmap of the green, a sponsor banner
 * fetched from Firebase Storage, and the day's pin position read live from the Realtime Database.
 * onCreate installs the toolbar, binds tv1 through initialise, decodes the local image, starts the
 * banner URL lookup and attaches the pin listener. initialise has to run before updatePinPosition
 * because the listener callbacks write into tv1. The listener handle stored by updatePinPosition
 * is the one onDestroy detaches, so those two methods bracket the screen's lifetime.
 */
package com.fenlelin.calderfields;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

public class ActivityGreen16 extends AppCompatActivity {

    /**
     * Decoded once in onCreate from the packaged green image and handed straight to iv.
     */
    Bitmap bmp;
    /**
     * Holds the intent built on each banner tap; it is replaced on every tap.
     */
    Intent i;
    ImageView iv;
    ImageView bannerImage;
    TextView tv1;

    /**
     * Field initialisers run when the activity object is built, before onCreate, so both
     * references exist before any listener is added.
     */
    DatabaseReference mRootRef = FirebaseDatabase.getInstance().getReference();
    /**
     * Node holding this hole's pin position as one string; the hole number here matches the green
     * image and banner file used in onCreate.
     */
    DatabaseReference mPinRef = mRootRef.child("pinposition/hole16");
    /**
     * Set by updatePinPosition and read by onDestroy to detach the same listener object.
     */
    ValueEventListener mPinListener;

    StorageReference storageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hole_green);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Non-null here only because setSupportActionBar has just made the toolbar the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binds tv1 before the pin listener is attached, so its callbacks have a view to write
        // into.
        initialise();

        // The green image is opened as a raw stream of the mipmap resource and decoded to a full
        // bitmap in one pass.
        InputStream is = getResources().openRawResource(R.mipmap.hole16_grn);
        bmp = BitmapFactory.decodeStream(is);
        // The stream is closed once decoding is done; a close failure is only logged and the
        // decoded bitmap is still shown.
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        iv = (ImageView) findViewById(R.id.ivHoleGN);
        iv.setImageBitmap(bmp);

        // Storage root for the bucket; the child path below names the banner object within it.
        storageRef =  FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");
        // Only the download URL is asked for here; Picasso fetches the image bytes after the URL
        // arrives, and if the lookup fails the banner is never filled or made tappable.
        storageRef.child("banner_ads/ban_16.png").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {

                // Looked up inside the callback, so bannerImage stays null until a URL has come
                // back.
                bannerImage = (ImageView) findViewById(R.id.sponsorButton);
                Picasso.with(ActivityGreen16.this).load(uri.toString()).into(bannerImage);

                // The tap handler is attached only after a URL arrived, so a banner that never
                // loaded opens no link screen.
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = new Intent(ActivityGreen16.this, ActivityLink16.class);
                        startActivity(i);
                    }
                });


            }
        }).addOnFailureListener(new OnFailureListener() {

            // A failed lookup shows no message and is not retried; the rest of the screen is
            // unaffected.
            @Override
            public void onFailure(@NonNull Exception exception) {


            }
        });

        // The listener is added once and stays attached until onDestroy, so every later change to
        // the node rewrites the text while this screen lives.
        updatePinPosition(); // to get pin position updates

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds no items; the toolbar carries only the up arrow enabled in onCreate.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing this listener stops database updates from reaching tv1 once the screen is gone.
        mPinRef.removeEventListener(mPinListener);
    }

    public void initialise () {

        // The one text line that both the pin position and the connection message are written to.
        tv1 = (TextView) findViewById(R.id.tvPin);
    }



    private void updatePinPosition() {

        // addValueEventListener returns the listener passed in, which is kept for onDestroy; the
        // first callback brings the current value and each later one brings a change.
        mPinListener = mPinRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing node gives null here, so the line is left empty rather than "null".
                String pinPos = dataSnapshot.getValue(String.class);
                // For example a stored value of "12" shows as "Today's Pin Position is 12".
                tv1.setText(pinPos == null ? "" : "Today's Pin Position is " + pinPos);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // Runs when the server refuses or cancels the read; the message replaces any
                // earlier pin text.
                tv1.setText("Check your Connection");
            }
        });

    }

}
