/*
 * Pairs a request path with its parameter string. Both fields are public and are also exposed
 * through getters and setters that act on the same values.
 */
package com.ralrelio.xiaodupi.model.event.network;

public class SendSuccessEvent {


    //通知保存衣橱的path
    public static final String SAVE_CLOTH_PATH = "xdpProject/saveUserWardrobe";

    /**
     * URL地址
     */
    public String path;

    /**
     * URL请求参数
     */
    public String paramsStr;



    /**
     * Neither argument is checked, so either field may hold null.
     */
    public SendSuccessEvent(String path, String paramsStr) {
        this.path = path;
        this.paramsStr = paramsStr;
    }

    public String getParamsStr()
    {
        return paramsStr;
    }

    public void setParamsStr(String paramsStr)
    {
        this.paramsStr = paramsStr;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }
}
