/*
 * Runs the photo-frame editing screen: a frame bitmap picked from the app's assets fills
 * `frame_fondo`, and photos from the live camera, the system picker or the gallery viewer are
 * stacked over it as draggable stickers inside `rl`. `rl` keeps the rule that each child's id
 * equals its child index, so `selected_sticker` can be used directly as an index; every method
 * that adds, removes or reorders children calls `updateId` to restore it. `onViewCreated` wires
 * the buttons and opens the frame picker at once, and `onActivityResult` sends each returning
 * result to its handler by request code. Saving renders the `container_canvas` drawing cache into
 * the media store. `SelectPictureDialog` acts on the screen registered in
 * `PLApplication.mainWindow`.
 */
package com.valdano.flavorFrame.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.AdView;
import com.module.palmeralabs.plutil.PLStorePreference.storePreferences;
import com.module.palmeralabs.plutil.PLUtils.MUAndroid;
import com.valdano.flavorFrame.BuildConfig;
import com.valdano.flavorFrame.GridStickerActivity;
import com.valdano.flavorFrame.PLApplication;
import com.valdano.flavorFrame.R;
import com.valdano.flavorFrame.Utils.ImagesMediaStore;
import com.valdano.flavorFrame.Views.gallery_stickers.Activities.GalleryViewerActivity;
import com.valdano.flavorFrame.camera.Fragments.CameraFragment;
import com.valdano.flavorFrame.camera.PLCamera;
import com.valdano.flavorFrame.camera.PLCameraInterface;
import com.valdano.flavorFrame.viewTouch.ImageViewTouch;
import com.valdano.flavorFrame.viewTouch.TextViewTouch;
import com.valdano.flavorFrame.viewTouch.ViewTouch;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import valdano.com.modulegoogle.PLAdds.PLBanner;

import plutils_image.valdano.module.com.MUImage.MUImage;
import plutils_image.valdano.module.com.containerImg.DrawableResource;
import plutils_image.valdano.module.com.containerImg.PLImage;

