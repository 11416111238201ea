package telemetry;

import static org.junit.Assert.assertEquals;

import com.google.android.datatransport.cct.internal.QosTier;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import app.util3.ByteStreams;

@RunWith(RobolectricTestRunner.class)
public class EncoderConfigTest {

    @Test
    public void aLogRequestBecomesJsonWithTheEncodersKeys() throws Exception {
        LogRequest request = LogRequest.newBuilder()
                .setRequestTimeMs(1700L)
                .setRequestUptimeMs(42L)
                .setLogSource(7)
                .setLogSourceName("loyalty")
                .setLogEvents(Collections.emptyList())
                .setQosInfo(QosTier.FAST_IF_RADIO_AWAKE)
                .build();
        JsonObject json = JsonParser.parseString(EncoderConfig.createEncoderConfig().encode(request)).getAsJsonObject();
        assertEquals(1700L, json.get("requestTimeMs").getAsLong());
        assertEquals(42L, json.get("requestUptimeMs").getAsLong());
        assertEquals(7, json.get("logSource").getAsInt());
        assertEquals("loyalty", json.get("logSourceName").getAsString());
        assertEquals(0, json.getAsJsonArray("logEvent").size());
        assertEquals("FAST_IF_RADIO_AWAKE", json.get("qosTier").getAsString());
    }

    @Test
    public void byteStreamsReturnsTheStreamsBytes() throws Exception {
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        assertEquals(java.util.Arrays.toString(data), java.util.Arrays.toString(ByteStreams.toByteArray(new ByteArrayInputStream(data))));
    }
}
