// Small working replacement for AgentWeb: the WebViewClient base; a main-frame error shows AgentWeb's error view.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    Runnable mainFrameError;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && mainFrameError != null) mainFrameError.run();
    }
}
