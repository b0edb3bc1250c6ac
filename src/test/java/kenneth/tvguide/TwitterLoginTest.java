/*
 * Robolectric tests that start the TwitterLogin activity with an auth URL extra, check that its
 * WebView loaded that URL with the language from the shared settings appended, then report a
 * finished page at a callback URL and check the result the activity sets. Each test sets the
 * language before the activity is built.
 */
package kenneth.tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the sign-in screen and feeds its WebView the pages Twitter shows.
@RunWith(RobolectricTestRunner.class)
public class TwitterLoginTest
{
    private TwitterLogin load(String url)
    {
        Intent intent = new Intent().putExtra("auth_url", "https://api.twitter.com/oauth/authenticate?oauth_token=t");
        // setup() runs the activity through create, start and resume, so the WebView has loaded
        // its first page before the checks below.
        TwitterLogin activity = Robolectric.buildActivity(TwitterLogin.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // With the settings language de_DE, the loaded URL is expected to end in &lang=de.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("&lang=de"));
        // Calls the client directly, as if the browser had finished loading the given callback
        // URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        return activity;
    }

    @Test
    public void returnsTokenAndVerifier()
    {
        // The store is a single instance shared across tests, so each test sets the language
        // itself.
        AppSettingsStore.getInstance().getSettings().language = "de_DE";
        TwitterLogin activity = load("https://mobile.twitter.com/cb?oauth_verifier=v1&oauth_token=t1");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("t1", result.getStringExtra("oauth_token"));
        assertEquals("v1", result.getStringExtra("oauth_verifier"));
    }

    @Test
    public void closesWithoutResultWhenDeniedOrUnreadable()
    {
        AppSettingsStore.getInstance().getSettings().language = "de_DE";
        // The first URL carries denied and the second has a token but no verifier; both are
        // expected to finish the activity as canceled.
        for (String url : new String[] {"https://mobile.twitter.com/cb?denied=x", "https://mobile.twitter.com/cb?oauth_token=t1"})
        {
            TwitterLogin activity = load(url);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
    }
}
