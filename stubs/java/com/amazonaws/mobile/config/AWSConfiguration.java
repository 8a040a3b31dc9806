// Stand-in for the AWS Mobile configuration: the app reads none of it.
package com.amazonaws.mobile.config;

public class AWSConfiguration {
}
