package net.sl.kpwl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Dialog that asks the user to tap the banner ad before lyrics or downloads. It shows the message
 * of its layout.
 */
public class PleaseCOSDA extends Dialog {

    public PleaseCOSDA(Activity a) {
        super(a);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.please_cosda);
    }
}
