/*
 * Checks that Device's signature joins its values in member-name order; the "android" between
 * package name and ts comes from a member this test leaves at its default.
 */
package com.oblevel.sdk.news.data.model.oblevel

import org.junit.Assert.assertEquals
import org.junit.Test

class DeviceTest {
    @Test
    fun signatureJoinsFieldsInNameOrderWithNullsAsEmpty() {
        val device = Device(brand = "acme", deviceId = "d1", network = 1, packageName = "p.q", ts = 99L, version = 3)
        assertEquals("acmed11p.qandroid993", device.toSignatureString())
    }
}
