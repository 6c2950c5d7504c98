/*
 * Declaration order matters: Logger compares ordinals, so DEBUG is below WARN, which is below
 * ERROR.
 */
package cn.uc.gamesdk;

/**
 * SDK日志输出级别：DEBUG输出全部，WARN输出警告与错误，ERROR只输出错误
 */
public enum UCLogLevel {
    DEBUG, WARN, ERROR
}
