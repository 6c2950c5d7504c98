/*
 * Serializable type with no fields; GameParamInfo holds one.
 */
package cn.uc.gamesdk.info;

import java.io.Serializable;

/**
 * 个人中心的扩展参数（已废弃）
 */
public class ExInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
