// Small working replacement for AgentWeb: holds the ways other apps' pages may be opened.
package com.just.agentweb;

/**
 * AgentWeb's DefaultWebClient is a WebViewClient; this holds only the enum.
 */
public class DefaultWebClient {
    public enum OpenOtherPageWays { ASK }
}
