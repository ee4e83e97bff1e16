package com.fenlelin.calderfields;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Start screen: a list of the holes and greens. Holes open through their sponsor screen, greens
 * directly; the hole and green screens come back here with Up.
 */
public class ActivityMain extends Activity {

    Intent i;
    ListView lv;

    /**
     * Screens in the order of the entries in R.array.holes.
     */
    Class[] screens = {ActivitySponsor01.class, ActivitySponsor02.class, ActivitySponsor03.class,
            ActivitySponsor04.class, ActivitySponsor05.class, ActivitySponsor06.class,
            ActivityGreen16.class, ActivityGreen17.class, ActivityGreen18.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lv = (ListView) findViewById(R.id.lvHoles);
        // Each entry of the array becomes one row, and a row's position equals its index in the
        // array.
        lv.setAdapter(ArrayAdapter.createFromResource(this, R.array.holes, android.R.layout.simple_list_item_1));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes screens directly: 0 opens ActivitySponsor01 and 6 opens
                // ActivityGreen16. An entry past the ninth has no class and throws, so both lists
                // must grow together.
                i = new Intent(ActivityMain.this, screens[position]);
                startActivity(i);
            }
        });
    }
}
