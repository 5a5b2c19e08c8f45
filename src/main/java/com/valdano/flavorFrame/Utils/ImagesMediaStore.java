/*
 * Lists the images that the media store reports on external storage and turns their content URIs
 * into files by reading each image's DATA column. getUris runs the query and builds one content
 * URI per row. getMediaFiles and getMediaFilesAsString pass those URIs through
 * uri_content_to_file. Both turn the null that getUris returns for no images or a failed query
 * into an empty list. Every query uses the application context from PLApplication, so no activity
 * is needed.
 */
package com.valdano.flavorFrame.Utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.valdano.flavorFrame.PLApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagesMediaStore {

    Context context;

    public static List <Uri> getUris() {
        Context context = PLApplication.getAppContext();
        List <Uri> uris = new ArrayList<>();
        Uri collection;

        // From Android Q the external volume collection is requested by name, and older versions
        // use the fixed external content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE
        };

        String selection = "";

        String sortOrder = "";

        String[] selectionArgs = {

        };
        int num_fotos = 0;
        try {
            // try-with-resources closes the cursor, including on the early return below. A null
            // cursor or a missing column throws, and the outer catch turns that into a null
            // result.
            try (Cursor cursor = context.getContentResolver().query(
                    collection,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
            )) {
                // Cache column indices.
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int nameColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int sizeColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

                while (cursor.moveToNext()) {
                    // Get values of columns for a given image.
                    long id = cursor.getLong(idColumn);
                    String name = cursor.getString(nameColumn);
                    int size = cursor.getInt(sizeColumn);

                    // The row id is appended to the fixed external content URI whichever
                    // collection was queried, so id 42 gives that URI ending in /42.
                    Uri contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                    uris.add(contentUri);

                    num_fotos++;
                }
                // An empty result returns null rather than an empty list, so direct callers must
                // check for null.
                if (num_fotos < 1) { //no hay imagenes
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return uris;

    }

    public static List<File>getMediaFiles()
    {
        List<File>files = new ArrayList<File>();

        List<Uri>uris = getUris();
        if (uris == null) {
            return files;
        }

        for(int i=0; i<uris.size();i++)
        {
            files.add(uri_content_to_file(uris.get(i)));

        }

        return files;
    }

    public static List<String>getMediaFilesAsString()
    {
        List<String>files = new ArrayList<String>();

        List<Uri> uris = getUris();
        if (uris == null) {
            return files;
        }

        for(int i = 0; i<uris.size();i++)
        {
            files.add(uri_content_to_file(uris.get(i)).toString());
        }

        return files;
    }

    /**
     * Content URIs are resolved by querying their DATA column and taking the path from the first
     * row. Any other URI is taken to hold a file path already.
     */
    public static File uri_content_to_file(Uri contentUri)
    {
        File f;
        String filePath = "";
        ContentResolver cr = PLApplication.getAppContext().getContentResolver();
        if (contentUri != null && "content".equals(contentUri.getScheme())) {
            Cursor cursor = cr.query(contentUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            cursor.moveToFirst();
            filePath = cursor.getString(0);
            cursor.close();
        } else {
            filePath = contentUri.getPath();
        }
        f = new File(filePath);

        return f;
    }
}
