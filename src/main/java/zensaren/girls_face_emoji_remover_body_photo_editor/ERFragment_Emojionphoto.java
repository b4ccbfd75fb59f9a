/*
 * Lets the user pick a photo from the gallery, crop it, put one emoji or mask sticker on it, and
 * then pass snapshots of the result to a scratch screen. Touching the placeholder checks the media
 * or storage permission and opens the gallery. The picked image goes to the crop activity, and
 * onActivityResult loads the cropped file into mainImage and as galImage's background. After that,
 * updateVisibility hides the placeholder. The emoji and mask buttons toggle two three-column grids
 * filled by prepareLogo and prepareMask, and picking an item replaces the current sticker. Save
 * stores a PNG of galImage in SQLite through DbHelper and hands JPEG bytes of both layouts to
 * ERFragmentScratch on the back stack.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A single fragment holds the whole editing screen, and its root view is cached so the same photo
 * and sticker come back after returning from the scratch screen.
 */
public class ERFragment_Emojionphoto extends Fragment {
    /**
     * Request codes used with the system: only ACCESS_FILE and PERMISSION_FILE are passed to calls
     * in this class.
     */
    private static final int IMAGE_PICKER_SELECT = 999;
    private static final String TAG = "Fragment_Emojionphoto";
    private static final int REQUEST_IMAGE_CAPTURE = 888;
    private static final int REQUEST_STORAGE_PERMISSION = 789;


