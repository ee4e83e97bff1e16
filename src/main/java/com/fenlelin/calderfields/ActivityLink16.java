package com.fenlelin.calderfields;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opened by a tap on the green 16 sponsor banner: shows the sponsor's web page, then closes so Back
 * returns to the green.
 */
public class ActivityLink16 extends Activity {

    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link16)));
        startActivity(i);
        // Finishing at once keeps this screen off the back stack, so Back from the page returns to
        // the green.
        finish();
    }
}
