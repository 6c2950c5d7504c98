/*
 * Serializable pay request from the game. PayHelper.checkPaymentInfo rejects a negative amount or
 * serverId and an empty roleId or roleName, so zero values pass. customInfo is not checked.
 */
package cn.uc.gamesdk.info;

import java.io.Serializable;

/**
 * 充值支付参数
 */
public class PaymentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private float amount;
    private int serverId;
    private String roleId;
    private String roleName;
    /**
     * Carried through untouched; no validation looks at it.
     */
    private String customInfo;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }
}
