/*
 * One UI style remains, STANDARD, so it is the only choice.
 */
package cn.uc.gamesdk;

/**
 * SDK的UI样式（已废弃，只保留标准样式）
 */
public enum UCUIStyle {
    STANDARD
}
