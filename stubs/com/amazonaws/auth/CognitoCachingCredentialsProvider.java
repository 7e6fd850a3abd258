// Stand-in for AWS Cognito credentials: nothing to fetch, as the bucket is local.
package com.amazonaws.auth;

import android.content.Context;
import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {
    /**
     * Ignores all three arguments, unlike the AWS provider, which gets credentials from the
     * identity pool.
     */
    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }
}
