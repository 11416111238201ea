/*
 * Writes a NetworkConnectionInfo into a MapWriter as up to two enum-name fields and omits each one
 * that is null.
 */
package telemetry;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

import encoding.EncodeException;
import encoding.MapWriter;
import encoding.ObjectEncoder;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder<NetworkConnectionInfo> {

	@Override
	public void encode(Object obj, Object writer) throws EncodeException, IOException {
		// Both arguments are cast without checks, so a wrong type throws ClassCastException.
		NetworkConnectionInfo networkConnectionInfo = (NetworkConnectionInfo) obj;
		MapWriter mapWriter = (MapWriter) writer;

		if (networkConnectionInfo.getMobileSubtype() != null) {
			// Values are stored as enum constant names, not ordinals, so each field is a string.
			mapWriter.add("mobileSubtype", networkConnectionInfo.getMobileSubtype().name());
		}

		if (networkConnectionInfo.getNetworkType() != null) {
			mapWriter.add("networkType", networkConnectionInfo.getNetworkType().name());
		}

	}
}
