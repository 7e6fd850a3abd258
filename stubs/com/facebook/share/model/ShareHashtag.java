// Stand-in for Facebook share: a hashtag.
package com.facebook.share.model;

public final class ShareHashtag {
    private final String hashtag;

    private ShareHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getHashtag() { return hashtag; }

    public static class Builder {
        private String hashtag;

        public Builder setHashtag(String hashtag) { this.hashtag = hashtag; return this; }
        public ShareHashtag build() { return new ShareHashtag(hashtag); }
    }
}
