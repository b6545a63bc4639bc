/*
 * Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), which is not served:
 * a small working replacement with only the members that the app calls. Its crop screen crops
 * the middle of the picked image and returns the cropped JPEG file.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picked image; Crop keeps its middle (a frame inset by a tenth on each side) and
 * answers the cropped JPEG file's uri.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
    private Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        findViewById(R.id.btnCrop).setOnClickListener(this);
        findViewById(R.id.btnCropCancel).setOnClickListener(this);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            image = null;
        }
        if (image == null) {
            Toast.makeText(this, "Can't open this image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.cropImageView)).setImageBitmap(image);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCrop) {
            int dx = image.getWidth() / 10, dy = image.getHeight() / 10;
            Bitmap cropped = Bitmap.createBitmap(image, dx, dy, image.getWidth() - 2 * dx, image.getHeight() - 2 * dy);
            File file = new File(getCacheDir(), "cropped-" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            } catch (IOException e) {
                Toast.makeText(this, "Can't save the cropped image", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
