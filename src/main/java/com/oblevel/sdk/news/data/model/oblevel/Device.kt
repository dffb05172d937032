/*
 * Device holds the device and app fields of a request, with packageName serialized under the JSON
 * key "package". toSignatureString joins all twenty fields in declaration order, with no
 * separators, into one signature string.
 */
package com.oblevel.sdk.news.data.model.oblevel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.oblevel.sdk.news.utils.toStringX

/** 设备信息 */
@Keep
data class Device(
    val androidId: String? = null,
    val brand: String? = null,
    val channel: String? = null,
    val deviceId: String,
    val imei: String? = null,
    val isTallalix: Int? = null,
    val model: String? = null,
    val network: Int? = null,
    val oaid: String? = null,
    val operator: Int? = null,
    val osVersion: String? = null,
    @SerializedName("package") val packageName: String,
    val platform: String = "android",
    val screenHeight: Int? = null,
    val screenWidth: Int? = null,
    val ts: Long,
    val uuid: String? = null,
    val version: Int,
    val versionCode: Long? = null,
    val versionName: String? = null,
) {
    /** 生成设备签名字符串 */
    fun toSignatureString(): String = buildString {
        // Fields are joined without delimiters, so reordering, adding or removing an append
        // changes the signature string.
        append(androidId.toStringX())
        append(brand.toStringX())
        append(channel.toStringX())
        append(deviceId.toStringX())
        append(imei.toStringX())
        append(isTallalix.toStringX())
        append(model.toStringX())
        append(network.toStringX())
        append(oaid.toStringX())
        append(operator.toStringX())
        append(osVersion.toStringX())
        append(packageName.toStringX())
        // platform defaults to "android", so it contributes even when the caller omits it.
        append(platform.toStringX())
        append(screenHeight.toStringX())
        append(screenWidth.toStringX())
        // ts is a non-null Long appended directly as decimal digits, not through toStringX.
        append(ts)
        append(uuid.toStringX())
        append(version.toStringX())
        append(versionCode.toStringX())
        append(versionName.toStringX())
    }
}
