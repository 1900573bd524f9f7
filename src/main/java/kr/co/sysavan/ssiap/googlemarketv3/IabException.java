package kr.co.sysavan.ssiap.googlemarketv3;

/**
 * 인앱 결제 처리 중 실패. 실패 결과({@link IabResult})를 함께 가진다.
 */
public class IabException extends Exception {
	private final IabResult mResult;

	public IabException(IabResult result) {
		this(result, null);
	}

	public IabException(int response, String message) {
		this(new IabResult(response, message), null);
	}

	public IabException(IabResult result, Exception cause) {
		super(result.getMessage(), cause);
		mResult = result;
	}

	public IabResult getResult() {
		return mResult;
	}
}
