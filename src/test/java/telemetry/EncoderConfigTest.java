/*
 * Builds a LogRequest with fixed values, encodes it with the configuration EncoderConfig creates
 * and parses the text with Gson, checking each field under the key the encoder gives it. Enums
 * come back by name, and the event list appears under logEvent.
 */
package telemetry;

import static org.junit.Assert.assertEquals;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EncoderConfigTest {

    @Test
    public void aLogRequestWithItsClientInfoBecomesJsonWithTheEncodersKeys() throws Exception {
        LogRequest request = LogRequest.newBuilder()
                .setRequestTimeMs(1700L)
                .setRequestUptimeMs(42L)
                .setLogSource(7)
                .setLogSourceName("loyalty")
                .setLogEvents(Collections.emptyList())
                .setClientInfo(new ClientInfoImpl(ClientInfo.ClientType.ANDROID_FIREBASE, null))
                .setQosInfo(QosTier.FAST_IF_RADIO_AWAKE)
                .build();
        JsonObject json = JsonParser.parseString(EncoderConfig.createEncoderConfig().encode(request)).getAsJsonObject();
        assertEquals(1700L, json.get("requestTimeMs").getAsLong());
        assertEquals(42L, json.get("requestUptimeMs").getAsLong());
        assertEquals(7, json.get("logSource").getAsInt());
        assertEquals("loyalty", json.get("logSourceName").getAsString());
        // The empty list still appears as an array; if the key were absent, getAsJsonArray would
        // return null and size would throw.
        assertEquals(0, json.getAsJsonArray("logEvent").size());
        assertEquals("ANDROID_FIREBASE", json.getAsJsonObject("clientInfo").get("clientType").getAsString());
        assertEquals("FAST_IF_RADIO_AWAKE", json.get("qosTier").getAsString());
    }
}
