package com.lanvonex.mobile.components.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Spinner;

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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The guide from the drawer: its web view loads the guide page that the backend stand-in serves under the
 * configuration's web base URL, for the channel picked in the guide's channel picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuideWebFragmentTest {

    @BeforeClass
    public static void startBackend() {
        ZapiStandIn.start();
    }

    @Test
    public void theGuideShowsThePageOfThePickedChannel() throws Exception {
        MobileActivity activity = ChannelFragmentTest.openChannels(false);
        activity.onItemSelected(DrawerItem.GUIDE);
        // All three conditions are awaited together, because if any one is missing the assertions
        // below would read a null view, a null URL or a zero size.
        ChannelFragmentTest.await(() -> activity.findViewById(ViewIds.guideWebView) != null
                && shadowOf((WebView) activity.findViewById(ViewIds.guideWebView)).getLastLoadedUrl() != null
                && activity.findViewById(ViewIds.guideWebView).getMeasuredHeight() > 0);
        WebView page = activity.findViewById(ViewIds.guideWebView);
        // the page takes the guide's space below the channel picker (Robolectric's web view keeps a 0x0 frame, so its measure is read)
        assertTrue("the guide's web view has no size", page.getMeasuredWidth() > 0 && page.getMeasuredHeight() > 0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ZapiStandIn.url() + "web/guide?"));
        assertTrue(fetch(url).contains("<h1 id=\"channel\" data-cid=\"one\">Channel One</h1>"));

        Spinner channels = activity.findViewById(ViewIds.guideSpinner);
        ChannelFragmentTest.await(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 3);
        // Index 1 is the picker's second channel, so the next wait expects a URL with channel=two.
        channels.setSelection(1);
        ChannelFragmentTest.await(() -> shadowOf(page).getLastLoadedUrl().contains("channel=two"));
        String picked = fetch(shadowOf(page).getLastLoadedUrl());
        assertTrue(picked, picked.contains("<h1 id=\"channel\" data-cid=\"two\">Channel Two</h1>"));
        assertTrue(picked, picked.contains("Cartoon Club"));
    }

    /** A programme's link in the guide page (the app's link) opens the programme's details; a web page's link opens outside the app. */
    @Test
    public void aProgrammeLinkInTheGuideOpensItsDetails() throws Exception {
        MobileActivity activity = ChannelFragmentTest.openChannels(false);
        activity.onItemSelected(DrawerItem.GUIDE);
        ChannelFragmentTest.await(() -> activity.findViewById(ViewIds.guideWebView) != null
                && shadowOf((WebView) activity.findViewById(ViewIds.guideWebView)).getLastLoadedUrl() != null);
        WebView page = activity.findViewById(ViewIds.guideWebView);
        // Group 1 is the whole app link for channel "one" and group 2 its programme id digits;
        // "&amp;" is how the HTML writes "&".
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(lanvonex://open/details\\?cid=one&amp;program_id=(\\d+))\"")
                .matcher(fetch(shadowOf(page).getLastLoadedUrl()));
        assertTrue(link.find());

        // Calling the web view client directly acts as the page following the link, so the
        // launcher should start the details activity with the channel and programme id as extras.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1).replace("&amp;", "&"));
        android.content.Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.lanvonex.mobile.components.detail.DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("one", details.getStringExtra("bundle_args_channel_id"));
        // The default 0 makes a missing extra fail, because it would not match the parsed id.
        assertEquals(Long.parseLong(link.group(2)), details.getLongExtra("bundle_args_program_id", 0));

        // A plain https link must instead become an ACTION_VIEW intent with no package, so the
        // system picks the app that opens it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/");
        android.content.Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/", web.getDataString());
        assertEquals(null, web.getPackage());
    }

    /**
     * Robolectric's web view only records the URL it is asked to load, so the page is fetched here
     * with a new OkHttp client. A status other than 200 fails the test, and try-with-resources
     * closes the response.
     */
    private static String fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }
}
