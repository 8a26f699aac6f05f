/*
 * Shows the same clarification layout as a dialog over a host activity and records the
 * acknowledgement by inserting a row into ClarificationDB. Rows are read once in the constructor,
 * before the dialog is shown.
 */
package net.sl.kpwl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class ClarificationDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public ImageView ok;
    public ImageView exit;
    public ImageView logo;
    public ImageView rate;
    public ImageView share;

    private ClarificationDB mydb_clarification ;


    public ImageView fb;
    public ImageView img;

    String language;
    ArrayList<Playlist> myPlaylist_clarification = new ArrayList<Playlist>();

    public ClarificationDialog(Activity a, String lng ) {
        super(a);
        c = a;
        this.language = lng;
        mydb_clarification = new ClarificationDB(c);
        myPlaylist_clarification= mydb_clarification.getAllPlaylistRows();

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clarification);

        img = findViewById(R.id.clarification_img);
        ok = findViewById(R.id.clarification_ok);

        // Any non-empty language code switches to the English images; an empty string keeps the
        // layout's own images, and a null code would throw here.
        if ( !this.language.equals("") )
        {
            img.setImageResource(R.drawable.clarification_img_en);
            ok.setImageResource(R.drawable.clarification_ok_en);
        }


        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.clarification_ok:
                mydb_clarification.addChansonToPlaylist("a", 1);
                dismiss();

                break;
            default:
                break;
        }
        // This runs after every branch, so a tap on any registered view closes the dialog; only
        // the ok view also writes the row.
        dismiss();

    }
}
