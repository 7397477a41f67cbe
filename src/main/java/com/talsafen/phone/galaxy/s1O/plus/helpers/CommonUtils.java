/*
 * Stateless static helpers for dp conversion, song lookup, time formatting, strings in the private
 * "Pref" preferences file, keyboard hiding, .mp3 name checks, bitmap loading from a URI and
 * API-level checks. None of them keeps state, and formatDuration is the only one that calls
 * another (padTwoDigits).
 */
package com.talsafen.phone.galaxy.s1O.plus.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talsafen.phone.galaxy.s1O.plus.model.Song;

import java.io.InputStream;
import java.util.List;

public class CommonUtils {
    /**
     * Truncates rather than rounds: 1 dp at density 2.625 gives 2.625 px and returns 2.
     */
    public static int dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Returns the first index whose getAlbum equals the given song's, or -1 if none does. The
     * match uses the album value alone, so any song sharing it counts.
     */
    public static int findSongIndex(Song song, List<Song> songs) {
        for (int s = 0; s < songs.size(); s++) {
            if (songs.get(s).getAlbum().equals(song.getAlbum())) {
                return s;
            }
        }
        return -1;
    }

    /**
     * Shows hours only above 60 minutes: 3725000 ms gives 3725 s and 62 min, so the result is
     * "01:02:05". Exactly 3600000 ms gives 60 minutes, which is not above 60, so it shows "60:00".
     */
    public static String formatDuration(float ms) {
        int totalSecs = (int) (ms / 1000);
        int minutes = (totalSecs / 60);

        if (minutes > 60) {
            int hours = minutes / 60;
            int mins = minutes % 60;
            int secs = totalSecs % 60;

            return CommonUtils.padTwoDigits(hours) + ":" + CommonUtils.padTwoDigits(mins) + ":" + CommonUtils.padTwoDigits(secs);
        } else {
            int secs = totalSecs % 60;

            return CommonUtils.padTwoDigits(minutes) + ":" + CommonUtils.padTwoDigits(secs);
        }
    }

    /**
     * Pads only one-character results: 5 becomes "05", 123 stays "123", and -5 is already two
     * characters, so it stays "-5".
     */
    public static String padTwoDigits(int num) {
        String str = String.valueOf(num);

        if (str.length() == 1) {
            return "0" + str;
        } else {
            return str;
        }
    }

    /**
     * Returns "" when the key was never saved.
     */
    public static String loadString(Context context, String a) {
        SharedPreferences pre = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);

        String name="";

        name= pre.getString(a,name);

        return name;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * commit writes synchronously, so the value is on disk when this returns.
     */
    public static void saveString(Context context, String a, String b) {
        SharedPreferences pre = context.getSharedPreferences("Pref",Context.MODE_PRIVATE);

        pre.edit().putString(a,b).commit();
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * The check is case-sensitive on the last four characters: "a.mp3" is true, and "song.MP3" and
     * "mp3" are false.
     */
    public static boolean isMp3(String name){
        if("".equals(name)){
            return false;
        }

        if(name.length()<4){
            return false;
        }

        if(name.substring(name.length()-4,name.length()).equals(".mp3")){
            return true;
        }

        return false;
    }

    public static Bitmap loadBitmap(Context context, String a) {
        // Read at once, because the caller uses the picture as soon as this returns; null when it
        // cannot be read.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(a))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
