package com.lanvonex.mobile.components.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.webkit.WebView;

import com.facebook.FacebookActivity;

import com.lanvonex.core.ViewIds;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.components.channel.ChannelFragmentTest;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.stub.backend.ZapiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The shop from the drawer: its web view loads the session's shop page from the backend stand-in, and the page's
 * links into the app (sign-up, purchase) run as a tap on them would (Robolectric's web view follows no link).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopWebTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void theShopsSignUpLinkOpensTheSignUpPage() throws Exception {
        WebView page = openShop();
        assertTrue(tapLink(page, "signup"));
        String signup = shadowOf(page).getLastLoadedUrl();
        assertTrue(signup, signup.startsWith(ZapiStandIn.url() + "web/signup?"));
        assertTrue(fetch(signup).contains("<h1>Sign up</h1>"));
    }

    @Test
    public void anUnpaidPurchaseGoesOnAtTheFailurePageAndALinkWithoutOneBackToTheShop() throws Exception {
        WebView page = openShop();
        assertTrue(tapLink(page, "buy"));
        String failed = shadowOf(page).getLastLoadedUrl();
        assertTrue(failed, failed.startsWith(ZapiStandIn.url() + "web/shop/failed?"));
        assertTrue(fetch(failed).contains("<h1>Not paid</h1>"));

        // a purchase link that names no failure URL: the shop's start page again
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "lanvonex://open/purchase?sku=standin.monthly"));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(ZapiStandIn.url() + "web/shop?"));
    }

    @Test
    public void aPagesSignInLinkStartsTheProvidersSignIn() throws Exception {
        WebView page = openShop();
        Context context = page.getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        Activity activity = (Activity) context;
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "lanvonex://open/sso?ssoProvider=facebook"));
        ChannelFragmentTest.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), signIn.getComponent().getClassName());

        // the sign-in's result reaches its provider and the sign-in ends: here it finds no account, and the page
        // goes back to the shop's start (from the sign-up page it was on)
        assertTrue(tapLink(page, "signup"));
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        ChannelFragmentTest.await(() -> shadowOf(page).getLastLoadedUrl().startsWith(ZapiStandIn.url() + "web/shop?"));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(ZapiStandIn.url() + "web/shop?"));
    }

    private static WebView openShop() throws Exception {
        MobileActivity activity = ChannelFragmentTest.openChannels(false);
        activity.onItemSelected(DrawerItem.SHOP);
        ChannelFragmentTest.await(() -> activity.findViewById(ViewIds.onboardingWebView) != null
                && shadowOf((WebView) activity.findViewById(ViewIds.onboardingWebView)).getLastLoadedUrl() != null);
        WebView page = activity.findViewById(ViewIds.onboardingWebView);
        String shop = shadowOf(page).getLastLoadedUrl();
        assertTrue(shop, shop.startsWith(ZapiStandIn.url() + "web/shop?"));
        return page;
    }

    /** Hands the web view's client the link of the shop page's element [id], as the page does when it is tapped. */
    private static boolean tapLink(WebView page, String id) throws Exception {
        Matcher link = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(fetch(ZapiStandIn.url() + "web/shop"));
        assertTrue(link.find());
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1).replace("&amp;", "&"));
    }

    private static String fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }
}
