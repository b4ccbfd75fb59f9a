// Small working replacement for the image cropper library (com.theartofdev.edmodo.cropper), which no
// registry here serves.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/** Starts CropImageActivity for an image and reads its answer. */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_GUIDELINES = "guidelines";
    static final String EXTRA_BUTTON_TITLE = "buttonTitle";
    static final String EXTRA_ACTIVITY_TITLE = "activityTitle";
    static final String EXTRA_ERROR = "error";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The crop's answer, or null when the activity answered with no intent (Back). */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Uri source;
        /**
         * Starts at OFF, where the library's builder starts at ON_TOUCH, a value this enum lacks.
         */
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;
        private CharSequence buttonTitle;
        private CharSequence activityTitle;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            buttonTitle = title;
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            activityTitle = title;
            return this;
        }

        /** The answer goes to the fragment's onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class).setData(source)
                    .putExtra(EXTRA_GUIDELINES, guidelines)
                    .putExtra(EXTRA_BUTTON_TITLE, buttonTitle)
                    .putExtra(EXTRA_ACTIVITY_TITLE, activityTitle);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
