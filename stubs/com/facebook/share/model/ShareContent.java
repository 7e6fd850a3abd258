// Stand-in for Facebook share: what is shared, with an optional link and hashtag.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {
    private final Uri contentUrl;
    private final ShareHashtag hashtag;

    ShareContent(Uri contentUrl, ShareHashtag hashtag) {
        this.contentUrl = contentUrl;
        this.hashtag = hashtag;
    }

    public Uri getContentUrl() { return contentUrl; }
    public ShareHashtag getShareHashtag() { return hashtag; }
}
