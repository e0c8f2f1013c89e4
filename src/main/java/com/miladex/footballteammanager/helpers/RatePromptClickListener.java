/*
 * Drives a rating prompt built from dialogs assembled in code. Mode 0 replaces the current dialog
 * with an info message carrying the support email and one button that sets the dontshowagain flag.
 * Mode 1 replaces it with a three-button prompt whose buttons open the store through a new mode 2
 * instance, just dismiss, or set the flag. Any other mode opens the app's Play Store page, sets
 * the flag and dismisses. The shared editor is handed to every nested listener, so all of them
 * write to the same preferences.
 */
package com.miladex.footballteammanager.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.miladex.footballteammanager.R;

public final class RatePromptClickListener implements View.OnClickListener {

    /**
     * 0 builds the info dialog, 1 builds the three-button prompt, and any other value opens the
     * store listing.
     */
    public final int mode;

    public final  Context context;
    public final  SharedPreferences.Editor editor;
    /**
     * The dialog holding the clicked button; every branch dismisses it after its own work.
     */
    public final  AlertDialog dialog;

    public RatePromptClickListener(Context context, SharedPreferences.Editor editor, AlertDialog dialog, int i) {
        this.mode = i;
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:

                services.AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // The new dialog is built from the stored context, while the sound uses the
                // clicked view's context.
                final Context context2 = this.context;

                // getDimension returns pixels as a float and the cast truncates, e.g. 12.75
                // becomes 12.
                int paddingSize = (int) context2.getResources().getDimension(R.dimen.padding_small);
                int paddingSizeSml = (int) context2.getResources().getDimension(R.dimen.padding_smaller);


                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context2, R.style.AppTheme_AlertDialog);

