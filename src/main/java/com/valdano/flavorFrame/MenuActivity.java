/*
 * Hosts the start screen: an IntroWindow fragment in the am_container view and a floating action
 * menu managed by FabMenu. Each menu element runs one action (show the intro screen again, rate
 * the app, share it, or open a store page) and then collapses the menu. The menu reaches
 * IntroWindow through a static field that is set on every onCreate. The back key closes an open
 * menu before it leaves the activity. Permission results are handed to PLApplication.
 */
package com.valdano.flavorFrame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.module.palmeralabs.plutil.PLAdView.PLAdViewFragment;
import com.module.palmeralabs.plutil.PLContactUs.ContactUs;
import com.module.palmeralabs.plutil.PLUtils.MUAndroid;
import com.valdano.flavorFrame.Fragments.IntroWindow;

import valdano.modulemenu.FabMenu;

public class MenuActivity extends AppCompatActivity {

    private View fab;

    private View fabMainMenu;
    private View fabRate;
    private View fabShare;
    private View fabPalmera;
    FabMenu fMenu;




    @Override
    public void onBackPressed() {
       // While the menu is open, back only collapses it; the next press goes through the normal
       // back handling.
       if(fMenu.isExpanded()) {
           fMenu.collapseFab();
       }
       else {
           super.onBackPressed();
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        ViewGroup fabContainer = (ViewGroup) findViewById(R.id.fab_container);
        fab = findViewById(R.id.fab_menu);   // boton menu

        fabMainMenu = findViewById(R.id.fab_action_main_menu);

        fabRate = findViewById(R.id.fab_action_rate);
        fabShare = findViewById(R.id.fab_action_share);

        fabPalmera = findViewById(R.id.fab_action_palmera);

        fMenu = new FabMenu(this);

        fabMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher_main_menu();
            }
        });

        fabRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate_app();
            }
        });

        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_app();
            }
        });

        fabPalmera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch_valdano();
            }
        });

        // init is called last, after the container, the toggle view and all four element views are
        // registered.
        fMenu.addFabContainer(fabContainer);
        fMenu.addFabMenu(fab);
        fMenu.addElements(fabMainMenu);
        fMenu.addElements(fabRate);
        fMenu.addElements(fabShare);
        fMenu.addElements(fabPalmera);
        fMenu.init();

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.am_container, IntroWindow.newInstance()).commit();
        }
        // Assigned outside the savedInstanceState check, so after recreation the static field
        // points to this activity's new FabMenu, not the one from the destroyed instance.
        IntroWindow.fab_menu = fMenu;
    }


    //************ button onclick **************************

    private void launcher_main_menu() {

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // A new IntroWindow takes the place of the container's content, without a back stack entry.
        t.replace(R.id.am_container, IntroWindow.newInstance());
        t.commit();

        // Each action collapses the menu after doing its work, so the menu is closed when the user
        // comes back.
        fMenu.collapseFab();
    }

    private void rate_app() {
        MUAndroid.rateApp(getApplicationContext());
        fMenu.collapseFab();
    }

    private void share_app() {
        String title = getResources().getString(R.string.share_app);
        String msg = getResources().getString(R.string.main_app);

        // The shared text is the main_app string, a space, and then a store listing URL built from
        // this app's package name.
        msg +=" "+"https://play.google.com/store/apps/details?id=" + this.getPackageName();

        MUAndroid.share(getApplicationContext(), title, msg);
        fMenu.collapseFab();
    }

    private void contact_us() {
        Intent i = new Intent(this, ContactUs.class);

        i.putExtra("url",getResources().getString(R.string.PLM_url_contact_us));

        startActivity(i);

        fMenu.collapseFab();
    }

    private void more_apps() {

        FragmentTransaction t2 = getSupportFragmentManager().beginTransaction();
        t2.add(R.id.am_container, PLAdViewFragment.newInstance(getResources().getString(R.string.PLM_url_add_view))    );
        t2.addToBackStack(null);
        t2.commit();

        fMenu.collapseFab();
    }



    private void launch_valdano() {

        // The URL goes out as an ACTION_VIEW intent, so whichever app handles it opens the
        // publisher's store page.
        String url = "https://play.google.com/store/apps/developer?id=Example+Studio";
        Intent i_palmera = new Intent(Intent.ACTION_VIEW);
        i_palmera.setData(Uri.parse(url));
        startActivity(i_palmera);

        fMenu.collapseFab();

    }


    /// activity lifecycle

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)  {
        // Results of requests made from this activity go to the shared handler together with this
        // activity, which the handler uses for the rationale check and the explanation dialog.
        PLApplication.wrapperOnRequestPermissionResult(requestCode,permissions,grantResults , this);
    }

}
