/*
 * Full-screen, title-less screen that closes itself after about one second through a
 * CountDownTimer, or sooner when the static onFinish is called. startActivity launches it with
 * FLAG_ACTIVITY_NEW_TASK, which lets a caller holding a non-activity Context start it. The static
 * INSTANCE holds the most recently created screen so onFinish can reach it.
 */
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class MyAdActivity extends Activity {
    private static MyAdActivity INSTANCE;

    public static void onFinish() {
        Log.e("TestActivityAd", "onFinish: " + INSTANCE);
        if (INSTANCE != null) {
            INSTANCE.finish();
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyAdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        INSTANCE = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Total and interval are both 1000 ms, so only onFinish does any work.
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }


            public void onFinish() {
                // The screen may already be closing through the static onFinish or the user, so
                // finish is not called twice.
                if (!isFinishing()) {
                    MyAdActivity.this.finish();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Lets the closed screen go; onFinish then has nothing to close.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
        super.onDestroy();
    }
}
