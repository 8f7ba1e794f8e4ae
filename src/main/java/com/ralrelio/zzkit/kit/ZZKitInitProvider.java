/*
 * Uses a ContentProvider only as a startup hook. The platform creates declared providers and calls
 * their onCreate while the application starts, before Application.onCreate, and that call hands
 * the application context to AppContextProvider.
 */
package com.ralrelio.zzkit.kit;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import unnamed.AppContextProvider;

public class ZZKitInitProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        AppContextProvider.getInstance().init((Application) getContext().getApplicationContext());
        // Returning true reports the provider as loaded; the query and change methods do nothing
        // and return null or 0.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