    private List<ERLogoDataModel> imageListLogo;
    private List<ERMaskDataModel> imageListMask;
    RecyclerView recyclerViewlogo, recyclerViewMask;
    ERRecyclerViewAdapterLogo recyclerViewAdapterLogo;
    ERRecyclerViewAdapterMask recyclerViewAdapterMask;
    private static final int REQUEST_MEDIA_PERMISSION = 789;
    /**
     * Passed to requestPermissions in both API branches of the placeholder touch handler.
     */
    private static final int PERMISSION_FILE = 23;
    /**
     * Gallery pick request code, started by OpenGallery and matched in onActivityResult before the
     * crop activity is launched.
     */
    private static final int ACCESS_FILE = 43;
    /**
     * Root view kept after the first inflate; onCreateView returns it unchanged whenever it is
     * non-null, so none of the setup below runs twice.
     */
    View view;
    ImageButton btnEmoji, btnMask, btnSave, selectImage;
    View view1;
    ImageView mainImage;
    StickerView logoImageView;
    private static int btnClicked;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RelativeLayout galImage;
    private String mParam1;
    private String mParam2;
    RelativeLayout rlMainView, rlmyview1;
    DbHelper dbHelper;
    /**
     * Both flags start true, so the first tap on either button shows its grid.
     */
    boolean visibilitylogo = true;
    boolean visibilitymask = true;
    private static InterstitialAd mInterstitialAd;
    private Handler mHandler = new Handler();
    public ERFragment_Emojionphoto() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments Bundle so they survive fragment recreation; onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static ERFragment_Emojionphoto newInstance(String param1, String param2) {
        ERFragment_Emojionphoto fragment = new ERFragment_Emojionphoto();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Back from the scratch screen creates the view again: the kept one still holds the photo
        // and the sticker.
        if (view != null) {
            return view;
        }
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View views = inflater.inflate(R.layout.fragment__emojionphoto_er, container, false);
        // The helper is created once per inflated view and used by addEntry each time save is
        // pressed.
        dbHelper = new DbHelper(requireActivity());
        mainImage = views.findViewById(R.id.mainimage);
        logoImageView = views.findViewById(R.id.logoImageView);
        btnEmoji = views.findViewById(R.id.btnemoji);
        btnMask = views.findViewById(R.id.btnmask);
        btnSave = views.findViewById(R.id.btnsave);
        selectImage = views.findViewById(R.id.selectimage);
        rlMainView = views.findViewById(R.id.view2);
        rlmyview1 = views.findViewById(R.id.view1);
        galImage = views.findViewById(R.id.galimage);
        // Clears any background the layout gives rlmyview1, so only its children are drawn when
        // save snapshots it.
        rlmyview1.setBackground(null);
        // Touching the placeholder asks for storage/media permission, or opens the gallery if already granted
        rlMainView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // From API 33 image reads need READ_MEDIA_IMAGES, while older versions check
                // WRITE_EXTERNAL_STORAGE instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, PERMISSION_FILE);
                    } else {
                        OpenGallery();
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_FILE);
                    } else {
                        OpenGallery();
                    }
                }
                // Returning false does not consume the touch, so the view's own touch handling
                // still gets the event.
                return false;
            }
        });

        // This button opens the gallery directly, with no permission check, unlike the
        // placeholder.
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                OpenGallery();
            }
        });


        btnEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // True means the next tap shows that panel. Opening one panel hides the other and
                // sets the other's flag to match.
                recyclerViewMask.setVisibility(View.INVISIBLE);
                visibilitymask = true;
                if (visibilitylogo) {
                    recyclerViewlogo.setVisibility(View.VISIBLE);
                    visibilitylogo = false;
                } else {
                    recyclerViewlogo.setVisibility(View.INVISIBLE);
                    visibilitylogo = true;
                }
            }
        });

        btnMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                recyclerViewlogo.setVisibility(View.INVISIBLE);
                visibilitylogo = true;
                if (visibilitymask) {
                    recyclerViewMask.setVisibility(View.VISIBLE);
                    visibilitymask = false;
                } else {
                    recyclerViewMask.setVisibility(View.INVISIBLE);
                    visibilitymask = true;
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                saveFunction();
            }
        });

        // The lists are filled before the adapters are built, because each adapter is given the
        // list reference at construction.
        imageListLogo = new ArrayList<>();
        imageListMask = new ArrayList<>();
        prepareLogo();
        prepareMask();
        // The button listeners above use these two fields, which works because they are assigned
        // here before any click can arrive after onCreateView returns.
        recyclerViewlogo = views.findViewById(R.id.recyclerViewlogo);
        recyclerViewMask = views.findViewById(R.id.recyclerViewMask);

        recyclerViewAdapterLogo = new ERRecyclerViewAdapterLogo(imageListLogo);
        recyclerViewAdapterMask = new ERRecyclerViewAdapterMask(imageListMask);

        // A LayoutManager can belong to only one RecyclerView, so each grid gets its own
        // three-column vertical manager.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerViewlogo.setLayoutManager(layoutManager);

        RecyclerView.LayoutManager layoutManagerMask = new GridLayoutManager(requireActivity(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerViewMask.setLayoutManager(layoutManagerMask);


        recyclerViewAdapterLogo.setOnItemClickListener(new ClickListenerLogo<ERLogoDataModel>() {
            @Override
            public void onItemClick(ERLogoDataModel logoDataModel) {
                // Clearing first keeps at most one sticker on the photo: choosing a second emoji
                // replaces the first instead of stacking.
                logoImageView.removeAllStickers();
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), logoDataModel.getImage(), null);
                logoImageView.addSticker(new DrawableSticker(drawable), 1);
                recyclerViewlogo.setVisibility(View.INVISIBLE);
                visibilitylogo = true;
                // Save becomes visible once a sticker has been chosen; its starting visibility
                // comes from the layout.
                btnSave.setVisibility(View.VISIBLE);
                updateVisibility();

            }
        });


        recyclerViewAdapterMask.setOnItemClickListener(new ClickListenerMask<ERMaskDataModel>() {
            @Override
            public void onItemClick(ERMaskDataModel maskDataModel) {
                // Same one-sticker rule as the emoji grid, so a mask also replaces any emoji
                // already placed.
                logoImageView.removeAllStickers();
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), maskDataModel.getImage(), null);
                logoImageView.addSticker(new DrawableSticker(drawable), 1);
                recyclerViewMask.setVisibility(View.INVISIBLE);
                visibilitymask = true;
                btnSave.setVisibility(View.VISIBLE);
                updateVisibility();
            }
        });

        recyclerViewMask.setAdapter(recyclerViewAdapterMask);
        recyclerViewlogo.setAdapter(recyclerViewAdapterLogo);


        view = views;
        return views;
    }

    /**
     * The placeholder disappears as soon as galImage has a background or any child. For example,
     * after a successful crop sets the background, the next call hides rlMainView; with neither,
     * it stays visible.
     */
    private void updateVisibility() {
        if (galImage.getBackground() != null || galImage.getChildCount() > 0) {
            rlMainView.setVisibility(View.GONE);
        } else {
            rlMainView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick, or one with no data URI, does nothing here, and the user stays on the
        // current screen.
        if (requestCode == ACCESS_FILE && resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            // Passing this fragment to start routes the crop result back to this onActivityResult
            // under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, with guidelines shown and the menu
            // button titled "Done".
            CropImage.activity(data).setGuidelines(CropImageView.Guidelines.ON).setCropMenuCropButtonTitle("Done").setActivityTitle("Crop Image").start(requireContext(), this);
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // getActivityResult parses the crop output from the returned intent; both the success
            // branch and the error branch read from it.
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = result.getUri();
                // ImageView skips reloading when given the same URI as before, so the drawable is
                // cleared first to make a new crop at that URI display.
                mainImage.setImageDrawable(null);
                mainImage.setImageURI(uri);
                // The cropped URI is turned into a file path so the image can also be decoded as
                // galImage's background, which is the state updateVisibility checks.
                File file = new File(getRealPathFromURI(uri));
                String imagePath = file.getAbsolutePath();
                Drawable drawable = Drawable.createFromPath(imagePath);
                galImage.setBackground(drawable);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(requireActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("TAG", "The ad failed to show.");
        }
        // Runs after every result, so the placeholder matches the image state whether the pick
        // succeeded, failed or was cancelled.
        updateVisibility();
    }


    /**
     * Queries the content resolver for the URI. With no cursor it falls back to the URI's own
     * path; otherwise it reads the MediaStore DATA column of the first row.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = requireActivity().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    private void OpenGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, ACCESS_FILE);
    }


    /**
     * The order of the add calls is the order of cells in the emoji grid, three per row.
     */
    private void prepareLogo() {
        ERLogoDataModel logoDataModel = new ERLogoDataModel(R.drawable.logo1);
        imageListLogo.add(logoDataModel);

        logoDataModel = new ERLogoDataModel(R.drawable.logo2);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo3);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo4);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo5);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo6);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo7);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo8);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo9);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo10);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo11);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo12);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo13);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo14);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo16);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo17);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo18);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo19);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo20);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo21);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo22);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo23);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo24);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo25);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo26);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo27);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo28);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo29);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo30);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo31);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo32);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo33);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo34);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo35);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo36);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo37);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo38);
        imageListLogo.add(logoDataModel);
        logoDataModel = new ERLogoDataModel(R.drawable.logo39);
        imageListLogo.add(logoDataModel);


    }


    /**
     * The order of the add calls is the order of cells in the mask grid; each entry only carries a
     * drawable resource id.
     */
    private void prepareMask() {
        ERMaskDataModel logoDataModel = new ERMaskDataModel(R.drawable.mask1);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask2);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask3);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask4);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask5);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask6);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask7);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask8);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.logo4);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask_1);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask_2);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask_3);
        imageListMask.add(logoDataModel);
        logoDataModel = new ERMaskDataModel(R.drawable.mask_4);
        imageListMask.add(logoDataModel);

    }

    /**
     * Builds the hand-off to the scratch screen from drawing-cache bitmaps of rlmyview1 and
     * galImage. Both views must already be laid out, since Bitmap.createBitmap throws on a zero
     * width or height.
     */
    private void saveFunction() {
        Bitmap bitmapWithLogo1 = Bitmap.createBitmap(rlmyview1.getWidth(), rlmyview1.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bitmapWithLogo2 = Bitmap.createBitmap(galImage.getWidth(), galImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmapWithLogo1);
        rlmyview1.draw(canvas1);
        Canvas canvas2 = new Canvas(bitmapWithLogo2);
        galImage.draw(canvas2);
        rlmyview1.buildDrawingCache();
        Bitmap bmOverlay1 = rlmyview1.getDrawingCache();
        galImage.buildDrawingCache();
        Bitmap bmOverlay2 = galImage.getDrawingCache();
        // A PNG copy of galImage is written to SQLite under the name "abc" every time save is
        // pressed.
        addEntry("abc", getBytes(bmOverlay2));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Both snapshots are JPEG at quality 50 before going into the Bundle, which keeps the
        // arguments smaller than the PNG stored above.
        bmOverlay1.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
        bmOverlay2.compress(Bitmap.CompressFormat.JPEG, 50, stream1);
        ERFragmentScratch scratchFragment = new ERFragmentScratch();
        Bundle bundle = new Bundle();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // ERFragmentScratch must read "byteArray" for the rlmyview1 snapshot and "byteArray1" for
        // the galImage snapshot.
        bundle.putByteArray("byteArray", stream.toByteArray());
        bundle.putByteArray("byteArray1", stream1.toByteArray());
        scratchFragment.setArguments(bundle);
        // replace plus addToBackStack lets back return to this fragment, whose cached root view
        // then brings back the same photo and sticker.
        fragmentTransaction.replace(R.id.frameLayout, scratchFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * Inserts one row into table_image with the name and image bytes; SQLiteDatabase.insert
     * reports a failed insert by returning -1 rather than throwing.
     */
    public void addEntry(String str, byte[] image) throws SQLiteException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("image_name", str);
        contentValues.put("image_data", image);
        database.insert("table_image", null, contentValues);
    }

    /**
     * PNG is lossless, so the quality argument 0 is ignored and the bytes are the full image.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * On API 29 and up only the MediaStore path in saveImageToGAllery writes anything. Below that,
     * when storage is mounted, a JPEG named by the current millisecond time is written to an
     * "Emoji On Face" folder at the storage root. That file is then scanned so gallery apps list
     * it.
     */
    private void savecard(Bitmap bm) {
        saveImageToGAllery(bm);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File my = new File(Environment.getExternalStorageDirectory(), "Emoji On Face");
            my.mkdirs();
            File file = new File(my, System.currentTimeMillis() + ".jpg");
            File file1 = new File(my, System.currentTimeMillis() + ".pdf");
            try {
                FileOutputStream out = new FileOutputStream(file);
                new FileOutputStream(file1);
                // Quality 100 gives the highest JPEG quality for the copy the user keeps, unlike
                // the quality-50 hand-off in saveFunction.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the scan is requested even when writing threw.
                MediaScannerConnection.scanFile(requireActivity(), new String[]{file.getAbsolutePath()}, null, null);
            }

        }
    }

    /**
     * On API 29 and up it inserts a MediaStore row under Pictures/Emoji On Face and writes a JPEG
     * at quality 100 through the returned stream; on older versions it does nothing. A null URI or
     * stream becomes an exception through requireNonNull and ends in the toast.
     */
    public void saveImageToGAllery(Bitmap bmp) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = requireActivity().getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Image_" + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Emoji On Face");
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Objects.requireNonNull(fos).close();
            }
        } catch (Exception e) {
            Toast.makeText(requireActivity(), "image not saved \n" + e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The layout passed in must contain a view with id btnDialog, since its click is the only way
     * this code dismisses the dialog.
     */
    private void showSaveAlertDialog(int layout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View customLayout = getLayoutInflater().inflate(layout, null);
        Button btnDialog = customLayout.findViewById(R.id.btnDialog);
        builder.setView(customLayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
