package net.sl.kpwl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen that Index's apps tile opens.
 */
public class OurApplications extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.our_applications);
    }
}
