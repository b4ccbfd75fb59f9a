/*
 * Lets the user pick an image from the device, crop it, lay one emoji or mask sticker over it and
 * hand the result to ERFragmentScratch. Touching rlMainView or selectImage checks storage
 * permission and opens a picker. onActivityResult sends the picked image to the crop screen and
 * then shows the cropped image in mainImage and as the galImage background. A grid pick replaces
 * the sticker and reveals the save button. Saving goes through showInterstitialAd: an AdMob
 * interstitial whose unit id comes from a Firebase node, then an Audience Network one, else
 * saveFunction straight away; when an ad is shown, saveFunction runs from its close callback.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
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

public class Fragment_Emojionphoto extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "Fragment_Emojionphoto";
    /**
     * AdMob ad set in onAdLoaded and cleared once it is shown or fails to show; showInterstitialAd
     * tries it before the Audience Network ad.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd1;
    /**
     * Audience Network ad, replaced by a new object on every loadFBinterstitial call. That happens
     * after an AdMob load or show failure and again after each dismissal.
     */
    private InterstitialAd interstitialAd;
    private String mParam1;
    private String mParam2;
    String admobInter;
    ImageButton btnEmoji;
    ImageButton btnMask;
    ImageButton btnSave;
    ImageButton selectImage;
    Context context;
    DbHelper databaseHelper;
    DialogClass dialogClass;
    RelativeLayout galImage;
    RelativeLayout rlmyview1;
    private List<ERLogoDataModel> imageListLogo;
    private List<ERMaskDataModel> imageListMask;
    StickerView logoImageView;
    ERRecyclerViewAdapterLogo recyclerViewAdapterLogo;
    ERRecyclerViewAdapterMask recyclerViewAdapterMask;
    RecyclerView recyclerViewMask;
    RecyclerView recyclerViewlogo;
    ImageView mainImage;
    View view;
    View view1;
    /**
     * True means the matching grid is hidden, so the next tap on its button shows it; false means
     * the next tap hides it.
     */
    boolean visibilitylogo=true, visibilitymask=true;
    /**
     * Posts the 1500 ms delay that keeps the progress dialog up before an ad is shown.
     */
    private Handler mHandler = new Handler();
    /**
     * Kept as fields so onDestroy can detach the same listener from the same reference.
     */
    DatabaseReference myRef;
    ValueEventListener admobInterListener;

    RelativeLayout rlMainView;
    /**
     * Request code for the storage permission request; PERMISSION_FILE is sent with it, and
     * ACCESS_FILE is the code onActivityResult matches for the picker.
     */
    private static final int PERMISSION_FILE = 23;
    private static final int ACCESS_FILE = 43;
    public Fragment_Emojionphoto() {
    }

    /**
     * Puts the two strings in the arguments Bundle, where onCreate reads them back, also after the
     * fragment is recreated.
     */
    public static Fragment_Emojionphoto newInstance(String param1, String param2) {
        Fragment_Emojionphoto fragment = new Fragment_Emojionphoto();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The default Firebase app is set up before admobInterID calls
        // FirebaseDatabase.getInstance, which depends on it.
        FirebaseApp.initializeApp(requireActivity());
        AudienceNetworkAds.initialize(requireActivity());
        admobInterID("admobinter");
    }

    /**
     * The parameter is used as a database path through getReference, not fetched as a web address.
     * The call returns at once, and the id arrives later through onDataChange.
     */
    public void admobInterID(String url) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        myRef = database.getReference(url);
        // The listener stays attached until onDestroy. Each change to the "admobinter" node loads a
        // new interstitial with the new id. If the read is cancelled, mInterstitialAd1 stays null
        // and saving falls through to the other branches.
        admobInterListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // getValue gives null when the node holds no data, and that null is passed on
                // unchanged as the ad unit id.
                admobInter = snapshot.getValue(String.class);
                loadInterstitialad(admobInter);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // myRef and admobInterListener are both set in onCreate, so they exist here for any
        // fragment that went through onCreate.
        myRef.removeEventListener(admobInterListener);
    }

    /**
     * Loads asynchronously and reports only through the callbacks: success stores the ad in
     * mInterstitialAd1, and failure clears it and starts the Audience Network load.
     */
    public void loadInterstitialad(final String interid) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(requireActivity(),interid,adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                mInterstitialAd1 = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                // In this branch the save only continues from onAdDismissedFullScreenContent, so
                // the user reaches ERFragmentScratch only after closing the ad.
                mInterstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        saveFunction();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        // When the ad cannot be shown, the fallback ad starts loading for the next
                        // save and this save continues at once, so the user still reaches
                        // ERFragmentScratch.
                        mInterstitialAd1 = null;
                        loadFBinterstitial();
                        saveFunction();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the field here stops the same ad from being shown twice. On the
                        // next save, if interstitialAd was never created, showInterstitialAd goes
                        // straight to saveFunction.
                        mInterstitialAd1 = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd1 = null;
                loadFBinterstitial();
            }
        });
    }
    /**
     * The load is asynchronous, so right after this call isAdLoaded can still be false;
     * showInterstitialAd checks that before showing.
     */
    public void loadFBinterstitial() {
        interstitialAd = new InterstitialAd(requireActivity(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
                // A fresh ad is requested for the next save before this save continues in
                // saveFunction.
                loadFBinterstitial();
                saveFunction();
            }
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Only logs. interstitialAd stays non-null but not loaded, so showInterstitialAd
                // reaches its isAdLoaded check and saves without an ad.
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
    /**
     * Chooses among three paths. With an AdMob ad loaded, it shows a dialog for 1500 ms, shows the
     * ad, and saves when the ad is dismissed. With only an Audience Network object, it waits the
     * same 1500 ms and then shows that ad if it is loaded and valid, or else saves. With neither
     * object, it saves at once.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd1 != null) {
            dialogClass.setProgressDialog();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogClass.dismissDialog();
                    // saveFunction is not called here; the dismissal or show-failure callback set
                    // in loadInterstitialad calls it.
                    mInterstitialAd1.show(requireActivity());
                }
            }, 1500);
        } else if (interstitialAd!=null) {
            dialogClass.setProgressDialog();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogClass.dismissDialog();
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        saveFunction();
                        return;
                    }
                    // Do not show an expired or invalidated ad.
                    if (interstitialAd.isAdInvalidated()) {
                        saveFunction();
                        return;
                    }
                    interstitialAd.show();
                }
            }, 1500);
        } else {
            // No ad object has been created yet, for example when Firebase has not answered, so
            // the save runs without an ad.
            saveFunction();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The screen starts with all four buttons hidden, so the rlMainView overlay is the only
        // control until a cropped image arrives.
        View view = inflater.inflate(R.layout.fragment__emojionphoto_er, container, false);
        context = getContext();
        dialogClass = new DialogClass(context);
        databaseHelper = new DbHelper(requireActivity());
        mainImage = view.findViewById(R.id.mainimage);
        logoImageView= view.findViewById(R.id.logoImageView);
        btnEmoji=view.findViewById(R.id.btnemoji);
        btnMask=view.findViewById(R.id.btnmask);
        btnSave=view.findViewById(R.id.btnsave);
        selectImage=view.findViewById(R.id.selectimage);
        rlMainView=view.findViewById(R.id.view2);
        rlmyview1=view.findViewById(R.id.view1);
        galImage=view.findViewById(R.id.galimage);
        // With no background, rlmyview1 draws only its children when saveFunction captures it.
        rlmyview1.setBackground(null);
        selectImage.setVisibility(View.GONE);
        btnMask.setVisibility(View.GONE);
        btnEmoji.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);

        // Returns false, so the touch is not consumed. The view is hidden once the gallery opens,
        // and a GONE view receives no touch events.
        rlMainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // When the permission is missing, this call only asks for it and keeps the view, so
                // a later touch opens the gallery.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_FILE);
                } else {
                    rlMainView.setVisibility(View.GONE);
                    OpenGallery();
                }
        return false;
    }
});

        // Does the same permission check as the overlay but leaves rlMainView as it is.
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_FILE);
                } else {
                    OpenGallery();
                }
            }
        });

        btnEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening one list always hides the other, and marks it hidden.
                recyclerViewMask.setVisibility(View.INVISIBLE);
                visibilitymask=true;
                // Worked example from the starting state where both flags are true. An emoji tap
                // shows the logo grid and sets visibilitylogo to false. A mask tap then hides the
                // logo grid, sets visibilitylogo back to true, shows the mask grid and sets
                // visibilitymask to false.
                if(visibilitylogo) {
                    recyclerViewlogo.setVisibility(View.VISIBLE);
                    visibilitylogo=false;
                }else {
                    recyclerViewlogo.setVisibility(View.INVISIBLE);
                    visibilitylogo = true;
                }
            }
        });

         btnMask.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
            recyclerViewlogo.setVisibility(View.INVISIBLE);
            visibilitylogo=true;
            if(visibilitymask) {
                recyclerViewMask.setVisibility(View.VISIBLE);
                visibilitymask=false;
            }else {
                recyclerViewMask.setVisibility(View.INVISIBLE);
                visibilitymask=true;
            }
            }
         });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialAd();
            }
        });

        // New lists are made on each onCreateView before being filled, so recreating the view does
        // not add the entries twice. The adapters receive these same lists.
        imageListLogo = new ArrayList<>();
        imageListMask = new ArrayList<>();
        prepareLogo();
        prepareMask();
        recyclerViewlogo = view.findViewById(R.id.recyclerViewlogo);
        recyclerViewMask = view.findViewById(R.id.recyclerViewMask);
        recyclerViewAdapterLogo = new ERRecyclerViewAdapterLogo(imageListLogo);
        recyclerViewAdapterMask = new ERRecyclerViewAdapterMask(imageListMask);
        // Both grids use three columns and scroll vertically.
        recyclerViewlogo.setLayoutManager(new GridLayoutManager(requireActivity(),3, RecyclerView.VERTICAL,false));
        recyclerViewMask.setLayoutManager(new GridLayoutManager(requireActivity(),3, RecyclerView.VERTICAL,false));
        recyclerViewAdapterLogo.setOnItemClickListener(new ClickListenerLogo<ERLogoDataModel>() {
            @Override
            public void onItemClick(ERLogoDataModel data) {
                // Removing all stickers first keeps at most one sticker on the photo, whichever
                // grid it came from.
                logoImageView.removeAllStickers();
                // getImage supplies a drawable resource id, which is loaded with the current
                // resources and no theme.
                Drawable drawable = ResourcesCompat.getDrawable(getResources(),data.getImage(),null);
                logoImageView.addSticker(new DrawableSticker(drawable),1);
                recyclerViewlogo.setVisibility(View.INVISIBLE);
                btnEmoji.setVisibility(View.GONE);
                btnMask.setVisibility(View.GONE);
                // After a pick, save is the only visible button; emoji and mask are shown again
                // only by a new crop result.
                btnSave.setVisibility(View.VISIBLE);
                selectImage.setVisibility(View.GONE);
            }
        });

        recyclerViewAdapterMask.setOnItemClickListener(new ClickListenerMask<ERMaskDataModel>() {
            @Override
            public void onItemClick(ERMaskDataModel data) {
                // Emoji and mask share logoImageView, so a mask pick replaces an emoji sticker and
                // the other way round.
                logoImageView.removeAllStickers();
                Drawable drawable = ResourcesCompat.getDrawable(getResources(),data.getImage(),null);
                logoImageView.addSticker(new DrawableSticker(drawable),1);
                recyclerViewMask.setVisibility(View.INVISIBLE);
                btnEmoji.setVisibility(View.GONE);
                btnMask.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                selectImage.setVisibility(View.GONE);
            }
        });

        recyclerViewMask.setAdapter(recyclerViewAdapterMask);
        recyclerViewlogo.setAdapter(recyclerViewAdapterLogo);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACCESS_FILE && resultCode == Activity.RESULT_OK) {
            if (data!=null && data.getData()!=null) {
                // Passing this fragment to start sends the crop result back to this fragment's
                // onActivityResult instead of the activity's.
                CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON)
                        .setCropMenuCropButtonTitle("Done").setActivityTitle("Crop Image").start(requireContext(), this);
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // requireNonNull throws a NullPointerException if the crop screen returned no
                // result.
                Uri resultUri = Objects.requireNonNull(result).getUri();
                mainImage.setImageDrawable(null);
                mainImage.setImageURI(resultUri);
                // galImage gets its own copy of the image, read from the resolved file path,
                // because saveFunction captures it separately. new File throws a
                // NullPointerException if the path lookup returns null. If the file cannot be
                // decoded, createFromPath returns null and the background is cleared.
                File imageFile = new File(getRealPathFromURI(resultUri));
                Drawable d = Drawable.createFromPath(imageFile.getAbsolutePath());
                galImage.setBackground(d);
                btnEmoji.setVisibility(View.VISIBLE);
                btnMask.setVisibility(View.VISIBLE);
                selectImage.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = Objects.requireNonNull(result).getError();
                Toast.makeText(requireActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("TAG", "The ad failed to show.");
        }
    }

    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = requireActivity().getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    private void OpenGallery() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, ACCESS_FILE);
    }

    /**
     * Fills the emoji grid in display order with 38 entries: logo1 to logo39, without logo15.
     */
    private void prepareLogo() {
        ERLogoDataModel data;
        data = new ERLogoDataModel(R.drawable.logo1);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo2);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo3);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo4);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo5);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo6);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo7);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo8);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo9);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo10);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo11);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo12);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo13);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo14);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo16);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo17);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo18);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo19);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo20);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo21);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo22);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo23);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo24);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo25);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo26);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo27);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo28);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo29);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo30);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo31);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo32);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo33);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo34);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo35);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo36);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo37);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo38);
        imageListLogo.add(data);
        data = new ERLogoDataModel(R.drawable.logo39);
        imageListLogo.add(data);
    }

    /**
     * Fills the mask grid with 13 entries: mask1 to mask8, then the logo4 drawable five times.
     * Those five cells look the same, and each adds the same sticker.
     */
    private void prepareMask() {
        ERMaskDataModel data;
        data = new ERMaskDataModel(R.drawable.mask1);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.mask2);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.mask3);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.mask4);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.mask5);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.mask6);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.mask7);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.mask8);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.logo4);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.logo4);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.logo4);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.logo4);
        imageListMask.add(data);
        data = new ERMaskDataModel(R.drawable.logo4);
        imageListMask.add(data);
    }

    /**
     * Needs both views laid out: createBitmap throws IllegalArgumentException on a width or height
     * of 0. The images passed on come from the drawing caches b and b1.
     */
    private void saveFunction() {
        Bitmap fullBitmap = Bitmap.createBitmap(rlmyview1.getWidth(), rlmyview1.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap fullBitmap1 = Bitmap.createBitmap(galImage.getWidth(), galImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(fullBitmap);
        rlmyview1.draw(c);
        Canvas c1 = new Canvas(fullBitmap1);
        galImage.draw(c1);
        rlmyview1.buildDrawingCache();
        Bitmap b = rlmyview1.getDrawingCache();
        galImage.buildDrawingCache();
        Bitmap b1 = galImage.getDrawingCache();
        // galImage is stored as PNG under the name "abc" before the JPEGs are made. If
        // getWritableDatabase throws, the switch to ERFragmentScratch does not happen.
        addEntry("abc", getBytes(b1));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
        b1.compress(Bitmap.CompressFormat.JPEG, 50, stream1);
        Fragment fragment = new ERFragmentScratch();
        Bundle bundle = new Bundle();
        FragmentTransaction fT = getParentFragmentManager().beginTransaction();
        // ERFragmentScratch reads the two images under these keys, so any rename here must be
        // matched there. "byteArray" is the whole rlmyview1 and "byteArray1" is only the galImage
        // background, both as JPEG at quality 50.
        bundle.putByteArray("byteArray", stream.toByteArray());
        bundle.putByteArray("byteArray1", stream1.toByteArray());
        fragment.setArguments(bundle);
        // Replaces whatever is in frameLayout and adds the change to the back stack, so Back
        // returns to this editor.
        fT.replace(R.id.frameLayout, fragment);
        fT.addToBackStack(null);
        fT.commit();
    }

    /**
     * Each call asks for a new row in table_image holding a name and raw image bytes. saveFunction
     * always passes the same name, so its rows differ only in the bytes.
     */
    public void addEntry(String title, byte[] image) throws SQLiteException {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("image_name", title);
        cv.put("image_data", image);
        database.insert("table_image", null, cv);
    }

    // convert from bitmap to byte array
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 0 and the image keeps full
        // detail.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    /**
     * Works by Android version. On Q and later, saveImageToGAllery writes the image and the
     * version check below is false. Below Q, saveImageToGAllery does nothing, and if external
     * storage is mounted, a JPEG named by the current time in milliseconds is written into an
     * "Emoji On Face" folder.
     */
    private void savecard(Bitmap b) {
        saveImageToGAllery(b);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File imageDir = new File(Environment.getExternalStorageDirectory(), "Emoji On Face");
            imageDir.mkdirs();
            File image = new File(imageDir, System.currentTimeMillis() + ".jpg");
            File pdf = new File(imageDir, System.currentTimeMillis() + ".pdf");
            try {
                FileOutputStream fos = new FileOutputStream(image);
                new FileOutputStream(pdf);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // In finally, so the media scanner is asked to index the path even after an
                // IOException.
                MediaScannerConnection.scanFile(requireActivity(), new String[]{image.getAbsolutePath()}, null, null);
            }
        }
    }

    /**
     * Acts only on Q and later, inserting a MediaStore image row under Pictures/Emoji On Face and
     * writing a JPEG at quality 100 to its stream. Any exception, including a null URI from
     * insert, ends as a short toast with the message.
     */
    public void saveImageToGAllery(Bitmap bitmap) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = requireActivity().getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Image_" + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Emoji On Face");
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Objects.requireNonNull(fos);
            }
        } catch (Exception e) {
            Toast.makeText(requireActivity(), "image not saved" + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //-------------------- AlertDialog ----------------------
    private void showSaveAlertDialog(int id) {
        AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity());
        final View dialogView = getLayoutInflater().inflate(id, null);
        final Button btnDialog = dialogView.findViewById(R.id.btnDialog);
        alert.setView(dialogView);
        final AlertDialog alertDialog = alert.create();
        alertDialog.show();
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
