/*
 * Lazily builds one Cognito credentials provider, one S3 client on top of it, and one
 * TransferUtility on top of that client, and caches each in a static field. All three use the
 * application context and the ap-northeast-1 region. Once created, the same objects are returned
 * whatever context a later call passes.
 */
package com.ralleria.courier.utils;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

public class AwsStorageHelper {
    
    private static CognitoCachingCredentialsProvider credentialsProvider;
    private static AmazonS3Client s3Client;
    private static TransferUtility transferUtility;

    private static CognitoCachingCredentialsProvider getCredentialsProvider(Context context) {
        if (credentialsProvider == null) {
            credentialsProvider = new CognitoCachingCredentialsProvider(
                    context.getApplicationContext(),
                    "ap-northeast-1:IDENTITY_POOL_ID_PLACEHOLDER",
                    Regions.fromName("ap-northeast-1"));
        }
        return credentialsProvider;
    }

    public static AmazonS3Client getS3Client(Context context) {
        if (s3Client == null) {
            s3Client = new AmazonS3Client(getCredentialsProvider(context.getApplicationContext()));
            // Sets the region on the client itself, separately from the credentials provider's
            // region.
            s3Client.setRegion(Region.getRegion(Regions.fromName("ap-northeast-1")));
        }
        return s3Client;
    }

    public static TransferUtility getTransferUtility(Context context) {
        if (transferUtility == null) {
            // Going through getS3Client means the client and the credentials provider are created
            // first if they are missing.
            transferUtility = new TransferUtility(getS3Client(context.getApplicationContext()),context.getApplicationContext());
        }
        return transferUtility;
    }
}
