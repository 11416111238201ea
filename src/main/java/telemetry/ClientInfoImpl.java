package telemetry;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import com.google.android.datatransport.cct.internal.ClientInfo;

/**
 * The ClientInfo a LogRequest carries. EncoderConfig registers ClientInfoEncoder for this class,
 * since the encoder is looked up by the exact class of the value.
 */
public final class ClientInfoImpl extends ClientInfo {
	private final ClientType clientType;
	private final AndroidClientInfo androidClientInfo;

	public ClientInfoImpl(ClientType clientType, AndroidClientInfo androidClientInfo) {
		this.clientType = clientType;
		this.androidClientInfo = androidClientInfo;
	}

	@Override
	public ClientType getClientType() {
		return clientType;
	}

	@Override
	public AndroidClientInfo getAndroidClientInfo() {
		return androidClientInfo;
	}
}
