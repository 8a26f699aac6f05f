/*
 * Offers two choices over a host activity: send the app to the background by opening the home
 * screen, or finish the host. Either tap dismisses the dialog afterwards.
 */
package net.sl.kpwl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class MinimiseDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public ImageView back;
    public ImageView background;

    String language;

    public MinimiseDialog(Activity a) {
        super(a);
        c = a;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minimise_background);
        background = findViewById(R.id.background);
        back = findViewById(R.id.back);

        background.setImageResource(R.drawable.background_en);
        back.setImageResource(R.drawable.back_en);
        background.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.background:
                // Send the app to the background by opening the home screen
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK runs the home screen in its own task; the host activity is only paused,
                // not finished, so returning to the app resumes it.
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(startMain);
                dismiss();
                break;
            case R.id.back:
                    // The host is finished without dismissing the dialog first; the dismiss after
                    // the switch still runs.
                    c.finish();

                break;
            default:
                break;
        }
        // This runs for both views, so the dialog always closes after a tap.
        dismiss();

    }
}
