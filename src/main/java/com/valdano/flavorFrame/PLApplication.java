/*
 * Application subclass that keeps app-wide static state and helpers: the application context, the
 * current activity, resource lookups, preference storage, runtime permission requests and their
 * results, and a throttled interstitial ad. In onCreate it registers itself for activity lifecycle
 * callbacks, so current_activity follows the activity that last started or resumed. The permission
 * helpers and getFragmentManager read that field and need an activity to have started first. All
 * requests use ALL_PERMISSIONS_REQUEST_CODE, and their results come back through
 * wrapperOnRequestPermissionResult, which activities call from onRequestPermissionsResult.
 */
package com.valdano.flavorFrame;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.module.palmeralabs.plutil.PLStorePreference.storePreferences;
import com.valdano.flavorFrame.Fragments.MainWindow;
import com.valdano.flavorFrame.Utils.Dialogs;

import java.util.ArrayList;
import java.util.List;

import valdano.com.modulegoogle.PLAdds.PLAdInterstitial;

public class PLApplication extends Application implements Application.ActivityLifecycleCallbacks {


    /**
     * Set in onCreate; getInstance returns it.
     */
    private static PLApplication singleton;

    /**
     * uri_content_list and folders_list are parallel: the URI at index i is labelled by the name
     * at index i. getContentProviders adds to them in pairs.
     */
    public static ArrayList<String> uri_content_list = new ArrayList<>();
    public static ArrayList<String> folders_list = new ArrayList<>();
    public static boolean load = false;

    /**
     * When true, the result handler clears it and starts the camera through mainWindow once a
     * result with ALL_PERMISSIONS_REQUEST_CODE arrives.
     */
    public static boolean start_camera_after_permission_request = false;
    public static final int ALL_PERMISSIONS_REQUEST_CODE = 200;

    public PLApplication getInstance(){
        return singleton;
    }

    /**
     * Counts how many times the explanation dialog has re-requested permissions. In this class it
     * is only incremented.
     */
    public static int num_veces_permisos_preguntado = 0;
    public static MainWindow mainWindow = null;
    private static PLAdInterstitial ad = null;
    /**
     * A mutable copy of the build flag, so ads can be switched off at runtime; show_interstitial
     * reads this field, not the constant.
     */
    public static boolean mostrar_anuncios = BuildConfig.mostrar_anuncios;

    private static Context context;


