package com.fenriria.tripturbo.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Method to show an toast to the user
     * @param context Context
     * @param message Message to be show to the user
     */
    public static void showToastMessage(Context context, String message) {
        // Short duration, platform default position.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pins the toast to the bottom edge with zero x and y offsets, replacing the default vertical
     * offset.
     */
    public static void showShortTimeToastMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /**
     * Long duration, centered both ways; use it for messages that need more reading time.
     */
    public static void showToastMessageInCenter(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
