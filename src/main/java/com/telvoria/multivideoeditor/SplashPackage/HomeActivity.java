/*
 * Home screen that routes the user to one of seven tool screens, a saved-videos gallery or the
 * store listing, while showing ads and a grid of promoted items. Each tool tile checks storage
 * permission and sets ToolSelection.selectedTool. It then either shows an interstitial first,
 * recording in openNext what to open once it closes, or goes straight to the image picker. The
 * picker's result reaches onActivityResult, which stores the chosen paths in ToolSelection and
 * calls openSelectedTool to launch the matching screen. onResume fills the promoted grid from the
 * static homelist, a server fetch or a Gson copy cached in default SharedPreferences under
 * listKey.
 */
package com.telvoria.multivideoeditor.SplashPackage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvoria.multivideoeditor.MyGalleryActivity;
import com.telvoria.multivideoeditor.R;
import com.telvoria.multivideoeditor.ToolSelection;
import com.telvoria.multivideoeditor.VideoGallery.activity.PickImageActivity;
import com.telvoria.multivideoeditor.activities.AudioVideoMixingActivity;
import com.telvoria.multivideoeditor.activities.Compressor_Activity;
import com.telvoria.multivideoeditor.activities.SlowFast_Activity;
import com.telvoria.multivideoeditor.activities.VideoConverter_Activity;
import com.telvoria.multivideoeditor.activities.VideoCutter_Activity;
import com.telvoria.multivideoeditor.activities.VideoMp3_Activity;
import com.telvoria.multivideoeditor.activities.VideoMute_Activity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity  extends Activity {

    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int RequestPermissionCode = 7;

    /**
     * Grid of promoted items; being an ImprovedGridView, it measures to its full content height so
     * it can sit inside a scrolling page.
     */
    ImprovedGridView gridView;
    /**
     * Built once in onCreate by createExitDialog; onBackPressed and onDestroy both use it without
     * a null check, so it must exist before either runs.
     */
    Dialog exitDialog;
    private InterstitialAd interstitialAd;
    TextView apptitle, tv_adtitle;
    /**
     * Placeholder banner area that is hidden as soon as the top native ad loads.
     */
    LinearLayout li_banner;

    private NativeAd nativeAd;
    /**
     * Tells onAdClosed what to open after an interstitial: 1 opens the image picker and 8 opens
     * MyGalleryActivity. It starts at 0, which opens nothing, and keeps its last value between
     * clicks.
     */
    private int openNext = 0;
    private AppGridAdapter adapter;
    /**
     * Static, so fetched items outlive this activity instance and onResume can reuse them without
     * fetching again; FetchPhotosTask clears and refills it.
     */
    public static ArrayList<PhotoItem> homelist = new ArrayList<>();
    /**
     * Shuffled copy read back from preferences, used to fill the grid when the device reports no
     * network.
     */
    public static ArrayList<PhotoItem> cachedList = new ArrayList<>();
    /**
     * SharedPreferences key under which saveItems writes, and loadItems reads, the JSON form of
     * the item list.
     */
    public static String listKey = "applistmain";

    /**
     * Reads the JSON string written by saveItems and deserializes it with Gson into PhotoItem
     * objects. When nothing is stored under the key, getString returns null and Gson returns null
     * for it, which is why callers test for null before using the result.
     */
    public static ArrayList<PhotoItem> loadItems(Context context, String key) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonPreferences = mPrefs.getString(key, null);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<PhotoItem>>() {}.getType();
        return gson.fromJson(jsonPreferences, type);
    }

    /**
     * Returns true when there is an active network that is connected or still connecting, and
     * false when there is no active network. It does not check that any server can be reached.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

    /**
     * Asks for read and write external storage in a single request; the answer comes back to
     * onRequestPermissionsResult under RequestPermissionCode.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                RequestPermissionCode
        );
    }

    /**
     * Returns true only when both read and write storage are granted. If either one is missing,
     * the tiles and openGalleryPicker request permission instead of continuing.
     */
    public boolean hasStoragePermission()
    {
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED ){
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Requests the top-of-screen Audience Network native ad. When it loads, the method inflates
     * native_ads_units into native_ad_container, fills in the text fields and registers the view
     * for clicks. Load errors are ignored, so the banner placeholder stays visible.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores callbacks that belong to any ad object other than the current nativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Clears any earlier view registration before this ad is bound to a freshly
                // inflated view.
                nativeAd.unregisterView();
                li_banner.setVisibility(View.GONE);
                LinearLayout nativeAdLayout = findViewById(R.id.native_ad_container);
                LinearLayout adView = (LinearLayout) LayoutInflater.from(HomeActivity.this).inflate(R.layout.native_ads_units, nativeAdLayout, false);
                // Inflated with attachToRoot false and then added explicitly, so each loaded ad
                // appends one more child to the container.
                nativeAdLayout.addView(adView);

                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(HomeActivity.this, nativeAd, true);
                // Index 0 places the AdChoices icon first inside its container.
                adChoicesContainer.addView(adChoicesView, 0);

                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Title and button are the clickable parts of the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Binds impression and click tracking to adView, passing nativeAdMedia and
                // nativeAdIcon as the ad's media and icon views.
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Opens PickImageActivity with a limit of 1 to 10 selections and request code 1001, which
     * onActivityResult looks for. Without storage permission it only asks for it, so the user has
     * to tap again after granting.
     */
    private void openGalleryPicker() {
        boolean isHasPer = hasStoragePermission();
        if (isHasPer) {
            Intent intent = new Intent(this, PickImageActivity.class);
            intent.putExtra("KEY_LIMIT_MAX_IMAGE", 10);
            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
            startActivityForResult(intent, 1001);
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Loads a 300-height templated native ad for the exit dialog; a failed load leaves the
     * dialog's ad container empty.
     */
    private void loadMediumNativeAd() {
        NativeAd nativeAd300 = new NativeAd(this, getResources().getString(R.string.fb_native_300));


        nativeAd300.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {


                // NativeAdView.render builds the whole view from these colors: dark-gray
                // background, white title, button and description. No layout is inflated here,
                // unlike in loadNativeAd.
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.DKGRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setButtonColor(Color.WHITE)
                        .setDescriptionTextColor(Color.WHITE);

                // This adds into exitDialog's container, so exitDialog must already exist when the
                // ad arrives. createExitDialog assigns it before starting this load.
                View adView = NativeAdView.render(HomeActivity.this, nativeAd300, NativeAdView.Type.HEIGHT_300, viewAttributes);
                ((LinearLayout) exitDialog.findViewById(R.id.native_ad_container)).addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd300.loadAd();

    }

    /**
     * Serializes items to JSON with Gson and writes them with commit, which is synchronous, so the
     * value is stored by the time the call returns. It replaces whatever was already saved under
     * the key.
     */
    void saveItems(Context context, String key, ArrayList<PhotoItem> items) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        prefsEditor.putString(key, gson.toJson(items));
        prefsEditor.commit();
    }

    /**
     * Maps ToolSelection.selectedTool to a screen: 1 AudioVideoMixingActivity, 2
     * Compressor_Activity, 3 VideoConverter_Activity, 4 VideoCutter_Activity, 5
     * VideoMute_Activity, 6 SlowFast_Activity, 7 VideoMp3_Activity. Any other value starts
     * nothing. The tests are separate ifs, but only one value can match, so at most one screen
     * opens. For example, 4 starts VideoCutter_Activity.
     */
    public void openSelectedTool()
    {
        if (ToolSelection.selectedTool == 1)
        {
            Intent intent = new Intent(getApplicationContext(), AudioVideoMixingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (ToolSelection.selectedTool == 2)
        {
            Intent intent = new Intent(getApplicationContext(), Compressor_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        if (ToolSelection.selectedTool == 3)
        {
            Intent intent = new Intent(getApplicationContext(), VideoConverter_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (ToolSelection.selectedTool == 4)
        {
            Intent intent = new Intent(getApplicationContext(), VideoCutter_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (ToolSelection.selectedTool == 5)
        {
            Intent intent = new Intent(getApplicationContext(), VideoMute_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (ToolSelection.selectedTool == 6)
        {
            Intent intent = new Intent(getApplicationContext(), SlowFast_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (ToolSelection.selectedTool == 7)
        {
            Intent intent = new Intent(getApplicationContext(), VideoMp3_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Builds the exit dialog once, with no title and a medium native ad. Cancel only closes the
     * dialog, Quit closes it and finishes this activity, and Rate opens the store listing.
     */
    public void createExitDialog() {
        exitDialog = new Dialog(HomeActivity.this, R.style.Theme_Exit_Dialog);
        // windowAnimations takes a style resource, so DialogTheme supplies the dialog's enter and
        // exit animations.
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        // With cancelable false, the back key and outside touches do not close the dialog; only
        // its buttons do.
        exitDialog.setCancelable(false);

        // This sizes the activity's own window, not the dialog's, to match its parent in both
        // directions.
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        loadMediumNativeAd();
        TextView exittitle = exitDialog.findViewById(R.id.exittextid);
        // createFromAsset throws if the font file is not present in assets.
        Typeface face_bold = Typeface.createFromAsset(getAssets(),
                "font/exitfont.TTF");
        exittitle.setTypeface(face_bold);

        Button rateapp = exitDialog.findViewById(R.id.rateapp);
        Button quit = exitDialog.findViewById(R.id.quit);
        Button cancel = exitDialog.findViewById(R.id.quitcancle);

        // Each button gets its own Animation instance loaded from the same left-to-right resource.
        cancel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lefttoright));
        rateapp.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lefttoright));
        quit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lefttoright));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market URI opens the store app; if no app can handle it, the
                // ActivityNotFoundException branch opens the web listing instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // The dialog is dismissed before finish, so it is not still showing as the
                // activity closes.
                finish();
            }
        });
    }

    /**
     * Acts only on a successful return from the picker (request 1001). It swaps in the
     * KEY_DATA_RESULT path list and opens the tool chosen before the picker started. A cancelled
     * result returns early and leaves the previous selection untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK)
            return;

        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // The old list is emptied before the field is pointed at the new one, so any other
            // holder of the old list also sees it empty.
            ToolSelection.selectedPaths.clear();
            ToolSelection.selectedPaths = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
        openSelectedTool();
        }

    }

    /**
     * Refreshes homelist from the server. onPreExecute empties it on the UI thread, doInBackground
     * issues the photovideo.php request, and onPostExecute binds whatever homelist holds at that
     * moment to the grid.
     */
    private class FetchPhotosTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object... params) {
            // The varargs arrive typed as Object[] and are cast back to String[]. The cast holds
            // because onResume calls execute with a String array.
            return fetchPhotos((String[]) params);
        }
        @Override
        protected void onPostExecute(Object result) {
            showResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the fetch, so the shared list starts empty for each
            // refresh.
            homelist.clear();
        }

        protected String fetchPhotos(String... params) {



            // Each entry of the response's details array becomes one PhotoItem, built from its
            // hash_name, hash_url and hash_img fields.
            ApiClient.request("", "photovideo.php", false, new ApiClient.ResponseListener(){
                @Override
                public void onResponse(int status, String serverResponse)
                {
                    System.out.println("Response-"+serverResponse);
                    System.out.println("Code-"+status);
                    try {
                        JSONObject obj = new JSONObject(serverResponse);
                        JSONArray details = obj.getJSONArray("details");
                        for (int i = 0; i < details.length(); i++) {
                            PhotoItem cModel = new PhotoItem();
                            JSONObject object = details.getJSONObject(i);
                            String photo_name = object.getString("hash_name");
                            String photo_link = object.getString("hash_url");
                            String photo_icon = object.getString("hash_img");

                            System.out.println("photo_name -"+photo_name);
                            System.out.println("photo_link -"+photo_link);
                            System.out.println("photo_icon -"+photo_icon);
                            cModel.setIcon(photo_icon);
                            cModel.setLink(photo_link);
                            cModel.setName(photo_name);
                            homelist.add(cModel);
                            // The whole list is saved after every append, so the cache always
                            // matches the items parsed so far. With 3 entries, saveItems runs 3
                            // times and the last run stores all 3.
                            saveItems(getApplicationContext(), listKey, homelist);
                        }
                    } catch (JSONException e) {
                        // A malformed response or a missing field stops parsing at that entry;
                        // items added before it stay in homelist and in the cache.
                        e.printStackTrace();
                    }
                }
                // Request errors are ignored, leaving homelist as onPreExecute left it.
                @Override
                public void onError(int err, String data)
                {

                }
            });

        // Returns null at once; showResult ignores its argument and reads homelist directly.
        return null;
      }

        /**
         * Rebuilds the adapter over homelist, shows the ad title label and scrolls the page back
         * to the top. Any exception, such as a missing view, is swallowed.
         */
        protected void showResult(String result) {
            // Calls AsyncTask's default onPostExecute, which does nothing, before the views are
            // updated.
            super.onPostExecute(result);
            try {
                adapter = new AppGridAdapter(HomeActivity.this, homelist, true);
                gridView.setAdapter(adapter);
                tv_adtitle.setVisibility(View.VISIBLE);
                ScrollView scrollview = findViewById(R.id.scrool);
                scrollview.scrollTo(0, 0);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; it always opens the exit dialog, whose Quit
        // button finishes the activity.
        exitDialog.show();
    }

    /**
     * Sets up the views and font, starts both ad SDKs, loads the top native ad, builds the exit
     * dialog, prepares the interstitial and wires the nine tiles. Order matters: exitDialog must
     * exist before the medium ad callback or a back press uses it. The interstitial must also
     * exist before any tile click calls isLoaded on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        gridView = findViewById(R.id.listAppListFooter);
        li_banner = findViewById(R.id.imgSmallBanner);
        tv_adtitle = findViewById(R.id.adtitle);
        apptitle = findViewById(R.id.apptitle);

        Typeface face_bold = Typeface.createFromAsset(getAssets(),
                "font/apptitle_font.ttf");
        apptitle.setTypeface(face_bold);


        // Audience Network is initialized before the first native ad request is made.
        AudienceNetworkAds.initialize(this);
        loadNativeAd();

        createExitDialog();
        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        // Builds one interstitial and preloads it. onAdClosed reloads it, so a fresh ad can be
        // ready for the next tile click.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getApplicationContext().getString(R.string.admob_Interstitial));
            interstitialAd.setAdListener(new AdListener() {
                // After the interstitial goes away: load the next one and open what was picked
                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());

                    // openNext is not reset after use; it keeps 1 or 8 until a later click
                    // overwrites it.
                    if (openNext == 1) {
                       openGalleryPicker();
                    }
                    if (openNext == 8) {

                            Intent intent = new Intent(getApplicationContext(), MyGalleryActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                    }
                }
            });
            //Request new ad for interstitial ad object
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

       // Tiles ln1 to ln7 share one pattern. With storage permission, each sets selectedTool to
       // its own number (ln3 sets 3). If an interstitial is loaded, it sets openNext to 1 and
       // shows the ad, so onAdClosed opens the picker; otherwise it opens the picker at once.
       // Without permission, it only asks for it.
       findViewById(R.id.ln1).setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {

                boolean isHasPer = hasStoragePermission();
                if (isHasPer) {

                    if (interstitialAd.isLoaded()){
                        // selectedTool is set before the ad is shown, so the value is in place
                        // when the picker's result reaches openSelectedTool.
                        openNext = 1;
                        ToolSelection.selectedTool = 1;
                        interstitialAd.show();
                    } else {
                        ToolSelection.selectedTool = 1;
                        openGalleryPicker();
                    }
                }
                else
                {
                    requestStoragePermission();
                }
            }
       });

        findViewById(R.id.ln2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isHasPer = hasStoragePermission();
                if (isHasPer) {

                    if (interstitialAd.isLoaded()){
                        openNext = 1;
                        ToolSelection.selectedTool = 2;
                        interstitialAd.show();
                    } else {
                        ToolSelection.selectedTool = 2;
                        openGalleryPicker();
                    }
                }
                else
                {
                    requestStoragePermission();
                }
            }
        });

        findViewById(R.id.ln3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isHasPer = hasStoragePermission();
                if (isHasPer) {

                    if (interstitialAd.isLoaded()){
                        openNext = 1;
                        ToolSelection.selectedTool = 3;
                        interstitialAd.show();
                    } else {
                        ToolSelection.selectedTool = 3;
                        openGalleryPicker();
                    }
                }
                else
                {
                    requestStoragePermission();
                }
            }
        });

        findViewById(R.id.ln4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isHasPer = hasStoragePermission();
                if (isHasPer) {

                    if (interstitialAd.isLoaded()){
                        openNext = 1;
                        ToolSelection.selectedTool = 4;
                        interstitialAd.show();
                    } else {
                        ToolSelection.selectedTool = 4;
                        openGalleryPicker();
                    }
                }
                else
                {
                    requestStoragePermission();
                }
            }
        });

        findViewById(R.id.ln5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isHasPer = hasStoragePermission();
                if (isHasPer) {

                    if (interstitialAd.isLoaded()){
                        openNext = 1;
                        ToolSelection.selectedTool = 5;
                        interstitialAd.show();
                    } else {
                        ToolSelection.selectedTool = 5;
                        openGalleryPicker();
                    }
                }
                else
                {
                    requestStoragePermission();
                }
            }
        });

        findViewById(R.id.ln6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isHasPer = hasStoragePermission();
                if (isHasPer) {

                    if (interstitialAd.isLoaded()){
                        openNext = 1;
                        ToolSelection.selectedTool = 6;
                        interstitialAd.show();
                    } else {
                        ToolSelection.selectedTool = 6;
                        openGalleryPicker();
                    }
                }
                else
                {
                    requestStoragePermission();
                }
            }
        });

        findViewById(R.id.ln7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isHasPer = hasStoragePermission();
                if (isHasPer) {

                    if (interstitialAd.isLoaded()){
                        openNext = 1;
                        ToolSelection.selectedTool = 7;
                        interstitialAd.show();
                    } else {
                        ToolSelection.selectedTool = 7;
                        openGalleryPicker();
                    }
                }
                else
                {
                    requestStoragePermission();
                }
            }
        });

        // The album tile opens MyGalleryActivity instead of the picker. With an interstitial
        // ready, it sets openNext to 8 so onAdClosed opens the gallery afterwards. It leaves
        // selectedTool unchanged.
        findViewById(R.id.lnAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isHasPer = hasStoragePermission();
                if (isHasPer) {

                    if (interstitialAd.isLoaded()){
                        openNext = 8;
                        interstitialAd.show();
                    } else {

                        Intent intent = new Intent(getApplicationContext(), MyGalleryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                else
                {
                    requestStoragePermission();
                }
            }
        });

        // Same store-listing flow as the exit dialog's Rate button, with the web listing as the
        // fallback.
        findViewById(R.id.lnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // exitDialog is set unconditionally in onCreate, so it exists here; dismissing it keeps
        // the dialog from staying tied to the destroyed activity's window.
        exitDialog.dismiss();
        super.onDestroy();

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Reads the two grant results for RequestPermissionCode but acts on neither; after granting,
     * the user taps the tile again to continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case RequestPermissionCode:

                if (grantResults.length > 0) {
                    int readResult = grantResults[0];
                    int writeResult = grantResults[1];
                }
                break;
        }
    }

    /**
     * Chooses the grid's data source each time the screen returns. Online with items already in
     * homelist, it reuses them; online with an empty homelist, it starts FetchPhotosTask. Offline,
     * it shows a shuffled cached list if one exists. With no network and no cache, the grid keeps
     * whatever adapter it already had.
     */
    protected void onResume() {
        super.onResume();

        if (isNetworkAvailable(getApplicationContext())) {
            if (homelist.size() > 0)
            {
                try {
                adapter = new AppGridAdapter(this, homelist, true);
                gridView.setAdapter(adapter);
            } catch (Exception e) {
            }
            }
            else
            {
                // The network is checked again here, so the cached branch below runs only if the
                // connection drops between the two checks.
                if (isNetworkAvailable(getApplicationContext())) {
                    // Executing with an empty String array gives fetchPhotos a zero-length params
                    // array.
                    new FetchPhotosTask().execute(new String[0]);
                }
                else
                {
                    //put cached data
                    try {
                        cachedList.clear();
                        // The cache is used only when it exists and is non-empty; an empty list
                        // leaves the current adapter in place.
                        if (loadItems(getApplicationContext(), listKey) != null && loadItems(getApplicationContext(), listKey).size() > 0) {
                            cachedList = loadItems(getApplicationContext(), listKey);
                            // Shuffled so the offline grid shows the cached items in a new random
                            // order on each resume.
                            Collections.shuffle(cachedList);
                            adapter = new AppGridAdapter(this, cachedList, true);
                            gridView.setAdapter(adapter);
                        }
                    } catch (Exception e)
                    {

                    }
                }

            }
        }
        else {
            if (loadItems(getApplicationContext(), listKey) != null && loadItems(getApplicationContext(), listKey).size() > 0) {
                cachedList = loadItems(getApplicationContext(), listKey);
                Collections.shuffle(cachedList);
                // The ad title label is shown here too, as showResult does after an online fetch.
                tv_adtitle.setVisibility(View.VISIBLE);
                adapter = new AppGridAdapter(this, cachedList, true);
                gridView.setAdapter(adapter);
            }
        }
    }
}