    @Override
    public void onCreate() {
        super.onCreate();

        singleton = this;
        // The application context is stored statically so the static helpers can reach resources
        // and preferences without an activity.
        context = getApplicationContext();

        // seguir la actividad actual para las peticiones de permisos
        this.registerActivityLifecycleCallbacks(this);

        // The first interstitial is created here, so show_interstitial has an instance to display;
        // from then on that method keeps replacing it.
        ad = new PLAdInterstitial(getAppContext(), BuildConfig.admob_id_interstitial);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /*********************************************************************************************************/


    public static Context getAppContext () {
        return context;
    }

    public static FragmentManager getFragmentManager() {
        // Returns the framework FragmentManager of the last started or resumed activity; if no
        // activity has started yet, current_activity is null and this throws NullPointerException.
        return current_activity.getFragmentManager();
    }

    public static String PackageName() {
        return context.getPackageName();
    }

    public static Resources getResourcesPL () {
        return getAppContext().getResources();
    }


    public static String getStringPL (int id) {
        return getResourcesPL().getString(id);
    }

    public static int getIntegerPL (int id) {
        return getResourcesPL().getInteger(id);
    }


    private void getContentProviders() {
        /** obtener la lista de carpetas **/

        try {
            // Any exception or error during the scan is swallowed, leaving whatever entries were
            // added before it.
            PackageManager pm = PLApplication.getAppContext().getPackageManager();
            // Every installed package is listed with its providers; a package without providers
            // has a null array and is skipped.
            for (PackageInfo pack : getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS)) {
                ProviderInfo[] providers = pack.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {

                        if (provider.authority.contains(BuildConfig.CONTENT_PROVIDER_URI)) {
                            if(!provider.authority.contains(BuildConfig.CONTENT_PROVIDER_URI.substring(10,
                                    BuildConfig.CONTENT_PROVIDER_URI.length()-1))) {

                                // content provider de carpetas

                                String uri_content = "content://" + provider.authority+"/files";

                                // Each kept provider is queried at three paths. The /files path is
                                // added, labelled with the package's application label, only when
                                // the query returns rows; a null cursor or zero rows adds nothing.
                                Cursor cFiles = getContentResolver().query(Uri.parse(uri_content), null, null, null, null);

                                if (cFiles != null) {
                                    if (cFiles.getCount() > 0) {
                                        // pegatinas
                                        uri_content_list.add(uri_content);
                                        folders_list.add(pm.getApplicationLabel(pack.applicationInfo).toString());
                                    }
                                    cFiles.close();
                                }

                                String uri_content_stickers_files = "content://" + provider.authority + "/share_images/files";

                                // The same rule applies to /share_images/files, so one package can
                                // add two entries with the same label.
                                Cursor cStickersFiles = getContentResolver().query(Uri.parse(uri_content_stickers_files), null, null, null, null);

                                if (cStickersFiles != null) {
                                    if (cStickersFiles.getCount() > 0) {
                                        // pegatinas
                                        uri_content_list.add(uri_content_stickers_files);
                                        folders_list.add(pm.getApplicationLabel(pack.applicationInfo).toString());
                                    }
                                    cStickersFiles.close();
                                }


                                /** obtener las stickers en el caso en que los pegatinas estén en carpetas ************************/

                                String uri_content_stickers_folders = "content://" + provider.authority + "/share_images/folders";

                                Cursor cStickersFolders = getContentResolver().query(Uri.parse(uri_content_stickers_folders), null, null, null, null);

                                if (cStickersFolders != null) {
                                    if (cStickersFolders.getCount() > 0) {
                                        // carpetas de pegatinas
                                        int indexNameFile = cStickersFolders.getColumnIndex("file_name");
                                        while (cStickersFolders.moveToNext()) {
                                            String nameFolder = cStickersFolders.getString(indexNameFile);
                                            uri_content_list.add("content://" + provider.authority + "/" + nameFolder + "/files");
                                            folders_list.add(nameFolder);
                                        }
                                    }
                                    cStickersFolders.close();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ignored) {

        } catch (Throwable ignored) {

        }
    }


    /** PERMISSIONS ********************************************************************************************************************/

    /**
     * Function to request a single permission from the user
     *
     * @param permission the permission required
     * @return true if the user has given the permisions. False otherwise
     */

    public static boolean checkForPermission(String permission) {
        // Starts true, so below API 23, where permissions are granted at install, the method
        // reports granted without checking.
        boolean isPermissionGiven = true;
        Activity act = current_activity;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // current_activity must be set, because it is passed to both the check and the
            // request.
            int permissionCheck = ContextCompat.checkSelfPermission(act, permission);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(act, permission)) {
                    // show an explanation to the user
                }
                // The request is asynchronous: the method still returns false right away, and the
                // user's answer arrives later in wrapperOnRequestPermissionResult with
                // ALL_PERMISSIONS_REQUEST_CODE.
                ActivityCompat.requestPermissions(act,
                        new String[]{permission},
                        ALL_PERMISSIONS_REQUEST_CODE);
            }
            isPermissionGiven = permissionCheck == PackageManager.PERMISSION_GRANTED;
        }

        return isPermissionGiven;
    }


    /**
     * Function to request a multiple permissions from the user
     *
     * @param permissions the permissions required
     * @return true if the user has given the permisions. False otherwise
     */

    public static boolean checkForMultiplePermissions(String[] permissions) {
        boolean isPermissionGiven = true;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Activity act = get_current_activity();

            List<String> permissionsToAsk = new ArrayList<>();
            List<String> permissionsNotGiven = new ArrayList<>();

            for (int i = 0; i < permissions.length; i++) {
                // isPermissionGiven also appends each missing permission to permissionsToAsk, so
                // after the loop that list holds exactly the ones to request.
                boolean ret = isPermissionGiven(permissionsToAsk, permissions[i],act);
                if (ret == false) {
                    permissionsNotGiven.add(permissions[i]);
                }
            }

            if (permissionsToAsk.size() > 0) {
                if (permissionsNotGiven.size() > 0) {

                }
                // All missing permissions go in one request, and the method returns false even if
                // the user then grants them, since the answer only comes through the callback.
                // Example: for CAMERA, already granted, and a storage permission, not granted,
                // only the storage permission is requested and the result is false.
                ActivityCompat.requestPermissions(act,
                        permissionsToAsk.toArray(new String[permissionsToAsk.size()]),
                        ALL_PERMISSIONS_REQUEST_CODE);

                isPermissionGiven = false;
            }
        }

        return isPermissionGiven;
    }


    /**
     * Checks a permission and adds it to the list to ask for when it is not granted
     *
     * @return true if the permission is already granted
     */

    private static boolean isPermissionGiven(List<String> permissionsListToAsk, String permission, Activity act) {
        // Side effect: a permission that is not granted is added to permissionsListToAsk; granted
        // ones are not.
        boolean ret = false;

        if (ContextCompat.checkSelfPermission(act, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsListToAsk.add(permission);
            if (ActivityCompat.shouldShowRequestPermissionRationale(act, permission)) {
            }
        }
        else {
            ret = true;
        }

        return ret;
    }


    /**
     * Function that manages the result of the application at the permissions
     *
     * @param requestCode  the result of the requestPermissions
     * @param permissions  the requested permissions
     * @param grantResults the granting result
     */
    public static void wrapperOnRequestPermissionResult(final int requestCode,
                                                        final String permissions[],
                                                        int[] grantResults, final Activity act) {

        // Returns at once below API 23, or when either array is empty, which the platform reports
        // when the request was interrupted before the user answered.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ||
                (permissions.length == 0) ||
                (grantResults.length == 0)) {
            return;
        }
        else {  // Marshmallow+
            switch (requestCode) {
                case ALL_PERMISSIONS_REQUEST_CODE:

                    // ver si ha denegado los permisos

                    if (PLApplication.start_camera_after_permission_request == true) {
                        PLApplication.start_camera_after_permission_request = false;
                        if (mainWindow != null) {
                            mainWindow.public_start_camera();
                        }
                    }
            }

            // evaluate the permission results

            int permissionDenied = 0;
            int permissionAcepted = 0;
            String firstDenied = null;

            // Indexes grantResults with the same i as permissions, so both arrays must be the same
            // length. firstDenied keeps the first denied permission, whose rationale flag decides
            // the next step. Example: CAMERA granted, then two denied permissions A and B, gives
            // permissionDenied 2 and firstDenied A.
            for (int i = 0, len = permissions.length; i < len; i++) {
                if (grantResults[i]==PackageManager.PERMISSION_DENIED) {
                    if (permissionDenied == 0) {
                        firstDenied = permissions[i];
                    }
                    permissionDenied++;
                }
                else if (grantResults[i]== PackageManager.PERMISSION_GRANTED) {
                    permissionAcepted++;
                }
            }

            if (permissionDenied==0) {
                Boolean permisos_denegados = true;
            }
            else if (permissionDenied>0) {
                // comprobar si ha marcado el checkbox de no volver a preguntar, o el de otra cosa
                boolean show_rationale = act.shouldShowRequestPermissionRationale(firstDenied);

                // porque si no hace esto, una vez denegado, y con el checkbox de no preguntar no hay manera de mostrar el dialogo

                if (!show_rationale) {

                    // After a denial, a false rationale flag means the user also chose not to be
                    // asked again, so a new request would not show the system dialog; the app's
                    // details page in system settings opens instead. FLAG_ACTIVITY_NEW_TASK is
                    // required because the page is started from the application context.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", PLApplication.getAppContext().getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PLApplication.getAppContext().startActivity(intent);
                }
                else {

                    // The two resource arrays are read in parallel: the permission name at index j
                    // is explained by the text at index j, so they must keep the same order and
                    // length.
                    String[] permisos_con_explicacion = getResourcesPL().getStringArray(R.array.permisos_con_explicacion);
                    String[] permisos_explicaciones = getResourcesPL().getStringArray(R.array.permisos_explicacion);

                    String explanation_text = "";

                    // Every requested permission is listed, granted or not; one without an entry
                    // in the array is shown by its raw name.
                    for (int i = 0; i < permissions.length; i++) {

                        String explanation = "";

                        for (int j = 0; j < permisos_con_explicacion.length; j++) {

                            if (permisos_con_explicacion[j].compareTo(permissions[i]) == 0) {
                                explanation = permisos_explicaciones[j];
                                break;
                            }
                        }

                        if (explanation.compareTo("") == 0) {
                            explanation = permissions[i];
                        }

                        explanation_text = explanation_text + explanation + ", ";

                    }

                    // permissions is non-empty here, so the string ends with the two characters ",
                    // ". Example: explanations "camera" and "storage" give "camera, storage, " and
                    // then "camera, storage", which is put after the se_necesita_permiso_para text
                    // and a space.
                    explanation_text = explanation_text.substring(0, explanation_text.length() - 2); // quitar la coma
                    explanation_text = getResourcesPL().getString(R.string.se_necesita_permiso_para) + " " + explanation_text;

                    Dialogs.create1BDialog(act, explanation_text, PLApplication.getStringPL(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Re-requests only while the counter is 0 or 1, so within one process
                            // the dialog asks again at most twice; later OK presses request
                            // nothing.
                            if (num_veces_permisos_preguntado <= 1) {
                                // The same permissions and requestCode are reused, so the answer
                                // comes back through this method again.
                                ActivityCompat.requestPermissions(act, permissions, requestCode);
                                num_veces_permisos_preguntado++;
                            }
                        }
                    }).show();
                }
            }
        }
    }

