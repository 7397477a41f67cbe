/*
 * A five-star rating dialog backed by a flag in ReceivePrefs. showRateDialog shows it only until
 * the user has picked four or five stars; after that it just finishes the calling activity. One to
 * three stars show a thank-you toast and close after 500 ms, also finishing the activity when the
 * dialog was built with finish set. Four or five stars open the store listing, save the flag and
 * close at once. The star images are updated after each action, so the chosen count shows until
 * the dialog closes.
 */
package com.talsafen.phone.galaxy.s1O.plus.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.talsafen.phone.galaxy.s1O.plus.R;

public class RateDialog extends Dialog implements View.OnClickListener {

    private static String tagCountShowRate = "TAG_COUNT_SHOW_RATE";
    private static String showRateTag = "TAG_SHOW_RATE";
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private boolean finishOnDismiss;
    private Activity activity;

    /**
     * finishOnDismiss is cleared first and the views are bound only for a live activity. For a
     * finishing activity, no star gets a listener and activity stays null.
     */
    public RateDialog(@NonNull Activity context, boolean finish) {
        super(context);
        finishOnDismiss = false;
        setContentView(R.layout.dialog_rate);
        if (context.isFinishing()) {
            return;
        }
        bindViews();

        finishOnDismiss = finish;
        activity = context;
    }

    /**
     * Once the flag is saved, this skips the dialog and finishes the activity straight away.
     */
    public static void showRateDialog(Activity context) {
        if (!ReceivePrefs.loadBoolean(context, showRateTag, false)) {
            new RateDialog(context, true).show();
        } else {
            context.finish();
        }
    }

    private void bindViews() {
        star1 = (ImageView) findViewById(R.id.star_1);
        star2 = (ImageView) findViewById(R.id.star_2);
        star3 = (ImageView) findViewById(R.id.star_3);
        star4 = (ImageView) findViewById(R.id.star_4);
        star5 = (ImageView) findViewById(R.id.star_5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
    }

    public void showThankYou() {
        Toast.makeText(getContext(), "Thank for review", Toast.LENGTH_SHORT).show();
        // With the interval equal to the total time, onTick has no effect and onFinish runs once,
        // after 500 ms.
        new CountDownTimer(500, 500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                dismiss();
                // Only true when the dialog was built with finish set for an activity that was not
                // finishing.
                if (finishOnDismiss) {
                    activity.finish();
                }
            }
        }.start();
    }

    /**
     * Tries the market: scheme first and falls back to the web listing when no app handles it. If
     * the fallback also finds no handler, the exception propagates to the caller.
     */
    public void openStoreListing(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void rateApp() {
        openStoreListing(getContext(), getContext().getPackageName());
        // The flag is saved only after a listing opened, so a throw above leaves it unset and the
        // dialog open.
        ReceivePrefs.saveBoolean(getContext(), showRateTag, true);
        // Unlike showThankYou, this does not consult finishOnDismiss, so the activity stays open.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Stars one to three only thank the user; four and five go to the store. Each case then
        // fills stars up to the one tapped.
        switch (v.getId()) {
            case R.id.star_1:
                showThankYou();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_unselect);
                star3.setImageResource(R.drawable.ic_star_unselect);
                star4.setImageResource(R.drawable.ic_star_unselect);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;

            case R.id.star_2:
                showThankYou();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_unselect);
                star4.setImageResource(R.drawable.ic_star_unselect);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_3:
                showThankYou();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_select);
                star4.setImageResource(R.drawable.ic_star_unselect);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_4:
                rateApp();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_select);
                star4.setImageResource(R.drawable.ic_star_select);
                star5.setImageResource(R.drawable.ic_star_unselect);
                break;
            case R.id.star_5:
                rateApp();
                star1.setImageResource(R.drawable.ic_star_select);
                star2.setImageResource(R.drawable.ic_star_select);
                star3.setImageResource(R.drawable.ic_star_select);
                star4.setImageResource(R.drawable.ic_star_select);
                star5.setImageResource(R.drawable.ic_star_select);
                break;
        }

    }
}
