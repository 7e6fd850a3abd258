/*
 * Loads the URL from the web_url extra and uses the reg_token extra as the access token, instead
 * of the stored OAuth token.
 */
package com.ralleria.courier.ui.web;

public class RegWebActivity extends BaseWebActivity {
    private static String webUrlKey = "web_url";
    private static String regTokenKey = "reg_token";

    @Override
    public String getUrl() {
        return getIntent().getStringExtra(webUrlKey);
    }
    @Override
    public String getAccessToken() {
        return getIntent().getStringExtra(regTokenKey);
    }
}
