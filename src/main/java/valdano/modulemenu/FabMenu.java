/*
 * Drives an expandable floating button menu: a main button toggles a list of element views between
 * a collapsed state, where they slide onto the main button and fade out, and an expanded state,
 * where they slide back and fade in. Callers register the main button, the container and the
 * elements, then call init(). On the first pre-draw, init records each element's vertical distance
 * from the main button into offset_list, in the same order as fab_list, and collapses the menu.
 * The click listener then switches between collapseFab and expandFab using the shared collapsed
 * flag.
 */
package valdano.modulemenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public class FabMenu {

    //The number of buttons and text views is not restricted to just two.
    ArrayList<View> fab_list;


    //Similar array list that stores the distance in Y of each fab/text pair from the main clickable fab
    ArrayList<Float> offset_list;

    //Container from the fabs and text views are expanded
    ViewGroup fab_container;


    //View for the clickable main fab
    View fab_menu;

    /**
     * Starts false, but the first pre-draw collapses the menu, so it is first shown collapsed.
     */
    boolean collapsed;

    private Context context;

    public FabMenu(Context context) {
        this.fab_list = new ArrayList<>();
        this.collapsed = false;
        this.context = context;
        this.offset_list = new ArrayList<>();
    }

    public void addFabMenu(View fab) {
        this.fab_menu = fab;
    }

    public void addFabContainer(ViewGroup container) {
        this.fab_container = container;
    }


    /**
     * Elements must be added before init's first pre-draw; a later one has no matching entry in
     * offset_list, and the index lookup in collapseFab or expandFab fails.
     */
    public void addElements(View element) {
        fab_list.add(element);
    }


    public void init() {

        ViewTreeObserver vto = fab_container.getViewTreeObserver();

        /*
        The animation can only be performed after the views have been laid out, but we need the main fab's
        position to compute each offset, so the initial values are taken here, right before the first draw.
         */
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw(){
                // Removed first so the offsets are recorded only once; otherwise every frame would
                // append offsets again and collapse the menu again.
                fab_container.getViewTreeObserver().removeOnPreDrawListener(this);

                for (View view: fab_list){
                    // Example: a main button at y=800 and an element at y=600 give 200, the
                    // downward shift that places the element over the main button.
                    offset_list.add(fab_menu.getY() - view.getY());
                }

                collapseFab();

                return true;

            }

        });


        fab_menu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if(collapsed){
                    for (View fab: fab_list) {

                        fab.setEnabled(true);
                        fab.setClickable(true);

                    }
                    expandFab();
                    view.setBackgroundResource(R.drawable.button_menu);
                }

                else{
                    collapseFab();
                    for (View fab: fab_list) {

                        fab.setEnabled(false);
                        fab.setClickable(false);

                    }
                    view.setBackgroundResource(R.drawable.button_menu_hidden);
                }

            }
        });
    }

    public void collapseFab() {
        collapsed = true;

        AnimatorSet animatorSet = new AnimatorSet();
        fab_container.setBackgroundColor(Color.TRANSPARENT);
        ArrayList<Animator> animators = new ArrayList<>();

        // The main button shrinks to 0.1 and settles at 0.6, while every element slides down by
        // its offset and fades out, all played together.
        animators.add(FabAnimation.createScaleXAnimator(fab_menu, new float[]{1f, 0.1f, 0.6f}, context));
        animators.add(FabAnimation.createScaleYAnimator(fab_menu, new float[]{1f, 0.1f, 0.6f}, context));

        int index = 0;
        for(View view : fab_list){
            animators.add(FabAnimation.createCollapseAnimator(view,offset_list.get(index), context));
            animators.add(FabAnimation.createAlphaAnimator(view, 0f, context));
            view.setClickable(false);
            index++;
        }

        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void expandFab() {
        collapsed = false;

        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        fab_container.requestDisallowInterceptTouchEvent(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            fab_container.setBackgroundColor(Color.parseColor("#d3ffffff"));
        }

        else{
            fab_container.setBackgroundColor(Color.parseColor("#d3ffffff"));
        }

        animators.add(FabAnimation.createScaleXAnimator(fab_menu, new float[]{0.25f, 0.75f}, context));
        animators.add(FabAnimation.createScaleYAnimator(fab_menu, new float[]{0.25f, 0.75f}, context));

        int index = 0;

        for(View view : fab_list){
            // Runs the collapse slide in reverse, from the offset back to 0.
            animators.add(FabAnimation.createExpandAnimator(view, offset_list.get(index), context));
            animators.add(FabAnimation.createAlphaAnimator(view, 1f, context));
            view.setClickable(true);
            index++;
        }

        animatorSet.playTogether(animators);
        animatorSet.start();

    }

    public boolean isExpanded() {
        return !collapsed;
    }


}
