/*
 * Builds the JSON encoder for telemetry by pairing each telemetry class with the encoder that
 * serialises it.
 */
package telemetry;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

import encoding.Encoder;

public class EncoderConfig {

	public static Encoder createEncoderConfig() {
		// Each registerEncoder call returns the builder, so the chain adds all six class/encoder
		// pairs before build.
		return new jsonencoding.JsonEncoderBuilder().registerEncoder(ProtoLogEvent.class,new EventEncoder())
				.registerEncoder(LogRequestImpl.class,new NetworkEvent())
				.registerEncoder(ClientInfoImpl.class,new ClientInfoEncoder())
				.registerEncoder(QosInfo.class,new LogEventTimer())
				.registerEncoder(LogEventImpl.class,new LogEventFactory())
				.registerEncoder(NetworkConnectionInfo.class,new NetworkInfoEncoder())
				.build();
	}
}
