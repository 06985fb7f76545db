/*
 * Fetches the privacy popup, privacy agreement and user agreement addresses from a remote
 * endpoint, replacing the static defaults inherited from FairConfig. GetNetIp first checks for a
 * validated network on the calling thread. It then runs a GET request on a new background thread
 * and parses the JSON body that getText reads. It updates the shared static fields fair_open,
 * privacy_popup, privacy_agreement and user_agreement before reporting through
 * FairServerInitCallBack. The singleton from getInstance holds no state of its own; all results
 * live in static fields.
 */
package com.briviro.channel.game.privacy.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.briviro.channel.game.privacy.bean.FairConfig;
import com.briviro.channel.game.privacy.callback.FairServerInitCallBack;
import com.briviro.channel.game.privacy.util.FairLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPrivacyURL extends FairConfig{
    /**
     * Public and static, so any caller sees the last value written by GetNetIp; it stays true
     * until a response with a readable FAIR_OPEN key changes it.
     */
    public static boolean fair_open = true;//默认打开隐私协议弹窗

    private static volatile GetPrivacyURL mConfig;
    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock let
     * only one instance be created even when several threads call this at once.
     */
    public static GetPrivacyURL getInstance() {
        if (mConfig == null) {
            synchronized (GetPrivacyURL.class) {
                if (mConfig == null) {
                    mConfig = new GetPrivacyURL();
                }
            }
        }
        return mConfig;
    }

    //通过外网网址获取
    public  void GetNetIp(Activity activity, final String appKey, final FairServerInitCallBack fairServerInitCallBack){
        // Without a validated network, and on any device below API 23, the callback fires with
        // false on the caller's own thread and no thread is started; every other outcome arrives
        // on the worker thread, so callbacks that touch views must switch to the main thread
        // themselves.
        if(!isNetSystemUsable(activity)){
            FairLog.SystemLog("请求隐私协议地址","当前没有网络");
            fairServerInitCallBack.onComplete(false);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url;
                HttpURLConnection connection;
                try {
                    url = new URL(FAIR_SERVER_URL);
                    connection  = (HttpURLConnection) url.openConnection();//打开该URL连接
                    // The app key travels as a request header named fair_app_key rather than as a
                    // query parameter.
                    connection.setRequestProperty("fair_app_key",appKey);  //添加appkey
                    connection.setUseCaches(false); // 请求时不使用缓存
                    connection.setRequestMethod("GET");//设置请求方式为GET
                    // Connect and read are each limited to 1000 ms; exceeding either throws
                    // SocketTimeoutException, and the callback then receives false.
                    connection.setConnectTimeout(1000);//超时响应时间为1秒
                    connection.setReadTimeout(1000);
                    connection.setRequestProperty("user-agent",
                            "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36");
                        // Only status 200 counts as success; any other status, including other 2xx
                        // codes, goes to the else branch and reports false.
                        int code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            try {
                                //获取网页属性
                                String responseJson = getText(connection.getInputStream());
                                JSONObject jsonObject = new JSONObject(responseJson);
                                //解析隐私协议获取地址上返回的JSON信息
                                try {
                                    //获取返回的app是否需要请求隐私协议地址
                                    String get_fair = jsonObject.getString("FAIR_OPEN");
                                    // The comparison is exact and case-sensitive: "YES" enables
                                    // the popup, while any other value such as "yes" or "NO"
                                    // disables it; a missing key lands in the catch below and
                                    // keeps it enabled. fair_open is decided before FAIR_STATE is
                                    // checked, so it changes even when the call later reports
                                    // false.
                                    if(get_fair.equals("YES")){
                                        fair_open = true;
                                        FairLog.SystemLog("当前App开启了隐私协议弹窗功能",""+ fair_open);
                                    }else {
                                        fair_open = false;
                                        FairLog.SystemLog("当前App关闭了隐私协议弹窗功能",""+ fair_open);
                                    }
                                }catch (Exception e){
                                    //如果数据中无法找到该字段，不直接返回错误，而是让后面的语句继续执行，默认这个参数为开启状态
                                    fair_open = true;
                                    FairLog.SystemLog("是否开启隐私协议获取失败","默认开启");
                                }
                                //解析隐私协议获取地址上返回的JSON信息
                                try {
                                    //获取返回的状态码
                                    String fair_state = jsonObject.getString("FAIR_STATE");
                                    // Only a FAIR_STATE of "OK" accepts the addresses; a missing
                                    // FAIR_STATE makes getString throw JSONException, which skips
                                    // this block and is handled by the JSONException catch further
                                    // out.
                                    if(fair_state.equals("OK")){
                                        // The three fields are overwritten one by one, so if
                                        // PRIVACY_AGREEMENT or USER_AGREEMENT is missing, the
                                        // earlier assignments stay in place while the callback
                                        // receives false; all three are set before
                                        // onComplete(true), so the callback can read the new
                                        // values.
                                        privacy_popup = jsonObject.getString("PRIVACY_POPUP");
                                        privacy_agreement = jsonObject.getString("PRIVACY_AGREEMENT");
                                        user_agreement = jsonObject.getString("USER_AGREEMENT");
                                        FairLog.SystemLog("请求隐私协议地址成功","PRIVACY_POPUP："+ privacy_popup);
                                        FairLog.SystemLog("请求隐私协议地址成功","PRIVACY_AGREEMENT："+ privacy_agreement);
                                        FairLog.SystemLog("请求隐私协议地址成功","USER_AGREEMENT："+ user_agreement);
                                        fairServerInitCallBack.onComplete(true);
                                    }else {
                                        FairLog.SystemLog("请求隐私协议地址","内部状态码\"FAIR_STATE\"不为OK，使用默认地址："+ fair_state);
                                        fairServerInitCallBack.onComplete(false);
                                    }
                                }catch (NullPointerException e){
                                    FairLog.SystemLog("请求隐私协议地址","游戏内向服务端请求隐私协议地址，返回状态码正常，但内部状态码\"FAIR_STATE\"不存在，数据不合法：--->"+ responseJson);
                                    fairServerInitCallBack.onComplete(false);
                                }
                            } catch (IOException e) {
                                // getText failed while reading, so the static addresses keep
                                // whatever values they had before.
                                FairLog.SystemLog("请求隐私协议地址","游戏内向服务端请求隐私协议地址，返回状态码为200，正常，但流读取返回内容时报错！");
                                e.printStackTrace();
                                fairServerInitCallBack.onComplete(false);
                            }catch (JSONException e) {
                                FairLog.SystemLog("请求隐私协议地址","游戏内向服务端请求隐私协议地址，返回状态码为200，正常，但对返回内容解析转JSON时报错！");
                                e.printStackTrace();
                                fairServerInitCallBack.onComplete(false);
                            }
                        } else{
                            FairLog.SystemLog("请求隐私协议地址","游戏内向服务端请求隐私协议地址，返回状态码异常："+connection.getResponseCode());
                            fairServerInitCallBack.onComplete(false);
                        }
                    }catch (SocketTimeoutException e) {
                        // This catch must come before the general Exception handler because
                        // SocketTimeoutException is a subclass, and Java rejects a subclass catch
                        // placed after its superclass.
                        FairLog.SystemLog("请求隐私协议地址","链接超时！");
                        e.printStackTrace();
                        fairServerInitCallBack.onComplete(false);
                    }catch (Exception e){
                            FairLog.SystemLog("请求隐私协议地址","游戏内向服务端请求隐私协议地址报错啦！");
                            e.printStackTrace();
                            fairServerInitCallBack.onComplete(false);
                    }
                }
            }).start();
    }


    /**
     * 检查是否有网络
     * @return true:有网络可用，false：无网络
     */
    public static boolean isNetSystemUsable(Activity activity) {
        boolean isNetUsable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below API 23 this block is skipped and the method returns false, so GetNetIp never
        // contacts the server on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                // Requires NET_CAPABILITY_VALIDATED, meaning the system has confirmed the network
                // reaches the internet; a connected network still held behind a captive portal
                // counts as unusable.
                isNetUsable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        return isNetUsable;
    }

    /**
     * 解析URL地址返回的JSON信息
     * Instream输入流转StringBuilder字符串
     */

    private String getText(InputStream inputStream) throws IOException {
        // Decodes with the platform default charset, which is UTF-8 on Android.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));//把输入流转化为缓冲字符流
        StringBuilder stringBuilder = new StringBuilder();

        try {
            while(true) {
                String str = bufferedReader.readLine();

                if(str== null)
                    break;
                // Each line gets a trailing newline, so a one-line body "{}" becomes "{}\n"; an
                // empty body yields "", which the JSONObject constructor rejects with
                // JSONException.
                stringBuilder.append(str + "\n");
            }
        } finally {
            // Closing the reader also closes the connection's input stream, and the finally block
            // does this even when readLine throws.
            bufferedReader.close();
        }
        return stringBuilder.toString();
    }

}
