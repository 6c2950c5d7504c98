package cn.uc.gamesdk;

/**
 * 登录界面的布局模式（已废弃，不再起作用）
 */
@Deprecated
public enum UCLayoutMode {
}
