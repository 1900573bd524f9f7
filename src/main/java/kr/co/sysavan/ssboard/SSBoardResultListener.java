package kr.co.sysavan.ssboard;

/**
 * SSBoardDialog calls onClose whenever it is dismissed.
 */
public interface SSBoardResultListener {
	

	/** 
	 * 보드가 닫힐 때 호출됨
	 */
	void onClose() ;
	
}
