/*
 * Start screen that shows a native ad, preloads an interstitial, fetches a list of promoted apps
 * from a server when a network is available, and lets the user reach the main screen only once
 * runtime permissions are held. Smart_Main_Activity can open in three ways: the start button when
 * no interstitial is loaded and every permission is granted; onInterstitialDismissed after the ad
 * is closed; or onRequestPermissionsResult when a request with code 100 comes back fully granted.
 * Fetched entries go into the static localAdClassList and are shown in a three-column grid.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Smart_Start_Activity extends AppCompatActivity {

    RecyclerView local_ads_recyclerView;
    /**
     * Holds the activity early in onCreate and is then replaced by the application context, which
     * the grid's layout manager and adapter are built with.
     */
    private Context context;
    /**
     * checkPermissions checks every entry, and any that are not yet granted are requested together
     * under request code 100.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WAKE_LOCK,
    };
    Button btn_start;
    Activity activity;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private LinearLayout nativead_container, nativeAdView;
    /**
     * Static, so it outlives this activity instance. getMyAdsData clears and refills it on each
     * successful response.
     */
    public static List<Smart_LocalAd> localAdClassList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    ProgressDialog progressDialog;
    /**
     * Endpoint queried once per onCreate, and only when isOnline reports a connection.
     */
    String serverURL = "https://adserver.example/data/index.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_start_activity);
        context = this;
        activity = this;

        // The native ad loads asynchronously. Its view is built only in onAdLoaded, so the
        // container stays empty until then or on error.
        showFBNativeAd();
        local_ads_recyclerView = findViewById(R.id.local_ads_recyclerView);
        // Must run before the start button can be pressed, because the button's listener reads
        // interstitialAd without a null check.
        FB_Inter();
        if (isOnline()) {

            getMyAdsData(serverURL);

        } else {

            // With no network the fetch is skipped and the promoted-apps grid is hidden.
            local_ads_recyclerView.setVisibility(View.GONE);
        }
        TextView txtPolicy = findViewById(R.id.txtPolicy);
        txtPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Smart_Start_Activity.this, Smart_Policy_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Runs after getMyAdsData has been started, so the grid code that reads context later gets
        // the application context.
        context = getApplicationContext();

        btn_start = findViewById(R.id.btn_start);

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A loaded interstitial takes priority. Navigation is then deferred to
                // onInterstitialDismissed, which runs the same permission check.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {

                    // When false, checkPermissions has already started the system request. The
                    // toast appears while that dialog is up, and the screen opens later from
                    // onRequestPermissionsResult if everything is granted.
                    if (checkPermissions()) {
                        Intent intent = new Intent(Smart_Start_Activity.this, Smart_Main_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {

                        Toast.makeText(Smart_Start_Activity.this, "you permission not allowed", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        // The main screen opens only when every entry in the batch is granted. An empty result
        // array does nothing.
        if (requestCode == 100 && grantResults.length > 0) {
            // A single denial turns the flag false for good. For example, results {GRANTED,
            // DENIED} give true && true = true, then true && false = false, so no screen opens.
            boolean granted = true;
            for (int grantResult : grantResults) {
                granted = granted && grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                Intent intent = new Intent(Smart_Start_Activity.this, Smart_Main_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }

    /**
     * Collects only the permissions not yet granted. If any are missing, it requests just those
     * under code 100 and returns false; otherwise it returns true. For example, if only
     * RECORD_AUDIO is missing, a one-element request is sent.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            //Permission is already available if PackageManager.PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            //Request permissions
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    /**
     * Creates the interstitial and starts loading it. The listener reacts only to dismissal and
     * ignores errors, so a failed load leaves isAdLoaded false and the button navigates directly.
     */
    private void FB_Inter() {
        interstitialAd = new InterstitialAd(this, Smart_Ad_Unit.FB_INTERSTITIAL_ID1);
        interstitialAd.loadAd();
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Same gate as the start button, so closing the ad leads to the main screen
                    // only when every permission is already held.
                    if (checkPermissions()) {
                        Intent intent = new Intent(Smart_Start_Activity.this, Smart_Main_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Smart_Start_Activity.this, "you permission not allowed", Toast.LENGTH_LONG).show();
                    }
                    // Loads a new ad after one is shown, so a later press of the start button can
                    // show an interstitial again.
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

        } catch (Exception ignored) {

        }

    }

    /**
     * Requests a native ad. When it loads, it inflates facebook_native into nativead_container,
     * fills in the text fields, adds an AdChoices view, and registers the title and call-to-action
     * button as the click targets.
     */
    private void showFBNativeAd() {
        nativeAd = new NativeAd(Smart_Start_Activity.this, Smart_Ad_Unit.FB_NATIVE_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                if (nativeAd.isAdLoaded()) {
                    // Drops any earlier view registration before the freshly inflated layout is
                    // registered below.
                    nativeAd.unregisterView();
                }
                nativead_container = findViewById(R.id.nativead_container);
                LayoutInflater inflater = LayoutInflater.from(Smart_Start_Activity.this);
                // Add the Ad view into the ad container.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.facebook_native, nativead_container, false);
                nativead_container.addView(nativeAdView);

                AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);

                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_sponsored_label);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                LinearLayout adChoicesContainer = findViewById(R.id.native_ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(Smart_Start_Activity.this, nativeAd, true);
                // Cleared first so a repeated onAdLoaded does not stack several AdChoices views.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Media and icon views are passed separately for the SDK to fill. Only the title
                // and button in clickableViews respond to taps.
                nativeAd.registerViewForInteraction(
                        nativeAdView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        nativeAd.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses the dialog only when the field is set and the dialog is showing, so a null
        // field is skipped.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The active network is null when no network is active, which yields false. A connecting
     * network counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Opens the exit screen and finishes this one. CLEAR_TOP removes any activities above an
     * existing exit screen in the task.
     */
    public void onBackPressed() {
        Intent intent = new Intent(Smart_Start_Activity.this, Smart_Exit_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Passes the URL to HttpConnection along with a Handler. handleMessage expects msg.what 0 to
     * log the start, 1 to carry an Exception (shown as a server-down toast), and 2 to carry the
     * response body as a String.
     */
    public void getMyAdsData(String server_url) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        Log.i("response....", "start");
                        break;
                    case 1:
                        Exception e = (Exception) msg.obj;
                        e.printStackTrace();
                        Log.e("Error....", "" + e.getMessage());
                        Toast.makeText(getApplicationContext(), "Server down try after some time.", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        String strResponse = (String) msg.obj;
                        Log.i("response....home_post", strResponse);
                        try {
                            // The body must be a JSON object whose "success" is "1" and whose
                            // "data" is an array of objects with appName, appIconPath and appLink.
                            // A parse or missing-key failure is only printed, leaving the grid
                            // unchanged.
                            JSONObject res = new JSONObject(strResponse);
                            try {
                                if (res.getString("success").equals("1")) {
                                    JSONArray jArryLocalAds = res.getJSONArray("data");

                                    if (jArryLocalAds != null) {
                                        // Cleared before refilling so repeated fetches do not
                                        // duplicate entries in the shared static list.
                                        localAdClassList.clear();
                                        for (int i = 0; i < jArryLocalAds.length(); i++) {
                                            JSONObject jObjectLocalAd = jArryLocalAds.getJSONObject(i);
                                            String appName = jObjectLocalAd.optString("appName");
                                            String appIcon = jObjectLocalAd.optString("appIconPath");
                                            String appLink = jObjectLocalAd.optString("appLink");


                                            // Entries whose link contains this app's own package
                                            // name are left out, so the app is not listed among
                                            // its own promotions.
                                            if (!appLink.contains(getPackageName())) {

                                                Smart_LocalAd localAdObject = new Smart_LocalAd();
                                                localAdObject.setLocalAdName(appName);
                                                localAdObject.setLocalAdIcon(appIcon);
                                                localAdObject.setLocalAdLink(appLink);
                                                localAdClassList.add(localAdObject);
                                            }
                                            // The grid setup and a new adapter run inside the loop
                                            // on every entry, so the final pass leaves an adapter
                                            // holding the full list. An empty data array sets no
                                            // adapter.
                                            local_ads_recyclerView.setHasFixedSize(true);
                                            gridLayoutManager = new GridLayoutManager(context, 3);
                                            local_ads_recyclerView.setLayoutManager(gridLayoutManager);

                                            Smart_Ads_Adapter localAdAdapter = new Smart_Ads_Adapter(localAdClassList, context);
                                            local_ads_recyclerView.setAdapter(localAdAdapter);
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            }
        };
        HttpConnection httpInstance = new HttpConnection(handler);
        httpInstance.get(server_url);
    }

}
