// Stand-in for the AWS SDK's SNS CreatePlatformEndpointRequest, because the push service (Amazon
// SNS) cannot be reached here. Same shape as the SDK's: the device token and the platform
// application ARN it is registered under.
package com.amazonaws.services.sns.model;

public class CreatePlatformEndpointRequest {
    private String platformApplicationArn;
    private String token;

    public String getPlatformApplicationArn() {
        return platformApplicationArn;
    }

    public CreatePlatformEndpointRequest withPlatformApplicationArn(String platformApplicationArn) {
        this.platformApplicationArn = platformApplicationArn;
        return this;
    }

    public String getToken() {
        return token;
    }

    public CreatePlatformEndpointRequest withToken(String token) {
        this.token = token;
        return this;
    }
}
