/*
 * Walks a non-premium user through the VIP layer, the terms screen, settings' restore, and a
 * second home start. Before the second start, a purchase is placed into BillingClient by
 * reflection. waitFor idles the main looper and sleeps between checks so billing and ad callbacks
 * can arrive. The checks read PhotoSettings for premium state, the latest toast and dialog, and
 * the banner frame's children and visibility.
 */
package com.dorvetor.photoframe.ui.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.settings.SettingsActivity;
import com.dorvetor.photoframe.ui.activities.settings.terms.TermsConditionsActivity;
import com.dorvetor.photoframe.ui.customview.TextWithIconView2;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import unnamed.PhotoSettings;
import unnamed.VipFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP screen from home's badge: with no store its buy buttons answer unavailable, restore in
 * settings finds nothing, the user stays unpaid and the banner place shows no ad. When the store
 * (set by this test) holds a purchase, the next start makes the user premium, thanks them and
 * drops the banner and the badge.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds with 20 ms sleeps, about 6 s, after which the test fails naming what
        // did not happen.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError(what);
    }

    @Test
    public void vipBuysAnswerUnavailableUntilTheStoreHoldsAPurchase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout banner = home.findViewById(R.id.flBannerAds);
        // The frame must hold one child and be hidden, the state this test expects when no ad
        // loads.
        waitFor("a banner is asked for and none comes", () ->
                banner.getChildCount() == 1 && banner.getVisibility() == View.GONE);

        // A user who is not premium is offered VIP at the start; back closes it, the badge opens it.
        assertEquals(View.VISIBLE, home.getTopLayout().getVisibility());
        // Back goes through the activity's dispatcher; the wait below checks that the layer is no
        // longer visible.
        home.getOnBackPressedDispatcher().onBackPressed();
        waitFor("back closes VIP", () -> home.getTopLayout().getVisibility() != View.VISIBLE);
        home.findViewById(R.id.lavVip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.getTopLayout().getVisibility());
        // The VIP fragment is looked up in the top container, which is visible again after the
        // badge click.
        VipFragment vip = (VipFragment) home.getSupportFragmentManager().findFragmentById(home.getTopContainerId());
        TextWithIconView2 subscribe = vip.requireView().findViewById(R.id.btnSubscribe);
        TextView oneTime = vip.requireView().findViewById(R.id.btnOneTime);
        waitFor("the store answers unavailable", () ->
                subscribe.getTextTitle().equals(app.getString(R.string.text_vip_store_unavailable)));
        // startsWith allows text after the unavailable-price label.
        assertTrue(oneTime.getText().toString().startsWith(app.getString(R.string.text_vip_price_unavailable)));
        subscribe.performClick();
        oneTime.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no store, neither buy click grants premium or shows a dialog.
        assertFalse(PhotoSettings.getInstance(app).isPremium());
        assertNull(ShadowDialog.getLatestDialog());
        vip.requireView().findViewById(R.id.tvNote).performClick();
        Intent toTerms = shadowOf(home).getNextStartedActivity();
        assertEquals(TermsConditionsActivity.class.getName(), toTerms.getComponent().getClassName());
        Robolectric.buildActivity(TermsConditionsActivity.class, toTerms).setup();

        // Settings' restore finds nothing to restore.
        home.findViewById(R.id.imageSettings).performClick();
        Intent toSettings = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        // The restore check is answered by a toast, so the wait compares the latest toast text
        // with the failure message.
        settings.findViewById(R.id.tvCheckPurchase).performClick();
        waitFor("restore answers", () -> app.getString(R.string.text_restore_member_failed)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(PhotoSettings.getInstance(app).isPremium());

        // The store now holds a purchase: the next start makes the user premium.
        Field store = BillingClient.class.getDeclaredField("storePurchases");
        store.setAccessible(true);
        // A one-item list holding this JSON purchase with an empty second argument.
        store.set(null, Collections.singletonList(new Purchase(
                "{\"productId\":\"photoframe_vip_subscription\",\"purchaseToken\":\"token\",\"purchaseState\":0}", "")));
        // A fresh home is built so that its start runs against the stored purchase.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("premium granted", () -> PhotoSettings.getInstance(app).isPremium());
        // The latest dialog must be the thanks dialog, showing the congratulations text.
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        TextView message = thanks.findViewById(R.id.tvVipMessage);
        assertTrue(message.getText().toString().startsWith(app.getString(R.string.text_congrats_to_join)));
        FrameLayout noBanner = again.findViewById(R.id.flBannerAds);
        // On the premium start, the banner frame gets no child and stays hidden, unlike the first
        // start with its one hidden child.
        assertEquals(0, noBanner.getChildCount());
        assertEquals(View.GONE, noBanner.getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.lavVip).getVisibility());
    }
}
