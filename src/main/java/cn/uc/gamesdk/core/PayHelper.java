/*
 * Validates pay and zone parameters before they are used, collecting every problem into one string
 * instead of stopping at the first.
 */
package cn.uc.gamesdk.core;

import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.StringUtil;

/**
 * 充值与分区参数的检查
 */
public class PayHelper {

	private static final String TAG = "PayHelper";

	/** 检查充值参数，记录为空或不正确的字段 */
	public static boolean checkPaymentInfo(PaymentInfo info) {
		StringBuilder errors = new StringBuilder();
		// A null info is reported on its own, since none of its fields can be read.
		if (info == null) {
			errors.append("充值参数(PaymentInfo)为空;");
		} else {
			// Only negative values fail, so an amount or serverId of 0 passes.
			if (info.getAmount() < 0) {
				errors.append("amount不能为负数;");
			}
			if (info.getServerId() < 0) {
				errors.append("serverId不能为负数;");
			}
			appendIfEmpty(errors, info.getRoleId(), "roleId");
			appendIfEmpty(errors, info.getRoleName(), "roleName");
		}
		// All collected problems go into a single error log. For example, amount -1 together with
		// an empty roleName logs both messages.
		if (errors.length() > 0) {
			Logger.error(TAG, "checkPaymentInfo", errors.toString());
			return false;
		}
		return true;
	}

	/** 检查分区参数，为空的字段追加到errorInfo */
	public static boolean checkZoneInfo(String zoneName, String roleId, String roleName, StringBuilder errorInfo) {
		// Compares the length before and after, so text already in errorInfo does not count as a
		// failure. With 5 chars already present and only zoneName empty, the length grows and the
		// result is false.
		int length = errorInfo.length();
		appendIfEmpty(errorInfo, zoneName, "zoneName");
		appendIfEmpty(errorInfo, roleId, "roleId");
		appendIfEmpty(errorInfo, roleName, "roleName");
		return errorInfo.length() == length;
	}

	private static void appendIfEmpty(StringBuilder errors, String value, String name) {
		// Whether a value counts as empty is whatever StringUtil.isEmpty decides.
		if (StringUtil.isEmpty(value)) {
			errors.append(name).append("为空;");
		}
	}
}
