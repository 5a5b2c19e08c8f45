/*
 * An AsyncTaskLoader that lists the PNG frame images in the assets folder frames and returns them
 * as asset paths prefixed with frames/. The result is cached in a static list shared by all
 * instances, so only the first load scans the assets.
 */
package com.valdano.flavorFrame.Loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoaderFrames extends AsyncTaskLoader<List<String>> {
    /**
     * Once set, it stays cached for the life of the process, even if the scan that filled it
     * failed partway through.
     */
    static ArrayList<String> lista = null;
    Context context = null;
    boolean lista_loaded = false;

    public LoaderFrames (Context context) {
        super(context);
        this.context = context;
    }


    public ArrayList<String> get_lista () {
        return lista;
    }


    @Override
    public List<String> loadInBackground() {
        // When the cache is hit, this instance's lista_loaded stays false.
        if (lista != null)
            return lista;

        lista = new ArrayList<>();

        //obtenemos la lista de marcos .png de assets
        try {
            String[] ficheros_assets = context.getAssets().list("frames");
            for (String fichero : ficheros_assets) {
                // This is a substring test, so a name such as a.png.bak also matches.
                if (fichero.contains(".png")) {
                    lista.add("frames/" + fichero);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        lista_loaded = true;
        return lista;
    }


}
