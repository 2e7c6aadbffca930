/*
 * Drives the home screen under Robolectric, each test starting from a freshly set-up HomeActivity
 * with no active network. It checks the title font and buttons, the ads in the home container and
 * the exit dialog, the exit dialog's buttons, the rate links with and without a store app, and how
 * the tool and album buttons depend on granted storage permissions and on whether an interstitial
 * is loaded. Started activities are read one at a time from the application's queue, so each
 * assertion consumes the intent it checks.
 */
package com.telvoria.multivideoeditor.SplashPackage;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvoria.multivideoeditor.MyGalleryActivity;
import com.telvoria.multivideoeditor.R;
import com.telvoria.multivideoeditor.ToolSelection;
import com.telvoria.multivideoeditor.VideoGallery.activity.PickImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void startOffline() {
        // Set before buildActivity, so the activity sees no network from its very first callback.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Intent nextStarted() {
        // Each call removes the head of the queue, so two calls in a row read two different
        // started activities; null means none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Both storage permissions were asked for, and no other screen opened. */
    private void assertOnlyPermissionsAsked() {
        // Both permissions must come in one request, in this order, read before write.
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Robolectric records a permission request as a started REQUEST_PERMISSIONS intent; the
        // null that follows proves no picker or gallery started alongside it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(nextStarted());
    }

    @Test
    public void homeShowsTitleInItsFontAndEveryButton() {
        TextView title = home.findViewById(R.id.apptitle);
        // The title's typeface must have been loaded from this font asset path.
        assertEquals("font/apptitle_font.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        // ln1 to ln7 are the seven tool buttons, lnAlbum and lnRate the album and rate buttons;
        // each must be shown and carry a label.
        int[] buttons = {R.id.ln1, R.id.ln2, R.id.ln3, R.id.ln4, R.id.ln5, R.id.ln6, R.id.ln7, R.id.lnAlbum, R.id.lnRate};
        for (int id : buttons) {
            TextView button = home.findViewById(id);
            assertTrue(button.isShown() && button.getText().length() > 0);
        }
    }

    @Test
    public void nativeAdsFillTheHomeContainerAndTheExitDialog() {
        ViewGroup container = home.findViewById(R.id.native_ad_container);
        // The container must hold exactly one inflated ad view whose call-to-action is invisible,
        // while the small banner is gone.
        assertEquals(1, container.getChildCount());
        assertEquals(View.INVISIBLE, container.findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.imgSmallBanner).getVisibility());
        // Back opens the exit dialog, which has an ad container of its own to fill.
        home.onBackPressed();
        ViewGroup dialogAds = ShadowDialog.getLatestDialog().findViewById(R.id.native_ad_container);
        assertEquals(1, dialogAds.getChildCount());
    }

    @Test
    public void backOpensExitDialogWhoseCancelClosesItAndQuitFinishes() {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel must dismiss without finishing; the second back then shows the very same dialog
        // object, since dialog is not looked up again.
        dialog.findViewById(R.id.quitcancle).performClick();
        assertFalse(dialog.isShowing() || home.isFinishing());
        home.onBackPressed();
        assertTrue(dialog.isShowing());
        // Quit both dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.quit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        home.onBackPressed();
        // The same rate check runs for the home screen's button and the exit dialog's button.
        View[] rateButtons = {home.findViewById(R.id.lnRate), ShadowDialog.getLatestDialog().findViewById(R.id.rateapp)};
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.telvoria.multivideoeditor");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for the web URL only, so once activity checks are on, only the
        // web intent can resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        for (View rate : rateButtons) {
            // With checks off every intent starts, so the first click sends the store link.
            shadowOf(app).checkActivities(false);
            rate.performClick();
            assertEquals("market://details?id=com.telvoria.multivideoeditor", nextStarted().getDataString());
            // With checks on the store link has no handler and cannot start, so the click is
            // expected to fall back to the web page.
            shadowOf(app).checkActivities(true);
            rate.performClick();
            assertEquals(web, nextStarted().getData());
        }
    }

    @Test
    public void toolButtonShowsTheInterstitialThenOpensThePicker() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.ln3).performClick();
        // openNext is a private field read by reflection: after ln3 with an interstitial loaded it
        // must be 1, while selectedTool records 3.
        assertEquals(1, (int) ReflectionHelpers.getField(home, "openNext"));
        assertEquals(3, ToolSelection.selectedTool);
        // The picker is started for result with limits 1 to 10, so its answer comes back to the
        // home screen.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PickImageActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(10, picker.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
    }

    @Test
    public void withoutAnInterstitialThePickerOpensAtOnceAndWithoutPermissionsBothAreAsked() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Reaches into the private interstitial and clears its loaded flag, so the tool button has
        // no ad to show first.
        ReflectionHelpers.setField(ReflectionHelpers.getField(home, "interstitialAd"), "loaded", false);
        home.findViewById(R.id.ln5).performClick();
        // Without the ad openNext stays 0 and the picker is the next started activity at once.
        assertEquals(0, (int) ReflectionHelpers.getField(home, "openNext"));
        assertEquals(5, ToolSelection.selectedTool);
        assertEquals(PickImageActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Denying just one of the two is enough to block ln1: both are asked for again and nothing
        // else starts.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.ln1).performClick();
        assertOnlyPermissionsAsked();
    }

    @Test
    public void albumOpensTheGalleryAfterTheInterstitialOnlyWithPermissions() {
        // Permissions are not granted yet, so the album button only asks for them.
        home.findViewById(R.id.lnAlbum).performClick();
        assertOnlyPermissionsAsked();

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.lnAlbum).performClick();
        // openNext is 8 for the album, against 1 or 0 for a tool button; the gallery then starts.
        assertEquals(8, (int) ReflectionHelpers.getField(home, "openNext"));
        assertEquals(MyGalleryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
