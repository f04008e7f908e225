package com.garviren.tencenttrtc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the sdktoken platform, the plugin's licence and token server. Its base address is the
 * system property below; unset, every check is refused without a request.
 */
public class RYTrtcUtils {

    /**
     * 授权服务器地址的系统属性名
     */
    public static final String SERVER_PROPERTY = "rytrtc.server";

    private static RYTrtcUtils mInstance;

    /**
     * 获取单例
     * @return
     */
    public static synchronized RYTrtcUtils getInstance() {
        if (mInstance == null) {
            mInstance = new RYTrtcUtils();
        }
        return mInstance;
    }

    /**
     * 校验应用是否已在平台注册
     * @param path
     * @param params
     * @return
     */
    public Boolean checkAuth(String path, JSONObject params) {
        JSONObject answer = this.post(path, params);
        return answer != null && answer.getBooleanValue("registered");
    }

    /**
     * 从平台获取userSig
     * @param path
     * @param userId
     * @return
     */
    public String getUserSig(String path, String userId) {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        JSONObject answer = this.post(path, params);
        return answer == null ? null : answer.getString("userSig");
    }

    /**
     * Posts the params as JSON and returns the parsed answer, or null for any failure: no address
     * set, no answer, or a refusal.
     */
    private JSONObject post(String path, JSONObject params) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(server + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                return JSON.parseObject(in, JSONObject.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
