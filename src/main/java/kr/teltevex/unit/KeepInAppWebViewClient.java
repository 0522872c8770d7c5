/*
 * Returning false makes each clicked link load inside the same WebView instead of being handed to
 * another app.
 */
package kr.teltevex.unit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class KeepInAppWebViewClient extends WebViewClient
{
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
	return false;
    }
}
