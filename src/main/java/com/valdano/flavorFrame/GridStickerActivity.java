/*
 * Shows a grid of asset paths produced by a LoaderFrames background loader and returns the one the
 * user taps to the calling activity. onCreate and onResume both start or restart loader 0 and
 * force a load. onLoadFinished fills a GridViewAdapter that starts out empty, and onLoaderReset
 * hands it null. A tap puts the chosen path in the "ruta_asset" extra, sets RESULT_OK and
 * finishes, so the caller must start this screen for a result.
 */
package com.valdano.flavorFrame;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valdano.flavorFrame.Loader.LoaderFrames;

import java.util.ArrayList;
import java.util.List;

public class GridStickerActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<List<String>> {

    private GridView gridView;
    private GridViewAdapter gridAdapter;
    final ArrayList<String> imageItems = new ArrayList<>();
    private String uri_content = "";
    Loader<List<String>> loader;
    int id_loader = 0;
    boolean show_snackbar_first_time = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_activity);

        gridView = (GridView) findViewById(R.id.gridView);

        gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The cast assumes the adapter's items are Strings, which is what onLoadFinished
                // passes to it.
                String ruta_asset = (String)parent.getItemAtPosition(position);

                // devolver la ruta del asset seleccionado

                Intent returnIntent = new Intent();
                returnIntent.putExtra("ruta_asset", ruta_asset);
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });

        // A reset loader is restarted to get a new instance; otherwise initLoader reuses loader 0
        // or creates one through onCreateLoader. forceLoad then starts a new load in both
        // branches.
        loader = getSupportLoaderManager().getLoader(id_loader);

        if (loader != null && loader.isReset()) {
            getSupportLoaderManager().restartLoader(id_loader, null, this).forceLoad();
        }
        else {
            getSupportLoaderManager().initLoader(id_loader, null, this).forceLoad();
        }
        gridAdapter = new GridViewAdapter(this, R.layout.grid_cell_layout, new ArrayList<String>());
        gridView.setAdapter(gridAdapter);
        // The hint snackbar shows on the first onResume, which clears this flag.
        show_snackbar_first_time = true;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Repeats the start logic of onCreate, so every return to this screen reloads the list.
        Loader<List<String>> loader = getSupportLoaderManager().getLoader(id_loader);

        if (loader != null && loader.isReset()) {
            getSupportLoaderManager().restartLoader(id_loader, null, this).forceLoad();
        }
        else {
            getSupportLoaderManager().initLoader(id_loader, null, this).forceLoad();
        }

        if(show_snackbar_first_time) {
            Snackbar.make(findViewById(R.id.gridView_container), R.string.select_first_frame, Snackbar.LENGTH_LONG).show();
            show_snackbar_first_time = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying loader 0 here means the next instance of this activity builds a new
        // LoaderFrames through onCreateLoader.
        getSupportLoaderManager().destroyLoader(id_loader);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


                        /* LoaderManager Functions **************************************************************/

    @Override
    public Loader<List<String>> onCreateLoader(int id, Bundle args) {
        return new LoaderFrames(this);
    }

    @Override
    public void onLoadFinished(Loader<List<String>> loader, List<String> data) {
        // The results are copied into a new ArrayList, so the adapter never holds the loader's own
        // list.
        ArrayList<String> aux = new ArrayList<>();
        aux.addAll(data);
        gridAdapter.update(aux);
    }

    @Override
    public void onLoaderReset(Loader<List<String>> loader) {
        // The adapter gets null when the loader's data is reset, so update must accept null.
        gridAdapter.update(null);
    }
}
