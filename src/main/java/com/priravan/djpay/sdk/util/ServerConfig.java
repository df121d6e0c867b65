/*
 * Chooses the server base URL from the public static useTestServer flag on every call, so changing
 * the flag affects later getBaseUrl calls. Both choices end in a slash.
 */
package com.priravan.djpay.sdk.util;

public class ServerConfig {
    //是否使用测试服务器，true:使用，false:使用正式平台
    public static  boolean useTestServer = false;
    //是否使用沙盒支付， true:开启，false:关闭
    public static  boolean sandboxEnabled = false;
    //测试服务器的域名
    public static String serverHost = "http://sdkpay.gamepay.example:9014";
    //获取平台地址
    public static String getBaseUrl(){
     if(useTestServer) {
        return serverHost+"/";
     }else {
        return "https://pay.gamepay.example/";   
    }
   }
}
