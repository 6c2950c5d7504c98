package cn.uc.gamesdk;

/**
 * SDK业务功能的回调侦听器
 */
public interface UCCallbackListener<T> {

    /**
     * 回调
     *
     * @param statuscode 状态码，详见UCGameSDKStatusCode
     * @param data       回调数据
     */
    public void callback(int statuscode, T data);
}
