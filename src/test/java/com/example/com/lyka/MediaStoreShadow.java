package com.example.com.lyka;

import android.content.ContentResolver;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The phone's gallery, for the app's host here (named in robolectric.properties): inserting a
 * picture keeps a copy and answers its content uri, as the media store does. Robolectric has
 * no media store, and its own insertImage cannot decode the file.
 */
@Implements(MediaStore.Images.Media.class)
public class MediaStoreShadow {
    private static int count;

    @Implementation
    protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
            throws FileNotFoundException {
        File source = new File(imagePath);
        if (!source.exists()) throw new FileNotFoundException(imagePath);
        try {
            Files.copy(source.toPath(), stored("content://media/external/images/media/" + ++count).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return "content://media/external/images/media/" + count;
    }

    /** The file that holds a picture that the gallery was given. */
    public static File stored(String uri) {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        dir.mkdirs();
        return new File(dir, uri.substring(uri.lastIndexOf('/') + 1) + ".jpg");
    }
}
