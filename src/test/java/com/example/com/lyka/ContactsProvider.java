package com.example.com.lyka;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts, for the app's host here (Device registers it): it keeps the name and
 * number of each contact that the app inserts, as the contacts provider does. Robolectric has
 * no contacts provider.
 */
public class ContactsProvider extends ContentProvider {
    /** Each raw contact: its name and its number. */
    private final List<String[]> contacts = new ArrayList<>();

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            contacts.add(new String[2]);
            return ContentUris.withAppendedId(uri, contacts.size());
        }
        // A name and a number both keep their value in DATA1.
        String[] contact = contacts.get(values.getAsInteger(ContactsContract.Data.RAW_CONTACT_ID) - 1);
        boolean phone = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE));
        contact[phone ? 1 : 0] = values.getAsString(ContactsContract.Data.DATA1);
        return uri;
    }

    /** The saved contacts, each as "name number". */
    public List<String> saved() {
        List<String> saved = new ArrayList<>();
        for (String[] c : contacts) saved.add(c[0] + " " + c[1]);
        return saved;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
