package com.fenlelin.calderfields;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Screen for hole 1, opened by its sponsor screen: the bundled hole image under a toolbar whose Up
 * arrow leads back to the start screen.
 */
public class ActivityHole01 extends AppCompatActivity {

    Bitmap bmp;
    ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hole);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is null until setSupportActionBar has run, so this line must stay
        // after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        InputStream is = getResources().openRawResource(R.mipmap.hole01);
        // decodeStream returns null for data it can't decode, and it leaves the stream open, hence
        // the close below.
        bmp = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        iv = (ImageView) findViewById(R.id.ivHole);
        iv.setImageBitmap(bmp);
    }
}
