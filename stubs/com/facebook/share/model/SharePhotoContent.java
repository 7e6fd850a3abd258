// Stand-in for Facebook share: photos with an optional link.
package com.facebook.share.model;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder b) {
        // The hashtag is always null here, unlike the library, whose photo content builder can set
        // one.
        super(b.contentUrl, null);
        photos = b.photos;
    }

    public List<SharePhoto> getPhotos() { return photos; }

    public static class Builder {
        private Uri contentUrl;
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) { photos.add(photo); return this; }
        public Builder setContentUrl(Uri contentUrl) { this.contentUrl = contentUrl; return this; }
        public SharePhotoContent build() { return new SharePhotoContent(this); }
    }
}
