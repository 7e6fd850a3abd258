/*
 * Intercepts URLs loaded in the page and acts on them in place. Help links are parsed for an
 * optional menu title and a target url, which the fragment stores. Every other URL goes to
 * DeepLinkRouter. A menu click first opens the stored target url, if there is one, and then lets
 * the base fragment handle the click. newInstance places the header map, user agent, url, title
 * and close flag into the fragment's argument bundle.
 */
package com.ralleria.courier.ui.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralleria.courier.utils.DeepLinkRouter;

import easi.customer.base.web.BaseWebFragment;

import java.util.HashMap;

public class WebFragmentImpl extends BaseWebFragment {

  /**
   * Holds the "url" parameter of the latest help link that carried one, or null if none has.
   * onMenuClick reads it.
   */
  private String decodedUrl;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void initWebView() {
    super.initWebView();
  }

  @Override protected void onMenuClick(TextView menuView) {
    if (!TextUtils.isEmpty(decodedUrl)) {
      DeepLinkRouter.openUri(getActivity(), decodedUrl);
    }
    super.onMenuClick(menuView);
  }

  /**
   * Returns true for every URL, whether it was taken as a help link or handed to DeepLinkRouter.
   */
  @Override protected boolean handleUrl(String url) {
    if (!handleHelpLink(url)) {
      DeepLinkRouter.openUri(this.getContext(), url);
    }
    return true;
  }

  // Handles "web/help" links: optionally shows a title and remembers the decoded "url" parameter
  private boolean handleHelpLink(String helpUrl) {
    Uri helpUri = Uri.parse(helpUrl);
    String path = helpUri.getPath();
    String authority = helpUri.getAuthority();
    // Both parts must match exactly: host "web" and path "/help". A path of "/help/" or any other
    // host makes the method return false.
    boolean isHelpUrl = "/help".equals(path) && "web".equals(authority);
    if (isHelpUrl) {
      String titleText = "";
      boolean showTitle = false;
      for (String paramName : helpUri.getQueryParameterNames()) {
        if (paramName.equals("text")) {
          titleText = helpUri.getQueryParameter(paramName);
        }
        if (paramName.equals("show")) {
          // Only the literal "true" (or "1") counts; a missing or other value gives false.
          showTitle = helpUri.getBooleanQueryParameter(paramName, false);
        }
        if (paramName.equals("url")) {
          // getQueryParameter already decodes the value. If a later help link has no url, the
          // earlier decodedUrl stays.
          decodedUrl = helpUri.getQueryParameter(paramName);
        }
      }
      // showMenu is only called when show is true. With no text parameter, the title text stays
      // empty.
      if (showTitle) {
        showMenu(titleText);
      }
      return true;
    }
    return false;
  }

  /**
   * Stores the values under the keys "header", "ua", "url", "title" and "has_close". url, title
   * and the header map are stored as Serializable values, the user agent as a string, and hasClose
   * as a boolean.
   */
  public static WebFragmentImpl newInstance(HashMap<String, String> header, String userAgent,
                                            @NonNull String url, String title, boolean hasClose) {
    WebFragmentImpl fragment = new WebFragmentImpl();
    Bundle args = new Bundle();
    args.putSerializable("header", header);
    args.putString("ua", userAgent);
    args.putSerializable("url", url);
    args.putSerializable("title", title);
    args.putBoolean("has_close", hasClose);
    fragment.setArguments(args);
    return fragment;
  }
}
