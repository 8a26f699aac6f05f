package net.sl.kpwl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Loading dialog that the players show while a song prepares. It shows the message of its layout.
 */
public class CustonLoadingDialog extends Dialog {

    public CustonLoadingDialog(Activity a) {
        super(a);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custon_loading_dialog);
    }
}
