package com.valdano.flavorFrame.Views.gallery_stickers.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.valdano.flavorFrame.PLApplication;
import com.valdano.flavorFrame.R;
import com.valdano.flavorFrame.Views.gallery_stickers.Fragments.ListViewerFragment;
import com.valdano.flavorFrame.Views.gallery_stickers.Fragments.ViewerFragment;

import java.io.File;

/**
 * Hosts a thumbnail list and a large viewer, keeping the two selections in step through the
 * fragment callbacks.
 */
public class GalleryViewerActivity extends AppCompatActivity implements ListViewerFragment.OnFragmentInteractionListener, ViewerFragment.OnViewerFragmentInteractionListener {
    private ViewerFragment viewer = null;
    private ListViewerFragment list_viewer = null;
    private LinearLayout container_list = null;

    /**
     * The album folder from the path_gallery extra; the pictures themselves come from the media
     * store as absolute paths. It keeps its last value across instances when an intent omits
     * path_gallery.
     */
    public static String path="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewer);

        Bundle b = getIntent().getExtras();
        if(b != null && b.containsKey("path_gallery"))
        {
            path = b.getString("path_gallery");
        }
        if(b != null && b.containsKey("array_uris"))
        {
            String[] uris = b.getStringArray("array_uris");
        }

        container_list = findViewById(R.id.container_list);

        // Both fragments receive the same path so their positions point at the same images. They
        // replace any that a recreated activity got back, so the callbacks reach these two.
        viewer = ViewerFragment.newInstance(path);
        list_viewer = ListViewerFragment.newInstance(path);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_list, list_viewer)
                .commit();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_viewer, viewer)
                .commit();
    }

    @Override
    public void onViewFragmentInteraction(int position) {
        list_viewer.updateViewer(position);
    }

    @Override
    public void onFragmentInteraction(int position) {
        viewer.updateViewer(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean ans = true;
        int id = item.getItemId();


        if (id == R.id.action_share) {

            // The image is shared through the app's FileProvider, whose authority is the package
            // name plus ".fileprovider", rather than as a raw file URI.
            File image_temp = new File(viewer.getImage().getPath());
            Uri contentUri = FileProvider.getUriForFile(PLApplication.getAppContext(), PLApplication.getAppContext().getApplicationContext().getPackageName() + ".fileprovider", image_temp);

            shareImage(contentUri);
        }
        else if(id == R.id.action_edit)
        {
            edit_sticker(viewer.getImage());
        }
        else {
            ans = super.onOptionsItemSelected(item);
        }
        return ans;
    }


        /**
         * The share text combines the share message, the app name and the store address followed
         * by the package name.
         */
        private void shareImage(Uri theUri){
            final String BASE_MESSAGE_SHARE = getResources().getString(R.string.share_picture_text)+" "+getResources().getString(R.string.app_name)+".";
            final String SHARE_URL = getResources().getString(R.string.url_app_palmera)+getPackageName();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            shareIntent.putExtra(Intent.EXTRA_TEXT, BASE_MESSAGE_SHARE + "\n " + SHARE_URL);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, theUri);

            Intent mi = Intent.createChooser(shareIntent, "Send to:");
            mi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            startActivity(mi);
        }

    /**
     * Hands the chosen image URI back to the caller as an OK result and closes this activity.
     */
    private void edit_sticker(Uri uri)
    {
        Intent i = new Intent();
        i.setData(uri);

        // In a child activity the result must be set on the parent, or the caller never receives
        // it.
        if(getParent()==null)
        {
            this.setResult(GalleryViewerActivity.RESULT_OK, i);
        }else{
            this.getParent().setResult(GalleryViewerActivity.RESULT_OK, i);
        }
        this.finish();
    }


}