    //**************************************************************************************************************************

    private static long ad_last_time_called = 0;

    /** FUNCIONES DE ANUNCIOS ***********************************************************************************************************/

    public static void show_interstitial() {

        // Allows at most one ad per 20000 ms (20 seconds). The first call always shows one, since
        // ad_last_time_called starts at 0. Example: after an ad at time T, a call at T+15000 does
        // nothing and a call at T+20000 shows one.
        long current_time = System.currentTimeMillis();

        if (mostrar_anuncios) {
            if (ad_last_time_called == 0 || (current_time-ad_last_time_called >= 20000)) {
                ad.displayInterstitial();
                ad_last_time_called = System.currentTimeMillis();

                // The displayed instance is replaced by a new one for the next call. When ads are
                // off or the interval has not passed, nothing is displayed or replaced.
                ad = new PLAdInterstitial(getAppContext(), BuildConfig.admob_id_interstitial);
            }
        }
    }

    //*********************************************************************************************************************************************************************************

    public static void save_string(String key, String value) {
        // save_string and get_string wrap storePreferences with the application context, so they
        // work without an activity.
        storePreferences.setString(getAppContext(), key, value);
    }

    public static String get_string(String key) {
        return storePreferences.getString(getAppContext(), key);
    }


    /**
     * Updated only when an activity starts or resumes; the pause, stop and destroy callbacks leave
     * it unchanged, so it holds the last activity that started or resumed.
     */
    static Activity current_activity = null;

    public static Activity get_current_activity() {
        return current_activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        current_activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current_activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
