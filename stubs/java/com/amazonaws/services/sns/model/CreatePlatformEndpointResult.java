// Stand-in for the AWS SDK's SNS CreatePlatformEndpointResult, because the push service (Amazon
// SNS) cannot be reached here.
package com.amazonaws.services.sns.model;

public class CreatePlatformEndpointResult {
    private String endpointArn;

    public String getEndpointArn() {
        return endpointArn;
    }

    public CreatePlatformEndpointResult withEndpointArn(String endpointArn) {
        this.endpointArn = endpointArn;
        return this;
    }
}
