package com.module.palmeralabs.plutil.PLUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MUAndroid {

    /**
     * Opens the app's page in the store. NEW_TASK lets it start from the application context.
     */
    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Lets the user choose where to send msg as text.
     */
    public static void share(Context context, String title, String msg) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, msg);
        // The title heads the chooser. As in rateApp, NEW_TASK lets a non-activity context start
        // it.
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
