/*
 * Builds property animators that scale, slide and fade a view, each running for the platform's
 * medium animation duration read from the context's resources. FabMenu combines them into sets
 * that play together when the menu opens or closes.
 */
package valdano.modulemenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Custom animations used for the {@link FabMenu}
 *
 */
public class FabAnimation {

    private static final String SCALE_X = "scaleX";
    private static final String SCALE_Y = "scaleY";
    private static final String TRANSLATION_Y = "translationY";
    private static final String ALPHA = "alpha";


    public static Animator createScaleXAnimator(View target, float[] values, Context context) {
        return ObjectAnimator.ofFloat(target, SCALE_X, values)
                .setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    public static Animator createScaleYAnimator(View target, float[] values, Context context) {

        return ObjectAnimator.ofFloat(target, SCALE_Y, values)
                .setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    /**
     * A single float gives ObjectAnimator only an end value, so the fade starts from the view's
     * current alpha and an interrupted fade continues without a jump.
     */
    public static Animator createAlphaAnimator(View target, float value, Context context) {

        return ObjectAnimator.ofFloat(target, ALPHA, value)
                .setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));

    }

    /**
     * Offsets are relative to the laid-out position, so an offset of 200 moves the view 0 to 200
     * down here and 200 back to 0 in the expand animator.
     */
    public static Animator createCollapseAnimator(View target, float yOffset, Context context) {
        return ObjectAnimator.ofFloat(target, TRANSLATION_Y, 0, yOffset)
                .setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    public static Animator createExpandAnimator(View target, float yOffset, Context context) {
        return ObjectAnimator.ofFloat(target, TRANSLATION_Y, yOffset, 0)
                .setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }
}