                TextView textView = new TextView(context2);
                textView.setText(app.support.AppInfo.appName);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(paddingSize,paddingSize,paddingSize,paddingSize);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context2.getResources().getDimension(R.dimen.text_size_heading));
                dialogBuilder.setCustomTitle(textView);
                // Not cancelable, so neither back nor a touch outside closes it; only the button's
                // listener dismisses it.
                dialogBuilder.setCancelable(false);

                // The ScrollView lets long message text scroll on short screens instead of pushing
                // the button out of the dialog.
                ScrollView scrollView2 = new ScrollView(context2);
                scrollView2.setPadding(paddingSizeSml,paddingSizeSml,paddingSizeSml,paddingSizeSml);
                LinearLayout linearLayout2 = new LinearLayout(context2);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);

                TextView content = new TextView(context2);
                content.setText(context2.getString(R.string.rate_alert_message2, app.support.AppInfo.supportEmail));
                content.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                content.setTextSize(TypedValue.COMPLEX_UNIT_PX, context2.getResources().getDimension(R.dimen.text_size_medium));
                content.setPadding(paddingSizeSml, paddingSizeSml, paddingSizeSml, paddingSizeSml);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Vertical margins are three times the smaller padding, e.g. 4 px padding gives 12
                // px above and below the message.
                layoutParams.setMargins(paddingSizeSml,paddingSizeSml * 3,paddingSizeSml,paddingSizeSml * 3);
                linearLayout2.addView(content, layoutParams);

                Button positiveButton = new Button(context2);
                // Button width is 30% of the screen width from GameHelper, e.g. 324 px on a 1080
                // px screen.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (GameHelper.getInstance().getScreenWidth(context2) * 0.30f), LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(paddingSizeSml, paddingSizeSml, paddingSizeSml, paddingSize);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                positiveButton.setLayoutParams(lp);
                positiveButton.setText(context2.getString(R.string.got_it));
                linearLayout2.addView(positiveButton);


                scrollView2.addView(linearLayout2);
                dialogBuilder.setView(scrollView2);

                final AlertDialog dialog = dialogBuilder.create();
                // Attached after create() because the listener needs the dialog instance; mode 0
                // of that listener writes the flag with no null check on editor.
                positiveButton.setOnClickListener(new DontShowAgainClickListener(this.editor, dialog, 0));

                dialog.show();

                // Set once the dialog is showing so its own layout does not override the width;
                // 80% of a 1080 px screen gives 864 px.
                dialog.getWindow().setLayout((int) (GameHelper.getInstance().getScreenWidth(context2) * 0.80f), ViewGroup.LayoutParams.WRAP_CONTENT);
                // The Handler is bound to this thread's looper and runs the runnable 50 ms later.
                new Handler().postDelayed(new DelayedActionRunnable(context2, 1),50);



                // The dialog holding the clicked button closes only after the new one is showing,
                // so one dialog replaces the other.
                this.dialog.dismiss();



                return;
            case 1:



                services.AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                final Context context3 = this.context;

                int paddingSize3 = (int) context3.getResources().getDimension(R.dimen.padding_small);
                int paddingSizeSml3 = (int) context3.getResources().getDimension(R.dimen.padding_smaller);


                AlertDialog.Builder dialogBuilder3 = new AlertDialog.Builder(context3, R.style.AppTheme_AlertDialog);

                TextView textView3 = new TextView(context3);
                textView3.setText(app.support.AppInfo.appName);
                textView3.setGravity(Gravity.CENTER);
                textView3.setPadding(paddingSize3,paddingSize3,paddingSize3,paddingSize3);
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, context3.getResources().getDimension(R.dimen.text_size_heading));
                dialogBuilder3.setCustomTitle(textView3);
                dialogBuilder3.setCancelable(false);

                ScrollView scrollView3 = new ScrollView(context3);
                scrollView3.setPadding(paddingSizeSml3,paddingSizeSml3,paddingSizeSml3,paddingSizeSml3);
                LinearLayout linearLayout3 = new LinearLayout(context3);
                linearLayout3.setOrientation(LinearLayout.VERTICAL);

                TextView content3 = new TextView(context3);
                // This message is formatted with the app name rather than the support email, and
                // it is added without explicit layout params or center alignment.
                content3.setText(context3.getString(R.string.rate_alert_message, app.support.AppInfo.appName));
                content3.setTextSize(TypedValue.COMPLEX_UNIT_PX, context3.getResources().getDimension(R.dimen.text_size_medium));
                content3.setPadding(paddingSizeSml3, paddingSizeSml3, paddingSizeSml3, paddingSizeSml3);

                linearLayout3.addView(content3);


                Button positiveButton2 = new Button(context3);
                // All three buttons are half the screen width, e.g. 540 px on a 1080 px screen.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((int) (GameHelper.getInstance().getScreenWidth(context3) * 0.50f), LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(paddingSizeSml3, paddingSizeSml3, paddingSizeSml3, paddingSize3);
                lp2.gravity = Gravity.CENTER_HORIZONTAL;
                positiveButton2.setLayoutParams(lp2);
                positiveButton2.setText(context3.getString(R.string.rate_alert_message_ok, app.support.AppInfo.appName));
                linearLayout3.addView(positiveButton2);

                Button neutralButton2 = new Button(context3);
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams((int) (GameHelper.getInstance().getScreenWidth(context3) * 0.50f), LinearLayout.LayoutParams.WRAP_CONTENT);
                // A top margin of 0 stacks this button directly under the one above; the last
                // button ends with the smaller padding instead.
                lp3.setMargins(paddingSizeSml3, 0, paddingSizeSml3, paddingSize3);
                lp3.gravity = Gravity.CENTER_HORIZONTAL;
                neutralButton2.setLayoutParams(lp3);
                neutralButton2.setText(context3.getString(R.string.no_thanks));
                linearLayout3.addView(neutralButton2);

                Button negativeButton2 = new Button(context3);
                LinearLayout.LayoutParams lp2xz = new LinearLayout.LayoutParams((int) (GameHelper.getInstance().getScreenWidth(context3) * 0.50f), LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2xz.setMargins(paddingSizeSml3, 0, paddingSizeSml3, paddingSizeSml3);
                lp2xz.gravity = Gravity.CENTER_HORIZONTAL;
                negativeButton2.setLayoutParams(lp2xz);
                negativeButton2.setText(context3.getString(R.string.do_not_ask));
                linearLayout3.addView(negativeButton2);


                scrollView3.addView(linearLayout3);
                dialogBuilder3.setView(scrollView3);

                final AlertDialog dialog3 = dialogBuilder3.create();
                // A new instance in mode 2 reaches the default branch, which opens the store
                // listing, sets the flag and dismisses dialog3.
                positiveButton2.setOnClickListener(new RatePromptClickListener(context3, this.editor, dialog3, 2));
                // Dismisses only and leaves the dontshowagain flag unset.
                neutralButton2.setOnClickListener(new DismissDialogClickListener(dialog3));
                // Mode 1 of that listener skips the preference write when editor is null.
                negativeButton2.setOnClickListener(new DontShowAgainClickListener(this.editor, dialog3, 1));

                dialog3.show();

                dialog3.getWindow().setLayout((int) (GameHelper.getInstance().getScreenWidth(context3) * 0.80f), ViewGroup.LayoutParams.WRAP_CONTENT);
                new Handler().postDelayed(new DelayedActionRunnable(context3, 2),50);



                this.dialog.dismiss();

                return;
            default:
                Context context = this.context;

                services.AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + app.support.AppInfo.packageName)));
                } catch (Exception unused) {
                    Toast.makeText(context, "Google Play Error.", Toast.LENGTH_SHORT).show();
                }
                // Runs after the try/catch, so the flag is set whether or not the store opened.
                this.editor.putBoolean("dontshowagain", true);
                this.editor.commit();

                // Here this.dialog is the prompt built in mode 1 when this instance came from that
                // branch.
                this.dialog.dismiss();



                return;
        }
    }
}
