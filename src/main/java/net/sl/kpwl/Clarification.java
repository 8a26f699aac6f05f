/*
 * Shows a full-screen image with an acknowledge button, and a tap writes a row into
 * ClarificationDB so the screen counts as seen. Index starts this activity only while that table
 * is empty. The activity reads all rows when it is created, sets the English images, and closes
 * itself after the write.
 */
package net.sl.kpwl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class Clarification extends AppCompatActivity{


    private ClarificationDB mydb_clarification ;


    ImageView clarification_ok;
    ImageView clarification_img;

    String language;
    ArrayList<Playlist> myPlaylist_clarification = new ArrayList<Playlist>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clarification);
        getSupportActionBar().hide();


            mydb_clarification = new ClarificationDB(this);
            myPlaylist_clarification= mydb_clarification.getAllPlaylistRows();




        clarification_ok = findViewById(R.id.clarification_ok);
        clarification_img = findViewById(R.id.clarification_img);

        clarification_ok.setImageResource(R.drawable.clarification_ok_en);
        clarification_img.setImageResource(R.drawable.clarification_img_en);


        // Records that the clarification was acknowledged, so it is not shown again
        clarification_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index only tests the row count, so the values ("a", 1) matter less than the fact
                // that a row exists; each tap inserts one more row.
                mydb_clarification.addChansonToPlaylist("a", 1);
                onBackPressed();
                finish();
            }
        });




    }
}
