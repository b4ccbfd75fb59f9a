// Small working replacement for the image cropper library (com.theartofdev.edmodo.cropper), which no
// registry here serves.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image with a crop frame; the one menu action writes the framed part as a JPEG in the
 * cache folder and answers its file:// URI. An image that can't be read answers the error code.
 */
public class CropImageActivity extends AppCompatActivity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getCharSequenceExtra(CropImage.EXTRA_ACTIVITY_TITLE));
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + intent.getData());
            }
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
            return;
        }
        CropImageView.Guidelines guidelines = (CropImageView.Guidelines) intent.getSerializableExtra(CropImage.EXTRA_GUIDELINES);
        cropImageView = new CropImageView(this, bitmap, guidelines);
        setContentView(cropImageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(getIntent().getCharSequenceExtra(CropImage.EXTRA_BUTTON_TITLE)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finishWithError(e);
            return true;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
        return true;
    }

    private void finishWithError(Exception error) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, error));
        finish();
    }
}
