/*
 * Queries a content provider for one item's image rows and turns each row into an ImageInfo
 * holding small, full and description URLs. When StaticData.module_assets is false, bundled asset
 * paths in the small URL are rewritten to a remote address.
 */
package com.sylerel.medical.app.data.models;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sylerel.medical.app.BuildConfig;
import com.sylerel.medical.app.data.contracts.RefContentContract;

import java.util.ArrayList;
import java.util.List;

public class RepoImages {

    public static List<ImageInfo> getImagesInfo4Item(Context context, int id) {
        ArrayList<ImageInfo> Images = new ArrayList<>();
        // The item id is offset by BuildConfig.URL_IAMGE_DELTA before being appended, so id 7 with
        // a delta of 100 queries the row path ending in 107.
        Uri targetUri = ContentUris.withAppendedId(RefContentContract.Images4Item.LIST_IMAGES_4_ITEM_URI,
                BuildConfig.URL_IAMGE_DELTA.intValue() + id);
        // Try-with-resources closes the cursor even when reading a row throws.
        try (
                Cursor cursor = context.getContentResolver().query(targetUri, null, null, null, null)
        ) {
            // An empty cursor skips the loop, and an empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    ImageInfo image = new ImageInfo();
                    image.url = cursor.getString(cursor.getColumnIndex("urlSmall"));
                    image.source = cursor.getString(cursor.getColumnIndex("urlFull"));
                    image.description = cursor.getString(cursor.getColumnIndex("urlDescription"));
                    //Замена на Производственную ссылку
                    if(!StaticData.module_assets) {
                        // Only the small URL is rewritten; source and description keep their
                        // stored values.
                        image.url = image.url.replaceAll("file:///android_asset/m", "https://images.vendor.example/buckets254");

                    }

                    Images.add(image);

                } while (cursor.moveToNext());
            }

        }

        // The list keeps the cursor's row order.
        return Images;
    }
}
