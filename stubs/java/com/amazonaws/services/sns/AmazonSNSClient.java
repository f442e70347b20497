// Stand-in for the AWS SDK's AmazonSNSClient, because the push service (Amazon SNS) cannot be
// reached here. createPlatformEndpoint answers as SNS does, without a network call: the same
// token under the same platform application always gives the same endpoint ARN, which is the
// application ARN with "app/" turned into "endpoint/" plus an id made from the token, e.g.
// arn:aws:sns:ap-northeast-1:123456789012:app/GCM/pmap ->
// arn:aws:sns:ap-northeast-1:123456789012:endpoint/GCM/pmap/<uuid>. An application ARN not in
// that form is put under arn:aws:sns:local:000000000000:endpoint/GCM/.
package com.amazonaws.services.sns;

import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AmazonSNSClient {
    public AmazonSNSClient() {
    }

    public CreatePlatformEndpointResult createPlatformEndpoint(CreatePlatformEndpointRequest request) {
        String app = request.getPlatformApplicationArn();
        String token = request.getToken();
        if (app == null || app.isEmpty()) throw new IllegalArgumentException("PlatformApplicationArn is required");
        if (token == null || token.isEmpty()) throw new IllegalArgumentException("Token is required");
        String id = UUID.nameUUIDFromBytes((app + "\n" + token).getBytes(StandardCharsets.UTF_8)).toString();
        int at = app.indexOf(":app/");
        String base = at >= 0
                ? app.substring(0, at) + ":endpoint/" + app.substring(at + ":app/".length())
                : "arn:aws:sns:local:000000000000:endpoint/GCM/" + app.replaceAll("[^A-Za-z0-9_.-]", "_");
        return new CreatePlatformEndpointResult().withEndpointArn(base + "/" + id);
    }
}
