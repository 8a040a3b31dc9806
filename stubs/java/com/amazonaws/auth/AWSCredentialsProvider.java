// Stand-in for the AWS SDK's credentials provider type: there are no AWS credentials here.
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
}
