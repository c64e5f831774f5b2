package princ.lifestyle.CoupleWidget;

// PRLoadingActivity가 로딩 화면에 알려주는 콜백
public interface OnPRLoadingListeners {
	public void startPRActivity();
	/**
	 * Carries an int result from loading. Its meaning is left to the receiver.
	 */
	public void onMoneyResult(int money);
}
