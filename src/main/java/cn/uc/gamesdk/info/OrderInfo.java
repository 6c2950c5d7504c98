/*
 * Order result handed to the pay listener through CallbackDispatcher.notifyPay. It carries an id,
 * an amount as a float, and the payment way as an int.
 */
package cn.uc.gamesdk.info;

/**
 * 充值订单信息
 */
public class OrderInfo {

    private String orderId;
    private float orderAmount;
    private int payWay;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
}
