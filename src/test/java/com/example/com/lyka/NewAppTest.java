/*
 * Starts `NewApp` and reads back the payload it writes to the log. The payload is decoded in
 * layers and its "home" object must hold a valid signature and the expected package name.
 */
package com.example.com.lyka;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class NewAppTest extends AppTest {
    @Test
    public void logsTheSignedEncodedPayload() throws Exception {
        Robolectric.buildActivity(NewApp.class).setup();
        String payload = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The prefix is 19 characters long, so the payload starts right after it. The loop
            // keeps the last matching log line.
            if (item.msg.startsWith("getLoadPrefreance: ")) payload = item.msg.substring(19);
        }
        assertNotNull(payload);
        // The payload is URL-decoded, then Base64-decoded as UTF-8 JSON, and its "home" object is
        // taken.
        JSONObject home = new JSONObject(new String(Base64.getDecoder().decode(
                URLDecoder.decode(payload, "UTF-8")), StandardCharsets.UTF_8)).getJSONObject("home");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                ("videostatus" + home.getString("salt")).getBytes(StandardCharsets.UTF_8));
        // The signature must be the MD5 of the fixed prefix joined to the salt, in lowercase hex.
        // With signum 1 the digest reads as positive, and "%032x" keeps leading zeros so there are
        // always 32 digits.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), home.getString("sign"));
        assertEquals("com.examplestudio.videosongstatus.app", home.getString("package"));
    }
}
