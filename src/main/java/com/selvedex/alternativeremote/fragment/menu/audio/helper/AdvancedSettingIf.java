package com.selvedex.alternativeremote.fragment.menu.audio.helper;

/**이퀄라이저 고급설정 메뉴 */
public interface AdvancedSettingIf {
	/**바쁜 상태를 설정한다. */
	void setBusy(boolean isBusy);

	/**현재 메뉴가 바쁜 상태인가? */
	boolean isBusy();

	/**부모 스크롤뷰의 이벤트를 중첩되는 스크롤뷰에서 가로채야 하는 경우에 호출한다. */
	void requestDisallowInterceptTouchEv(boolean disallowIntercept);
}
