/*
 * Shares state through UserInfo.instance: endPointArn is written as soon as SNS answers, and
 * userId only when the server returns a non-blank id. The call returns at once. The work runs on
 * an IO coroutine, and any failure ends it with a log entry.
 */
package jp.co.bravovel.pmap

import android.content.Context
import com.amazonaws.services.sns.AmazonSNSClient
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest
import jp.co.bravovel.pmap.api.createUserId
import jp.co.bravovel.pmap.api.updateUserID
import jp.co.bravovel.pmap.models.UserInfo
import jp.co.bravovel.pmap.utilities.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * プッシュ通知の登録. The FCM token is registered as an SNS endpoint under APPLICATION_ARN, and the
 * endpoint ARN is sent to the API server, which issues the user id (new user) or updates it.
 */
object AwsSns {
    @JvmStatic
    fun sendArnAndUpdateUserInfo(context: Context, token: String) {
        // A new scope per call, tied to no lifecycle, so registration continues after the caller
        // is gone and two calls can overlap.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = CreatePlatformEndpointRequest()
                    .withPlatformApplicationArn(BuildConfig.APPLICATION_ARN)
                    .withToken(token)
                val arn = AmazonSNSClient().createPlatformEndpoint(request).endpointArn
                val userInfo = UserInfo.instance
                // Saved before the server call, so a failed or blank id response still leaves the
                // new ARN stored.
                userInfo.endPointArn = arn
                val userId = userInfo.userId
                if (userId.isNullOrBlank()) {
                    // ユーザーID発行
                    val newUserId = createUserId(arn)
                    // A null or blank id leaves the stored id empty and skips the analytics
                    // update.
                    if (!newUserId.isNullOrBlank()) {
                        userInfo.userId = newUserId
                        FirebaseAnalytics.faSetUserId(newUserId)
                    }
                } else {
                    // arn送信
                    val updatedUserId = updateUserID(userId, arn)
                    if (!updatedUserId.isNullOrBlank()) {
                        userInfo.userId = updatedUserId
                        FirebaseAnalytics.faSetUserId(updatedUserId)
                    }
                }
            } catch (e: Exception) {
                // Failures from SNS or the API are only logged; nothing retries.
                Timber.e(e)
            }
        }
    }
}
