package kr.co.sysavan.ssserviceapi;

/**
 * Service API에 등록된 플레이어: public key(다른 사람에게 보이는 id), private key(본인 인증), realm.
 */
public class SSSApiPlayer {
	private final String mPublicKey;
	private final String mPrivateKey;
	private final String mRealm;

	public SSSApiPlayer(String publicKey, String privateKey, String realm) {
		mPublicKey = publicKey;
		mPrivateKey = privateKey;
		mRealm = realm;
	}

	public String getPublicKey() {
		return mPublicKey;
	}

	public String getPrivateKey() {
		return mPrivateKey;
	}

	public String getRealm() {
		return mRealm;
	}
}