public class MainWindow extends Fragment implements View.OnTouchListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request codes passed to startActivityForResult; `onActivityResult` tells results apart by
     * these values, so they must stay distinct.
     */
    int REQUEST_FRAME_CODE = 121;
    int REQUEST_GALLERY_PHOTO_CODE = 123;
    int REQUEST_CAMERA_TAKE_PICTURE_INTENT = 124;
    int CHECK_GALLERY_MAYBE_LOAD_PIC = 145;
    /**
     * Index in `rl` of the highlighted sticker, or -1 when none is selected.
     */
    private int selected_sticker = -1;
    /**
     * Size of `frame_fondo` at its last non-empty layout; the layout listener compares against it
     * to notice size changes. Both start at 0.
     */
    int last_frame_height = 0;
    int last_frame_width = 0;
    ImageView delete_sticker;
    ImageView save_picture;
    ImageView button_send_back;
    Button take_picture;
    ImageView share_picture;
    public static String FRAGMENT_MAIN = "fragment_main";
    /**
     * Static so the dialog's click handlers can clear it; `choose_picture` dismisses any dialog
     * still held here before showing a new one.
     */
    static SelectPictureDialog select_pic = null;
    View parent_view = null;
    /**
     * True when the chosen frame bitmap is no wider than it is tall. `saveImage` reads it to
     * decide whether the rendered picture must be rotated back.
     */
    static boolean frame_vertical = true;
    CountDownTimer countDownTimerShare = null;
    CountDownTimer countDownTimerSave = null;
    private boolean already_saved = false;
    private RelativeLayout rl;
    /**
     * 0 for an upright frame, 90 when a landscape frame was rotated to fit the portrait screen;
     * used for stickers, icons and the saved output.
     */
    private int screen_rotation = 0;
    /**
     * The sticker that was highlighted last, so the next selection can clear its background.
     */
    private View last_view = null;
    Button add_picture;
    /**
     * Counts added stickers so the drag-and-drop hint toast is shown only for the first one.
     */
    private int num_stickers_inserted = 0;
    AdView adview = null;
    ImageView frame_fondo = null;
    private LinearLayout camera_layout = null;
    int PERMISSION_WRITE_REQUEST_CODE = 99999;
    /**
     * Static guards for the rating prompt: one stops a second dialog while one is open, the other
     * caps how often it is shown per process.
     */
    private static boolean estamos_mostrando_votar = false;
    private static int cuantas_veces_mostrado_votar = 0;
    /**
     * While false, the watermark steps in `saveImage` are skipped.
     */
    private boolean put_watermark = false;
    /**
     * Target file of the camera-intent capture; read back in `onActivityResult` because that
     * capture returns the image in this file.
     */
    Uri fileUri_picture_camera = null;
    ImageView img_watermark = null;
    /**
     * Checked by the delayed rating timers so the prompt is only raised once a view has been
     * created.
     */
    private boolean activity_destruido = true;
    /**
     * Counts every returning activity result. The first result decides whether a cancelled startup
     * frame pick removes the fragment, and every third one may show an interstitial.
     */
    int num_activities_results = 0;
    /**
     * Counts pictures taken with the live camera; every third one may trigger an interstitial.
     */
    int num_fotos_tomadas = 0;
    RelativeLayout botones_sticker = null;
    ImageView select_frame;
    TextureView previewView = null;
    CameraFragment cam_fragment =  null;
    PLCamera camera = null;
    String base64EncodedPublicKey = null;
    String  in_app_no_ad_id= null;
    boolean in_app_activated = false;
    private String SKU_NO_ADS = "no_ads";
    ImageView button_deselect_sticker;
    ImageView button_view_gallery;
    ImageView select_frame_2;
    LinearLayout banner_layout;
    /**
     * Cleared by `remove_ads`; when false the interstitial checks never fire.
     */
    boolean mostrar_anuncios = true;

    Boolean first_frame_deleted = false;
    /**
     * Ensures that the automatic opening of the picture-source dialog in
     * `set_buttons_picture_taken` happens only once.
     */
    Boolean first_frame_already_selected = false;
    LinearLayout select_picture_or_camera = null;
    Animation slideUp;
    Animation slideDown;

    /**
     * Registers the new instance in `PLApplication.mainWindow`, which `SelectPictureDialog` uses
     * to reach this screen, so instances should be created through this method.
     */
    public static MainWindow newInstance() {
        MainWindow fragment = new MainWindow();
        PLApplication.mainWindow = fragment;
        return fragment;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The stored key string is turned into its usable form by removing a marker substring and
        // then reversing the characters.
        super.onCreate(savedInstanceState);
        //in_app stuff
        base64EncodedPublicKey = "BAQADIQaVp97MQWDMBUuFpAIA3PXmZvpAlMerArnFWQZRozBJhPIlfTU6hOK92Vbpru6TtBgcAzPgAFldzeFFdJedm71fhFfE1cy/cDy3eO15O4oIQzIvSHJpoicD1d0qDT+aU+eJrdSbqNHYMcSjyvXaLJz+RwTIelSFV+DZR3DXH3wL4GfgY2ocVsH3dPu+B5uWVFcbx1hQVIKsWj+J021t8zWi2M3MclNqRSV56isgwuC0yheuNS+zJea+ty3groLOvmhxjZCXWYGIZCtCF9cx5ys/MviKmKEURwNnj//OqqUdaOC77wS1MOw8MIBrCsIY0YB/4LLelNFcmCvBfULsWDA6jGuwImAEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM";

        if(!base64EncodedPublicKey.contains("pAlMerA")) {
            base64EncodedPublicKey = base64EncodedPublicKey.replace("pAlMerA", "ArEmlAP");
        }
        else {
            base64EncodedPublicKey = base64EncodedPublicKey.replace("pAlMerA", "");
        }
        base64EncodedPublicKey = new StringBuilder(base64EncodedPublicKey).reverse().toString();

        // The product id for the ad-removal purchase comes from a string resource and replaces the
        // default `SKU_NO_ADS`.
        in_app_no_ad_id= PLApplication.get_string("in_app_no_ads_sku");
        SKU_NO_ADS = in_app_no_ad_id;

        // After the reversal the key is never null, so the in-app flag depends only on the product
        // id resource being found.
        if(base64EncodedPublicKey != null && in_app_no_ad_id != null) {
            in_app_activated = true;
        }
        // Loaded here because `set_buttons_showing_camera` and `set_buttons_picture_taken` play
        // these animations and can run as soon as the view is laid out.
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        //end_in_app stuff
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_window, container, false);
    }


    /**
     * The chosen frame comes back through `onActivityResult` under `REQUEST_FRAME_CODE`.
     */
    public void show_frames() {
        Intent i = new Intent(getActivity(), GridStickerActivity.class);
        startActivityForResult(i, REQUEST_FRAME_CODE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kept for the button helpers and the frame callback. It is overwritten each time a view is
        // created.
        parent_view = view;

        // The banner container is looked up in the hosting activity's layout, not in this
        // fragment's view.
        banner_layout = (LinearLayout) getActivity().findViewById(R.id.banner_small);
        // From here on the delayed rating timers are allowed to show their prompt.
        activity_destruido = false;

        rl = (RelativeLayout) view.findViewById(R.id.container_img_stickers);
        // The sticker container answers touches through `onTouch` below.
        rl.setOnTouchListener(this);
        select_picture_or_camera = (LinearLayout) view.findViewById(R.id.select_picture_or_camera);
        botones_sticker = (RelativeLayout)view.findViewById(R.id.botones_sticker);
        // The sticker action buttons stay hidden until a sticker is selected.
        botones_sticker.setVisibility(View.GONE);
        camera_layout= (LinearLayout) view.findViewById(R.id.camera);


        frame_fondo = (ImageView) view.findViewById(R.id.frame_fondo);
        // Reacts only to non-empty sizes that differ from the last one. For example, on the first
        // layout at 1080x1500 the stored size is still 0x0, so `restart_camera` runs; with no
        // camera fragment yet this resets the buttons and opens the picture-source dialog for the
        // first time.
        frame_fondo.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int frame_height = v.getHeight();
                int frame_width = v.getWidth();

                if (frame_height != 0 && frame_width != 0) {
                    if (frame_width != last_frame_width || frame_height != last_frame_height) {
                        restart_camera();
                    }
                    last_frame_height = frame_height;
                    last_frame_width = frame_width;
                }
           }
        });

        add_picture = (Button)view.findViewById(R.id.add_picture);
        add_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_picture();
            }
        });


        select_frame_2 = (ImageView)view.findViewById(R.id.button_change_frame_camera);
        select_frame_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_frames();
            }
        });
        select_frame = (ImageView)view.findViewById(R.id.button_select_frame);
        select_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_frames();
            }
        });
        camera_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                take_picture();
            }
        });
        take_picture = (Button) view.findViewById(R.id.button_take_picture);
        take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               take_picture();
            }
        });

        delete_sticker= (ImageView)view.findViewById(R.id.button_delete_picture);
        delete_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only acts when a sticker is selected. After the removal `updateId` renumbers the
                // children so their ids match their indexes again, and the main toolbar is hidden
                // once the board is empty.
                if (rl.getChildCount() >= 1) {
                    if (selected_sticker >= 0) {
                        rl.removeViewAt(selected_sticker);
                        selected_sticker = -1;
                        updateId();
                    }
                }
                botones_sticker.setVisibility(View.GONE);
                if (rl.getChildCount() == 0) {
                    parent_view.findViewById(R.id.botonera).setVisibility(View.GONE);
                }
            }
        });

        save_picture= (ImageView)view.findViewById(R.id.button_save_picture);
        save_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });

        share_picture= (ImageView)view.findViewById(R.id.button_share_picture);
        share_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing first saves the composed picture and shares the returned location; a
                // null return means the picture could not be saved, and a snackbar is shown
                // instead.
                String ruta_guardada = saveImage();
                if(ruta_guardada != null) {
                    shareImage(Uri.parse(ruta_guardada));
                }
                else {
                    Snackbar.make(view, PLApplication.getStringPL(R.string.no_se_ha_podido_compartir) , Snackbar.LENGTH_SHORT)
                            .setAction("", null).show();
                }
            }
        });

        button_send_back= (ImageView)view.findViewById(R.id.button_send_back);
        button_send_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is already the bottom of the stack, so only stickers above it are moved.
                // Moving a sticker to index 0 shifts every sticker below it up by one, which is
                // why the ids are rebuilt.
                if (selected_sticker > 0) {
                    final View sticker = rl.getChildAt(selected_sticker);
                    rl.removeViewAt(selected_sticker);
                    rl.addView(sticker, 0);
                    // The sticker now stands at index 0, so `selected_sticker` follows it there.
                    updateId();
                    selected_sticker = sticker.getId();
                }
            }
        });

        button_deselect_sticker = (ImageView)view.findViewById(R.id.button_deselect_sticker);
        button_deselect_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deselect_sticker();
            }
        });

        button_view_gallery = (ImageView)view.findViewById(R.id.button_view_gallery);
        button_view_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album folder path handed to the gallery viewer is built from external
                // storage when it is mounted, else from the data directory, plus the app name.
                File root = null;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    root = Environment.getExternalStorageDirectory();
                } else {
                    root = Environment.getDataDirectory();
                }
                String album_name = getResources().getString(R.string.app_name);
                File dir = new File(root.getAbsolutePath() + "/" + album_name);
                // The gallery viewer opens only if the media store holds saved pictures, which
                // saveImage stores there. Otherwise the user gets a snackbar.
                if(ImagesMediaStore.getUris() != null) {
                    Intent i = new Intent(MainWindow.this.getContext(), GalleryViewerActivity.class);
                    Bundle b = new Bundle();
                    b.putString("path_gallery", dir.getAbsolutePath());
                    i.putExtras(b);
                    MainWindow.this.startActivityForResult(i, CHECK_GALLERY_MAYBE_LOAD_PIC);
                }
                else{
                    Snackbar.make(v, PLApplication.getStringPL(R.string.todavia_no_hay_imagenes), Snackbar.LENGTH_SHORT)
                            .setAction("", null).show();
                }
            }
        });

        // A banner is created and added to the activity's banner container each time the view is
        // created.
        adview = PLBanner.createBanner(BuildConfig.admob_id_banner, PLApplication.getAppContext());
        banner_layout.addView(adview);

        // The frame picker opens as soon as the screen is built; cancelling this first pick
        // removes the fragment (see `onActivityResult`).
        show_frames();
    }

    /**
     * Only resets the button panels; `cam_fragment` is left untouched.
     */
    private void remove_camera() {
        set_buttons_picture_taken();
    }

    /**
     * If a camera fragment was already created, a new one replaces it at the current frame size.
     * Otherwise only the buttons are reset.
     */
    private void restart_camera() {
        if(cam_fragment != null) {
            start_camera();
        }
        else {
            remove_camera();
        }
    }

    /**
     * The picked image returns under `REQUEST_GALLERY_PHOTO_CODE`; the buttons are reset right
     * after launching the picker.
     */
    private void call_gallery_intent()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_GALLERY_PHOTO_CODE);
        remove_camera();
    }

    public void public_start_camera() {
        start_camera();
    }

    /**
     * Without the CAMERA permission no fragment is created; instead
     * `PLApplication.start_camera_after_permission_request` is set so the camera can be started
     * once permission is granted.
     */
    private void start_camera() {
        String[] perms = {"android.permission.CAMERA"};
        boolean perms_ok =  PLApplication.checkForMultiplePermissions(perms);

        if (perms_ok) {
            remove_camera();
            // The preview fragment is created at the frame's current size so it covers the frame
            // exactly, and `replace` swaps out any earlier camera fragment in the `R.id.camera`
            // container.
            ImageView frame = (ImageView) getView().findViewById(R.id.frame_fondo);
            int height = frame.getHeight();
            int width = frame.getWidth();
            cam_fragment = CameraFragment.newInstance(width, height, PLCamera.MODE_CAMERA_2, getActivity());
            getFragmentManager().beginTransaction().replace(R.id.camera, cam_fragment).commit();
            set_buttons_showing_camera();
        } else {
            PLApplication.start_camera_after_permission_request = true;
        }
    }

    /**
     * Builds a timestamped file named `IMG_<yyyyMMdd_HHmmss>.jpg` under Pictures/<package name>,
     * or under the app's files directory when external storage is not mounted, and asks the camera
     * app to write into it.
     */
    private void take_picture_intent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaStorageDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getActivity().getPackageName() );
        }
        else {
            mediaStorageDir = new File( getActivity().getFilesDir() , getActivity().getPackageName());
        }

        // If the directory is missing and cannot be created, the failure is logged and no capture
        // is started.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()){
            Log.d("MyCameraApp", "failed to create directory");
        }
        else {
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
            // Kept in a field because the capture result carries no image data; the handler reads
            // this file instead.
            fileUri_picture_camera = Uri.fromFile(mediaFile);
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri_picture_camera);
            startActivityForResult(intent, REQUEST_CAMERA_TAKE_PICTURE_INTENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Counted before any early return, so cancelled and empty results also advance the
        // interstitial cadence below.
        num_activities_results++;
        if (requestCode == REQUEST_FRAME_CODE) {
            // An empty result from the frame picker means nothing was chosen. If this is the very
            // first result, it is the pick opened at startup, and the fragment removes itself.
            if (data == null) {
                if(num_activities_results == 1) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                }
                return;
            }
            String ruta_asset_frame = (String) data.getExtras().get("ruta_asset");
            Uri uri = Uri.parse("file:///android_asset/"+ruta_asset_frame);
            PLImage image = new PLImage(PLApplication.getAppContext(), uri);
            DrawableResource dr = image.getPicture();


            dr.getBitmap(new BitmapImageViewTarget(frame_fondo) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {


                    // The superclass shows the raw bitmap first; the scaled or rotated copy
                    // replaces it at the end of this callback.
                    super.onResourceReady(bitmap, anim);

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    float ratio_image = (float) width / (float) height;

                    //width y height de la pantalla
                    int width_pantalla = MainWindow.this.getResources().getDisplayMetrics().widthPixels;
                    int height_pantalla = MainWindow.this.getResources().getDisplayMetrics().heightPixels;
                    float ratio_screen = (float)width_pantalla/(float)height_pantalla;

                    // The display size read above is overwritten: fitting is done against the
                    // actual size of `container_all`.
                    RelativeLayout container = (RelativeLayout)parent_view.findViewById(R.id.container_all);
                    width_pantalla = container.getWidth();
                    height_pantalla = container.getHeight();
                    float ratio_pantalla = (float)width_pantalla/(float)height_pantalla;

                    int new_width, new_height;
                    // A square frame counts as vertical.
                    frame_vertical = width<=height;

                    if(frame_vertical) {
                        screen_rotation = 0;
                        // Fits the frame inside the container while keeping its aspect ratio. For
                        // example, a 1000x2000 bitmap (ratio 0.5) in a 1080x1920 container (ratio
                        // 0.5625) is limited by height: new_height = 1920 and new_width = 1000 *
                        // 1920 / 2000 = 960.
                        if (ratio_image> ratio_pantalla) {
                            new_width = width_pantalla;
                            new_height = (int) ((float) height * ((float) width_pantalla / (float) width));

                        } else {
                            new_height = height_pantalla;
                            new_width = (int) ((float) width * ((float) height_pantalla / (float) height));
                        }
                    }
                    else {
                        //invertimos el width con el heigth
                        screen_rotation = 90;
                        // A landscape frame is rotated 90 degrees to fit the portrait screen, and
                        // width and height are swapped to match. For example, 2000x1000 becomes
                        // 1000x2000 and then fits at 960x1920 as in the vertical case.
                        Matrix matrix = new Matrix();
                        matrix.postRotate(screen_rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        int aux = width;
                        width = height;
                        height = aux;
                        if ((float)width/(float)height > ratio_pantalla) {
                            new_width = width_pantalla;
                            new_height = (int) ((float) height * ((float) width_pantalla / (float) width));

                        }
                        else {
                            new_height = height_pantalla;
                            new_width = (int) ((float) width * ((float) height_pantalla / (float) height));

                        }
                        bitmap = Bitmap.createScaledBitmap(bitmap, new_width, new_height, true);


                    }
                    // Icons are turned by the same `screen_rotation` so they read correctly
                    // against a rotated frame.
                    rotate_icons();

                    bitmap = Bitmap.createScaledBitmap(bitmap, new_width, new_height, false);

                    frame_fondo.setImageBitmap(bitmap);
                    // The sticker board gets the frame's fitted size so stickers sit exactly over
                    // the frame.
                    adjust_stickers_board_w_params(new_width, new_height);
                }
            });
        }
        else if( requestCode == REQUEST_GALLERY_PHOTO_CODE){
            // An empty result returns here, before the interstitial check at the end.
            if (data == null) {
                return;
            }

            Uri uri = data.getData();
            add_photo_sticker(uri);
            remove_camera();
            // Once a photo has been added, the save buttons are shown.
            parent_view.findViewById(R.id.botones_guardar).setVisibility(View.VISIBLE);
        }
        else if( requestCode == REQUEST_CAMERA_TAKE_PICTURE_INTENT) {
            // The image comes from `fileUri_picture_camera`, not from `data`. The media-scanner
            // broadcast makes the new file visible to other gallery apps.
            if(resultCode == Activity.RESULT_OK) {
                if(fileUri_picture_camera == null) {
                    return;
                }
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(fileUri_picture_camera);
                getActivity().sendBroadcast(mediaScanIntent);

                add_photo_sticker(fileUri_picture_camera);
            }
            else if(resultCode == Activity.RESULT_CANCELED) {
                return;
            }
        }
        else if( requestCode == CHECK_GALLERY_MAYBE_LOAD_PIC){
            // The gallery viewer returns the URI of the saved picture the user chose, and it is
            // added as a new sticker.
            if(resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }

                Uri uri = data.getData();
                add_photo_sticker(uri);
            }
        }
        // Fires on the 3rd, 6th, 9th result and so on. Early returns above skip this check even
        // though the counter has advanced; for example, if the 3rd result is an empty gallery
        // pick, the next chance comes at the 6th.
        if(num_activities_results % 3 == 0 && mostrar_anuncios) {
            PLApplication.show_interstitial();
        }
    }

    /**
     * The sticker gets the frame's size, or 500x500 if the frame view is not found.
     */
    private void add_photo_sticker(Bitmap bp) {
        View frame = getView().findViewById(R.id.frame_fondo);
        int width_frame=500;
        int height_frame=500;

        if(frame != null) {
            width_frame = frame.getWidth();
            height_frame = frame.getHeight();
        }

        ImageViewTouch imgT = new ImageViewTouch(PLApplication.getAppContext());
        imgT.setImageBitmap(bp);

        set_imageviewtouch(imgT, width_frame, height_frame, false);
    }

    /**
     * Loads the picture at `uri` through the image library and draws it into a new sticker sized
     * to the whole frame.
     */
    private void add_photo_sticker(Uri uri) {

        PLImage plImage = new PLImage(PLApplication.getAppContext(), uri);
        DrawableResource dr = plImage.getPicture();

        View frame = getView().findViewById(R.id.frame_fondo);
        int width_frame=500;
        int height_frame=500;

        if(frame != null) {
            width_frame = frame.getWidth();
            height_frame = frame.getHeight();
        }

        ImageViewTouch imgT = new ImageViewTouch(PLApplication.getAppContext());
        dr.draw(imgT);

        set_imageviewtouch(imgT, width_frame, height_frame, false);
    }

    /**
     * Appends the sticker on top of `rl`, so its index is the last one, and makes it the selected
     * sticker. `avoid_rotation` is true on the live-camera path, which skips turning the sticker
     * by `screen_rotation`.
     */
    private void set_imageviewtouch(ImageViewTouch imgT, int width_frame, int height_frame, boolean avoid_rotation){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width_frame, height_frame);
        imgT.setLayoutParams(params);
        rl.addView(imgT);

        // The existing children are renumbered first, and then the new top child gets the last
        // index as its id, which keeps the rule that ids match indexes.
        updateId();
        imgT.setId(rl.getChildCount()-1);

        //aplicamos un color de background
        imgT.setBackgroundResource(R.color.background_selected_image);
        ViewTouch viewTouch = imgT.viewTouch;
        if(!avoid_rotation) {
            viewTouch.rotate(screen_rotation);
        }
        // Only one sticker shows the highlight: the one that was selected before loses it.
        if(selected_sticker >= 0) {
            rl.getChildAt(selected_sticker).setBackgroundResource(android.R.color.transparent);
        }

        viewTouch.deselected_listener = new ViewTouch.ViewDeSelectedTouchListener() {
            @Override
            public void onDeSelectedView(View view) {
                // When a sticker is deselected, touch is turned back on for every child except the
                // topmost one.
                for(int i=0; i<MainWindow.this.rl.getChildCount()-1; i++) {
                    View v2 = MainWindow.this.rl.getChildAt(i);

                    if(v2 instanceof ImageViewTouch) {
                        ImageViewTouch v = (ImageViewTouch)v2;
                        v.viewTouch.setTouchable(true);
                    }
                    if(v2 instanceof TextViewTouch) {
                        TextViewTouch v = (TextViewTouch)v2;
                        v.viewTouch.setTouchable(true);
                    }
                }
            }
        };

        // Selection moves the tapped sticker to the top of the stack. For example, with stickers
        // 0, 1 and 2, tapping 0 removes it and appends it; `updateId` then renumbers old 1 as 0,
        // old 2 as 1 and the tapped one as 2, so `selected_sticker` becomes 2.
        viewTouch.selected_listener = new ViewTouch.ViewSelectedTouchListener() {
            @Override
            public void onSelectedView(View view) {
                if(last_view != null) {
                    last_view.setBackgroundResource(android.R.color.transparent);
                }
                selected_sticker = view.getId();
                view.setBackgroundResource(R.color.background_selected_image);
                last_view = view;
                MainWindow.this.rl.removeViewAt(selected_sticker);
                MainWindow.this.rl.addView(view);
                updateId();
                selected_sticker = view.getId();

                // Every sticker below the selected one stops taking touches, so gestures reach
                // only the selected sticker. The loop stops before the top index, which after the
                // move above is the selected sticker.
                for(int index=0; index<MainWindow.this.rl.getChildCount()-1; index++) {
                    if(index != selected_sticker) {
                        View v2 = MainWindow.this.rl.getChildAt(index);

                        if(v2 instanceof ImageViewTouch) {
                            ImageViewTouch v = (ImageViewTouch)v2;
                            v.viewTouch.setTouchable(false);
                        }
                        if(v2 instanceof TextViewTouch) {
                            TextViewTouch v = (TextViewTouch)v2;
                            v.viewTouch.setTouchable(false);
                        }
                    }
                }

                botones_sticker.setVisibility(View.VISIBLE);
            }
        };

        // While a sticker is dragged the toolbars are hidden; they come back when the drag ends.
        viewTouch.moving_listener = new ViewTouch.ViewStartMovingListener() {
            @Override
            public void onStartMoving() {
                Log.d("Estado","MOVING THE PIC");
                set_buttons_start_moving_picture();
            }
        };
        viewTouch.stop_moving_listener = new ViewTouch.ViewStopMovingListener() {
            @Override
            public void onStopMoving() {
                Log.d("Estado","STOOOOP MOVING THE PIC");
                set_buttons_stop_moving_picture();
            }
        };
        already_saved = false;
        // A newly added sticker starts out selected, matching the highlight set above.
        selected_sticker = imgT.getId();
        if(num_stickers_inserted==0) {
            Toast.makeText(getContext(), R.string.you_can_drag_drop, Toast.LENGTH_LONG).show();
        }
        num_stickers_inserted++;

    }

    /**
     * Rebuilds the rule that each child's id equals its index in `rl`; it must run after any add,
     * remove or reorder before ids are used as indexes again.
     */
    private void updateId() {
        for(int i =0; i< rl.getChildCount(); i++) {
           rl.getChildAt(i).setId(i);
        }
    }

    /**
     * Gives the sticker container the frame image's current laid-out size.
     */
    public void adjust_stickers_board() {
        ImageView frame = (ImageView)getView().findViewById(R.id.frame_fondo);
        int height = frame.getHeight();
        int width = frame.getWidth();
        RelativeLayout container = (RelativeLayout)getView().findViewById(R.id.container_img_stickers);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.width=width;
        params.height=height;
        container.setLayoutParams(params);
    }

    /**
     * Gives the sticker container an explicit size, as computed by the frame-fitting code.
     */
    public void adjust_stickers_board_w_params(int width, int height) {
        ImageView frame = (ImageView)getView().findViewById(R.id.frame_fondo);
        RelativeLayout container = (RelativeLayout)getView().findViewById(R.id.container_img_stickers);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.width=width;
        params.height=height;
        container.setLayoutParams(params);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean ret = false;

        // The cases fall through on purpose: ACTION_DOWN continues into default and returns true,
        // so the container keeps receiving the gesture. ACTION_UP continues into ACTION_POINTER_UP
        // and returns false.
        switch(event.getAction()& MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// The first finger
                Log.d("Estado Mng","ACTION_DOWN");
            default:
                ret = true;
                break;
            case MotionEvent.ACTION_UP:
                Log.d("Estado Mng","ACTION_UP");
            case MotionEvent.ACTION_POINTER_UP:
                Log.d("Estado Mng","ACTION_POINTER_UP");
                ret = false;
                Log.d("Estado Mng","UP its sticker_activity click");
                break;
        }

        return ret;
    }

    void getBitmapSize(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With `inJustDecodeBounds` set, decoding only fills the size and MIME type fields and
        // allocates no pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        String imageType = options.outMimeType;

    }

    public void deselect_sticker() {
        // Runs only when a sticker is selected and its index is still inside `rl`; it clears the
        // highlight, hides the sticker buttons and resets the selection to -1.
        if (  rl != null && selected_sticker >=0 && rl.getChildCount() >= 0 &&
                rl.getChildCount() > selected_sticker &&
                rl.getChildAt(selected_sticker) != null) {

            botones_sticker.setVisibility(View.GONE);
            rl.getChildAt(selected_sticker).setBackgroundResource(android.R.color.transparent);
            selected_sticker = -1;

        }
    }

    private String saveImage() {
        // Deselecting first keeps the highlight background out of the saved picture.
        deselect_sticker();
        if(put_watermark) {
            img_watermark.setVisibility(View.VISIBLE);
        }
        if (parent_view == null) {
            return null;
        }

        // The whole canvas, frame plus stickers, is captured from its drawing cache.
        RelativeLayout container = (RelativeLayout) parent_view.findViewById(R.id.container_canvas);
        container.invalidate();
        container.requestLayout();
        container.buildDrawingCache();
        String album_name = MainWindow.this.getResources().getString(R.string.app_name);
        // The file name carries a random number from 0 to 1000.
        long rand = Math.round(Math.random() * 1000);
        String rand_string = Long.toString(rand);

        Bitmap bitmap = container.getDrawingCache();
        // A landscape frame was shown rotated by `screen_rotation`, so the capture is turned by
        // the negative angle to restore its original orientation.
        if (!MainWindow.frame_vertical) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Matrix matrix = new Matrix();
            matrix.postRotate(-screen_rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }

        String displayName = "IMG_"+rand_string+".jpg";
        String mimeType = "image/jpeg";
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // From Android Q on, the relative path places the entry in the DCIM collection; older
        // versions use the media store's default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }

        ContentResolver resolver = getContext().getContentResolver();
        Uri uri = null;

        try {
            final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Creates the media-store record, then writes the JPEG at quality 100 into it; a null
            // record or stream is turned into an IOException so it takes the fallback branch.
            uri = resolver.insert(contentUri, values);

            if (uri == null)
                throw new IOException("Failed to create new MediaStore record.");

            try (OutputStream stream = resolver.openOutputStream(uri)) {
                if (stream == null)
                    throw new IOException("Failed to open output stream.");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            }

            Snackbar.make(parent_view, R.string.picture_saved, Snackbar.LENGTH_SHORT).show();
            return uri.toString();

        } catch (IOException e) {
            // On failure the half-created record is deleted, and the bitmap is written through
            // `MUImage.saveImage` into an album named after the app. Only this branch starts the
            // delayed rating prompt, and it returns that helper's path instead of a content URI.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }

            String path = MUImage.saveImage(PLApplication.getAppContext(),
                    bitmap, album_name, "IMG_"+rand_string+".jpg");

            if(put_watermark) {
                img_watermark.setVisibility(View.GONE);
            }

            // Ten seconds later the rating prompt is offered if a view has been created.
            countDownTimerSave = new CountDownTimer(10000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if(MainWindow.this != null && !MainWindow.this.activity_destruido) {
                        preguntar_valorar(getActivity());
                    }
                }
            }.start();
            Snackbar.make(parent_view, R.string.picture_saved, Snackbar.LENGTH_SHORT).show();

            return path;
        }
    }

    public static void preguntar_valorar(Activity activity) {
        if(activity != null){
            boolean ya_votado = storePreferences.getBoolean(PLApplication.getAppContext(), "ya_votado");

            // The prompt is skipped once the user has accepted it (stored preference), while a
            // dialog is already open, or after it has been shown 8 times in this process, since
            // the count is checked with <= 7 before it is incremented.
            if(!ya_votado && !estamos_mostrando_votar && cuantas_veces_mostrado_votar <= 7) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setMessage(R.string.quieres_valorar_app);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting records the vote permanently and opens the rating page through
                        // `mostrar_valorar`.
                        storePreferences.setBoolean(PLApplication.getAppContext(),"ya_votado", true);
                        MainWindow.mostrar_valorar();

                        dialog.dismiss();
                        estamos_mostrando_votar = false;
                    }
                });
                alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        estamos_mostrando_votar = false;
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                estamos_mostrando_votar = true;
                cuantas_veces_mostrado_votar++;
            }
        }
    }

    /**
     * Sends the image with a text line made of the share message, the app name and a store link
     * built from the package name, through a chooser. A 10-second timer then offers the rating
     * prompt.
     */
    private void shareImage(Uri theUri) {
        String title = getResources().getString(R.string.share_picture_text) + " " +
                getResources().getString(R.string.app_name) + ".";

        String link = getResources().getString(R.string.url_app_palmera) + PLApplication.getAppContext().getPackageName();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n " + link);
        shareIntent.putExtra(Intent.EXTRA_STREAM, theUri);
        shareIntent.setType("image/*");
        Intent intentChooser = Intent.createChooser(shareIntent, "Send to:");
        intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intentChooser);

        countDownTimerShare = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if(MainWindow.this != null && !MainWindow.this.activity_destruido) {
                    preguntar_valorar(getActivity());
                }
            }
        }.start();
    }

    public static void mostrar_valorar() {
        MUAndroid.rateApp(PLApplication.getAppContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //guardamos la imagen
        if(requestCode == PERMISSION_WRITE_REQUEST_CODE && permissions.length >0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        }

        PLApplication.wrapperOnRequestPermissionResult(requestCode, permissions, grantResults, getActivity());
    }

    /**
     * Clears both the local and the application-wide ad flags so no interstitial is shown, and
     * removes the banner container from its parent once; the null check makes repeated calls
     * harmless.
     */
    public void remove_ads() {
        mostrar_anuncios = false;
        //desactivamos el interstial
        PLApplication.mostrar_anuncios = false;
        if(banner_layout != null) {

            ((ViewGroup)banner_layout.getParent()).removeView(banner_layout);
            banner_layout = null;
        }
    }

    /**
     * Turns every toolbar icon to `screen_rotation` (0 or 90) so it reads correctly next to a
     * rotated frame.
     */
    public void rotate_icons() {
        delete_sticker.setRotation(screen_rotation);
        save_picture.setRotation(screen_rotation);
        share_picture.setRotation(screen_rotation);
        button_send_back.setRotation(screen_rotation);
        button_deselect_sticker.setRotation(screen_rotation);
        button_view_gallery.setRotation(screen_rotation);
        select_frame.setRotation(screen_rotation);
        select_frame_2.setRotation(screen_rotation);
    }

    private void take_picture() {
        // The picture listener is registered before `takePicture` so it is in place when the image
        // arrives.
        if(cam_fragment != null && cam_fragment.getCamera() != null) {
            cam_fragment.getCamera().setTakePictureListener(new PLCameraInterface.InterfaceGetPicture() {
                @Override
                public void getPicture(Bitmap bitmap) {
                    //resize
                    ImageView frame = (ImageView) getView().findViewById(R.id.frame_fondo);
                    final int target_height = frame.getHeight();
                    final int target_width = frame.getWidth();
                    int orig_height = bitmap.getHeight();
                    int orig_width = bitmap.getWidth();
                    float ratio_target = (float) target_width / (float) target_height;
                    float ratio_orig = (float) orig_width / (float) orig_height;
                    int x_offset = 0;
                    int y_offset = 0;

                    int new_width;
                    int new_height;

                    // Scales the photo so it covers the frame, then center-crops it. For example,
                    // a 1920x1080 photo (ratio 1.78) for a 1080x1500 frame (ratio 0.72) is scaled
                    // to height 1500 and width 1920 * 1500 / 1080 = 2666; `extractThumbnail` then
                    // cuts the centered 1080x1500 part.
                    if (ratio_orig > ratio_target) {
                        //se ajusta al alto del destino
                        new_width = (int) ((float) orig_width * ((float) target_height / (float) orig_height));
                        new_height = target_height;
                    } else {
                        //se ajusta al ancho del destino
                        new_height = (int) ((float) target_width * ((float) orig_height / (float) orig_width));
                        new_width = target_width;

                        y_offset = (int) ((float) (new_height - target_height) / 2);
                    }

                    float scaleX = new_width / (float) orig_width;
                    float scaleY = new_height / (float) orig_height;

                    final Matrix m = new Matrix();
                    m.setScale(scaleX, scaleY);
                    m.postTranslate(x_offset, y_offset);

                    Bitmap cropped_bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), m, false);

                    // `OPTIONS_RECYCLE_INPUT` frees the intermediate scaled bitmap once the crop
                    // is made.
                    Bitmap cropped_bitmap_2 = ThumbnailUtils.extractThumbnail(cropped_bitmap, target_width, target_height,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                    final ImageViewTouch imgT = new ImageViewTouch(PLApplication.getAppContext());

                    imgT.setImageBitmap(cropped_bitmap_2);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(target_width, target_height);
                    imgT.setLayoutParams(params);

                    // Adding the sticker is posted to the main looper, because Android views may
                    // only be changed on the UI thread.
                    Handler mainHandler = new Handler(getActivity().getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Rotation is skipped, and the buttons go back to editing mode; every
                            // third photo taken may show an interstitial.
                            set_imageviewtouch(imgT, target_width, target_height, true);
                            remove_camera();
                            num_fotos_tomadas++;
                            if(num_fotos_tomadas % 3 == 0 && mostrar_anuncios) {
                                PLApplication.show_interstitial();
                            }
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            });
            cam_fragment.getCamera().takePicture();
        }
        else {
            // With no camera fragment or camera available, the user gets an error snackbar and the
            // editing buttons are restored.
            Snackbar.make(parent_view, R.string.camera_error, Snackbar.LENGTH_SHORT).show();
            set_buttons_picture_taken();
        }
    }

    /**
     * Hides both toolbars while a sticker is dragged so they don't cover the board.
     */
    public void set_buttons_start_moving_picture() {
        parent_view.findViewById(R.id.botonera).setVisibility(View.GONE);
        parent_view.findViewById(R.id.botones_seleccion).setVisibility(View.GONE);
    }

    public void set_buttons_stop_moving_picture() {
        parent_view.findViewById(R.id.botonera).setVisibility(View.VISIBLE);
        parent_view.findViewById(R.id.botones_seleccion).setVisibility(View.VISIBLE);
    }

    /**
     * Switches to camera mode: shows the camera background, slides the main toolbar away, hides
     * the selection toolbar and shows the change-frame button that works during capture.
     */
    public void set_buttons_showing_camera(){
        parent_view.findViewById(R.id.camera_background).setVisibility(View.VISIBLE);
        parent_view.findViewById(R.id.botonera).setVisibility(View.GONE);
        parent_view.findViewById(R.id.botonera).startAnimation(slideDown);
        parent_view.findViewById(R.id.botones_seleccion).setVisibility(View.GONE);
        parent_view.findViewById(R.id.botonera_change_frame_camera).setVisibility(View.VISIBLE);
    }

    /**
     * Returns to editing mode. The first time this runs, usually from the first frame layout, it
     * also opens the picture-source dialog.
     */
    public void set_buttons_picture_taken(){
        parent_view.findViewById(R.id.camera_background).setVisibility(View.GONE);
        parent_view.findViewById(R.id.botonera).setVisibility(View.VISIBLE);
        parent_view.findViewById(R.id.botonera).startAnimation(slideUp);
        parent_view.findViewById(R.id.botones_seleccion).setVisibility(View.VISIBLE);

        if(!first_frame_already_selected) {
            choose_picture();
            first_frame_already_selected = true;
        }
    }

    /**
     * Any dialog still referenced is dismissed first, so only one picture-source dialog is open at
     * a time.
     */
    public void choose_picture() {
        FragmentManager fm = getFragmentManager();

        if (select_pic != null && select_pic instanceof SelectPictureDialog) {
            select_pic.dismiss();
        }

        select_pic = new SelectPictureDialog();
        select_pic.show(fm, "fragment_edit_name");
    }

    /**
     * Static, as the fragment manager requires, so it calls the camera and gallery actions of the
     * live editing screen, PLApplication.mainWindow. Each choice dismisses the dialog and clears
     * `select_pic`.
     */
    public static class SelectPictureDialog extends DialogFragment {
        TextView show_camera;
        ImageView imageView_show_camera;

        TextView select_photo;
        ImageView imageView_select_photo;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_select_picture, container);
            // The dialog has no title bar and a transparent window background, so only the
            // inflated layout is visible.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            //set the show camera
            show_camera = (TextView)view.findViewById(R.id.button_show_camera);
            show_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both camera entries do the same thing: a hint toast, then the live camera on
                    // the registered editing screen, after which the dialog closes.
                    Toast.makeText(PLApplication.getAppContext(), R.string.click_take_pic, Toast.LENGTH_SHORT).show();
                    PLApplication.mainWindow.start_camera();
                    getDialog().dismiss();
                    select_pic = null;
                }
            });
            imageView_show_camera = (ImageView)view.findViewById(R.id.imageView_show_camera);
            imageView_show_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(PLApplication.getAppContext(), R.string.click_take_pic, Toast.LENGTH_SHORT).show();
                    PLApplication.mainWindow.start_camera();
                    getDialog().dismiss();
                    select_pic = null;
                }
            });

            //select photo
            select_photo = (TextView)view.findViewById(R.id.button_select_photo);
            select_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both photo entries open the system picker through the registered editing
                    // screen; its result arrives in that screen's `onActivityResult`.
                    PLApplication.mainWindow.call_gallery_intent();
                    getDialog().dismiss();
                    select_pic = null;
                }
            });
            imageView_select_photo = (ImageView)view.findViewById(R.id.imageView_select_photo);
            imageView_select_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PLApplication.mainWindow.call_gallery_intent();
                    getDialog().dismiss();
                    select_pic = null;
                }
            });

            return view;
        }
    }
}
