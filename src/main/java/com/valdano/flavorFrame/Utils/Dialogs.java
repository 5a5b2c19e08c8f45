/*
 * Builds alert dialogs with a message and one, two or three buttons, each wired to a listener from
 * the caller. Each method only builds the dialog with an AlertDialog.Builder and returns it
 * without showing it, so the caller must call show() itself.
 */
package com.valdano.flavorFrame.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

public class Dialogs {

    /**
     * One-button variant, where the single option becomes the positive button.
     */
    public static AlertDialog create1BDialog(@NonNull Context context, @NonNull String message, @NonNull String ok_option,
                                             @NonNull DialogInterface.OnClickListener ok_listener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The builder setters return the builder, so the calls chain. Each listener runs when its
        // button is pressed.
        builder.setMessage(message)
               .setPositiveButton(ok_option, ok_listener);
        return builder.create();

    }

    /**
     * Three-button variant, where yes becomes the positive button, no the negative button and
     * neutral the neutral button.
     */
    public static AlertDialog create3BDialog(@NonNull Context context, @NonNull String message, @NonNull String yes_option,
                                           @NonNull String no_option, @NonNull String neutral_option,
                                           @NonNull DialogInterface.OnClickListener yes_listener,
                                           @NonNull DialogInterface.OnClickListener no_listener,
                                           @NonNull DialogInterface.OnClickListener neutral_listener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton(yes_option,yes_listener)
                .setNegativeButton(no_option,no_listener)
                .setNeutralButton(neutral_option,neutral_listener);
        return builder.create();
    }

    /**
     * Two-button variant with the same positive and negative mapping as the three-button one, but
     * without a neutral button.
     */
    public static AlertDialog create2BDialog(@NonNull Context context, @NonNull String message, @NonNull String yes_option,
                                             @NonNull String no_option, @NonNull DialogInterface.OnClickListener yes_listener,
                                             @NonNull DialogInterface.OnClickListener no_listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton(yes_option,yes_listener)
                .setNegativeButton(no_option, no_listener);

        return builder.create();

    }
}
