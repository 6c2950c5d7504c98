/*
 * Bottom bar callbacks; by default an item click just resets history.
 */
package cn.uc.gamesdk.view.bar;

/**
 * 底部菜单条的侦听器
 */
public abstract class BottomBarListener {

	/** 切换业务后，页面历史需要重置 */
	public abstract void onHistoryReset();

	/** 菜单项被点击 */
	public void onItemClicked() {
		onHistoryReset();
	}
}
