package net.sl.kpwl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Dialog that the players show when a song is still loading after about six seconds. It shows the
 * message of its layout.
 */
public class ConnexionTropLente extends Dialog {

    public ConnexionTropLente(Activity a) {
        super(a);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connexion_trop_lente);
    }
}
