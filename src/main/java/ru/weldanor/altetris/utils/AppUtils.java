package ru.weldanor.altetris.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class AppUtils {
    /**
     * One pulse of the given length.
     */
    public static void vibrate(Activity activity, long milliseconds) {
        getVibrator(activity).vibrate(milliseconds);
    }

    /**
     * Two pulses of the given length, with a pause of the same length between them.
     */
    public static void doubleVibrate(Activity activity, long milliseconds) {
        getVibrator(activity).vibrate(new long[]{0, milliseconds, milliseconds, milliseconds}, -1);
    }

    private static Vibrator getVibrator(Activity activity) {
        return (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
