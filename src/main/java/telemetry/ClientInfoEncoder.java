/*
 * Writes a ClientInfo into a MapWriter as named fields and omits any field that is null.
 */
package telemetry;

import com.google.android.datatransport.cct.internal.ClientInfo;

import encoding.EncodeException;
import encoding.MapWriter;
import encoding.ObjectEncoder;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder<ClientInfo> {

	@Override
	public void encode(Object obj, Object writer) throws EncodeException, IOException {
		// Both arguments are cast without checks, so a wrong type throws ClassCastException.
		ClientInfo clientInfo = (ClientInfo) obj;
		MapWriter mapWriter = (MapWriter) writer;

		if (clientInfo.getClientType() != null) {
			// Client type is written as its enum constant name. The android client info is passed
			// as an object for the writer to encode.
			mapWriter.add("clientType", clientInfo.getClientType().name());
		}

		if (clientInfo.getAndroidClientInfo() != null) {
			mapWriter.add("androidClientInfo", clientInfo.getAndroidClientInfo());
		}

	}
}
