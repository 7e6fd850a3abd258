// Stand-in for Facebook share: a link with a quote.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    private final String quote;

    private ShareLinkContent(Builder b) {
        super(b.contentUrl, b.hashtag);
        quote = b.quote;
    }

    public String getQuote() { return quote; }

    public static class Builder {
        private Uri contentUrl;
        private ShareHashtag hashtag;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) { this.contentUrl = contentUrl; return this; }
        public Builder setShareHashtag(ShareHashtag hashtag) { this.hashtag = hashtag; return this; }
        public Builder setQuote(String quote) { this.quote = quote; return this; }
        public ShareLinkContent build() { return new ShareLinkContent(this); }
    }
}
