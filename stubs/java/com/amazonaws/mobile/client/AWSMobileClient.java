// Stand-in for the AWS Mobile Client: hands out an empty credentials provider and configuration.
package com.amazonaws.mobile.client;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public final class AWSMobileClient implements AWSCredentialsProvider {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();
    private final AWSConfiguration configuration = new AWSConfiguration();

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        return this;
    }

    public AWSConfiguration getConfiguration() {
        return configuration;
    }
}
