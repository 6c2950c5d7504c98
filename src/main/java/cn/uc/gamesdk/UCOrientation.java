/*
 * Two screen orientations for SDK screens: portrait and landscape.
 */
package cn.uc.gamesdk;

/**
 * SDK界面的屏幕方向
 */
public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
