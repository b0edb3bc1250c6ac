/*
 * Loads the authorization URL from the launching Intent in a WebView and checks each page that
 * finishes loading. A finished mobile.twitter.com URL containing "denied" closes the activity. One
 * containing "oauth_token" is parsed for the token and verifier, which go back to the caller with
 * RESULT_OK. The WebView client is set before loadUrl.
 */
package kenneth.tvguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

// Twitter authentication within app.
public class TwitterLogin  extends AppCompatActivity
{
    /**
     * The launching Intent, reused as the result Intent, so the returned extras sit alongside the
     * caller's own extras, such as auth_url.
     */
    Intent loginIntent;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppSettings settings;
        settings = AppSettingsStore.getInstance().getSettings();

        setContentView(R.layout.twitter_web);
        WebView webView = findViewById(R.id.webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The query string carries the OAuth token and verifier, so it is not logged
                Log.e("TWITLOGIN", "url = " + (url != null ? url.split("\\?")[0] : null));

                if (url != null && url.indexOf("mobile.twitter.com") > 0 && url.indexOf("denied") > 0)
                    finish();

                if (url != null && url.indexOf("mobile.twitter.com") > 0 && url.indexOf("oauth_token") > 0)
                {
                    String oauth_token;
                    String oauth_verifier;

                    // Only the first two query parameters are read, in either order. For example,
                    // ?oauth_token=abc&oauth_verifier=xyz gives token abc and verifier xyz.
                    String param[] = url.split("\\?")[1].split("&");
                    try
                    {
                        oauth_token = "";
                        oauth_verifier = "";
                        // A value that is not found stays empty. A query with one parameter makes
                        // a param[1] check throw, and the catch then finishes without setting a
                        // result.
                        if (param[0].startsWith("oauth_token") == true)
                            oauth_token = (param[0].split("="))[1];
                        else if (param[1].startsWith("oauth_token") == true)
                            oauth_token = (param[1].split("="))[1];

                        if (param[0].startsWith("oauth_verifier") == true)
                            oauth_verifier = (param[0].split("="))[1];
                        else if (param[1].startsWith("oauth_verifier") == true)
                            oauth_verifier = (param[1].split("="))[1];

                        loginIntent.putExtra("oauth_token", oauth_token);
                        loginIntent.putExtra("oauth_verifier", oauth_verifier);

                        setResult(Activity.RESULT_OK, loginIntent);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            }
        });

        // Assigned before loadUrl starts any page load, so loginIntent is set before the callback
        // can use it.
        loginIntent = getIntent();
        String url;

        // The language suffix below starts with '&' and is appended to this URL. For example,
        // en-US yields &lang=en.
        url = loginIntent.getStringExtra("auth_url");

        // Show the login page in the language from the settings
        url += "&lang=" + settings.language.substring(0,2);

        webView.loadUrl(url);
    }
}
