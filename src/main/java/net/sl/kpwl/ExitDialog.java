/*
 * Shows an exit menu over a host activity with four image buttons: close the host, open the
 * Facebook page, open the store listing, or share a text link. Each tap is handled in onClick, and
 * every branch ends with the dialog being dismissed. Index shows this dialog in place of the
 * default back action, so the close button here is how that activity finishes.
 */
package net.sl.kpwl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ExitDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public ImageView share;
    public ImageView exit;
    public ImageView logo;
    public ImageView rate;
    public ImageView fb;
    String language;

    public ExitDialog(Activity a, String lng ) {
        super(a);
        c = a;
        this.language = lng;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);
        share = findViewById(R.id.share_exit_layout);
        exit = findViewById(R.id.close_exit_layout);
        rate = findViewById(R.id.rate_exit_layout);
        fb = findViewById(R.id.fb_exit_layout);


        share.setImageResource(R.drawable.share_exit_layout_en);
        exit.setImageResource(R.drawable.close_exit_layout_en);
        rate.setImageResource(R.drawable.rate_exit_layout_en);
        fb.setImageResource(R.drawable.fb_exit_layout_en);

        exit.setOnClickListener(this);
        rate.setOnClickListener(this);
        fb.setOnClickListener(this);
        share.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.close_exit_layout:
                dismiss();
                // Dismissing before finish removes the dialog window while its host activity is
                // still alive.
                c.finish();
                break;
            case R.id.fb_exit_layout:
                openFacebookApp();
                dismiss();
                break;
            case R.id.rate_exit_layout:
                // The store app on the device resolves the market: scheme, and the URI uses this
                // app's own package name, so the listing matches the package that is installed.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="+c.getApplicationContext().getPackageName()));
                c.startActivity(rateIntent);
                break;
            case R.id.share_exit_layout:
                // Any exception from building or starting the chooser is swallowed, so a failed
                // share just falls through to the dismiss with no message.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "");
                    String sAux = "\n Katy Perry Songs + Lyrics \n On Play Store \n\n";
                    sAux += "https://play.google.com/store/apps/details?id=net.sl.kpwl \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    c.startActivity(Intent.createChooser(i, "Share With"));
                } catch(Exception e) {
                }

                break;
            default:
                break;
        }
        dismiss();

    }

    private void openFacebookApp() {
        // Get the URL for the facebook page
        String facebookUrl = "https://www.facebook.com/ExamplePage/";
        String facebookID = "FACEBOOK_PAGE_ID";
        try {
            int versionCode = c.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            if (!facebookID.isEmpty()) {
                Uri uri = Uri.parse("fb://page/" + facebookID);
                c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                // fall back if page ID is not defined:
                if (versionCode >= 3002850 && !facebookUrl.isEmpty()) {
                    Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                    c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else { // open website on older facebook versions
                    Uri uri = Uri.parse(facebookUrl);
                    c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // facebook is not installed: open the website
            Uri uri = Uri.parse(facebookUrl);
            c.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }
}
