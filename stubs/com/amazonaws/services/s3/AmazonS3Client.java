// Stand-in for the AWS S3 client: holds credentials and region for TransferUtility.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

public class AmazonS3Client {
    private Region region;

    /**
     * Ignores the credentials provider, unlike the SDK client, which signs requests with it.
     */
    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
