/*
 * Decides whether to show a privacy consent dialog and reports the user's choice through
 * FairPrivacyCallBack. showPrivacyDialog reads the fair_app_key meta-data and asks GetPrivacyURL
 * for the server settings. When that request completes, it switches to the UI thread and either
 * shows the consent dialog or calls onAgree directly. The consent text carries two clickable links
 * to the user_agreement and privacy_agreement URLs inherited from FairConfig, and each link opens
 * a full-screen WebView dialog. Layouts and views are looked up by name through ResourcesUtils,
 * with a suffix chosen by screen orientation.
 */
package com.briviro.channel.game.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.briviro.channel.game.privacy.bean.FairConfig;
import com.briviro.channel.game.privacy.callback.FairPrivacyCallBack;
import com.briviro.channel.game.privacy.callback.FairSeePrivacyCallBack;
import com.briviro.channel.game.privacy.callback.FairServerInitCallBack;
import com.briviro.channel.game.privacy.http.GetPrivacyURL;
import com.briviro.channel.game.privacy.util.FairLog;
import com.briviro.channel.game.privacy.util.ResourcesUtils;

/**
 * @Description: 隐私协议弹窗：先向服务端请求协议地址，再按需展示同意弹窗
 */
public class FairPrivacySDK extends FairConfig {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile FairPrivacySDK mInstance;

    public static FairPrivacySDK getInstance() {
        if (mInstance == null) {
            synchronized (FairPrivacySDK.class) {
                if (mInstance == null) {
                    mInstance = new FairPrivacySDK();
                }
            }
        }
        return mInstance;
    }

    public void showPrivacyDialog(final Activity activity, final FairPrivacyCallBack callBack) {
        String appKey = ResourcesUtils.readApplicationMetaData(activity, "fair_app_key");
        GetPrivacyURL.getInstance().GetNetIp(activity, appKey, new FairServerInitCallBack() {
            @Override
            public void onComplete(boolean fair_open) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Agreement is reported without any dialog whenever
                        // GetPrivacyURL.fair_open is false at the moment this runs.
                        if (GetPrivacyURL.fair_open) {
                            showConsentDialog(activity, callBack);
                        } else {
                            FairLog.SystemLog("隐私协议弹窗", "当前App关闭了弹窗，直接同意");
                            callBack.onAgree();
                        }
                    }
                });
            }
        });
    }

    private void showConsentDialog(final Activity activity, final FairPrivacyCallBack callBack) {
        // 竖屏 _sp，横屏 _hp
        String suffix = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "_hp" : "_sp";
        // The suffix selects one of two sets of names: in landscape, dialog_initmate_hp and
        // tv_content_hp; in any other orientation, including undefined or square, the _sp names.
        View view = LayoutInflater.from(activity).inflate(ResourcesUtils.getLayoutId(activity, "dialog_initmate" + suffix), null);
        final Dialog dialog = newDialog(activity, view);

        SpannableStringBuilder content = new SpannableStringBuilder("欢迎使用本游戏！请您在使用前仔细阅读并充分理解");
        // The URL values are read here and captured by each span, so later changes to the fields
        // do not affect a dialog that is already built.
        appendLink(activity, content, "《用户协议》", user_agreement);
        content.append("和");
        appendLink(activity, content, "《隐私政策》", privacy_agreement);
        content.append("。点击“同意”即表示您已阅读并同意上述协议。");
        TextView contentView = view.findViewById(ResourcesUtils.getId(activity, "tv_content" + suffix));
        contentView.setText(content);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the
        // links are drawn but do nothing.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(ResourcesUtils.getId(activity, "tv_agree" + suffix)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss the dialog before calling back, so each choice is reported
                // exactly once per click.
                dialog.dismiss();
                callBack.onAgree();
            }
        });
        view.findViewById(ResourcesUtils.getId(activity, "tv_cancel" + suffix)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onRefuse();
            }
        });
        dialog.show();
    }

    private void appendLink(final Activity activity, SpannableStringBuilder builder, String text, final String url) {
        // The span covers exactly the appended text. For the first link, start is 23, the length
        // of the greeting, and the end is 29 after the six-character title. EXCLUSIVE_EXCLUSIVE
        // keeps the following 和 outside the link.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showSeePrivacy(activity, url);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //查看协议页面：网页加载完成前显示进度条
    private void showSeePrivacy(Activity activity, String url) {
        FairLog.SystemLog("查看隐私协议", url);
        View view = LayoutInflater.from(activity).inflate(ResourcesUtils.getLayoutId(activity, "fair_privacy_style"), null);
        final Dialog dialog = newDialog(activity, view);
        final View progressBar = view.findViewById(ResourcesUtils.getId(activity, "briviro_progress_bar"));
        WebView webView = view.findViewById(ResourcesUtils.getId(activity, "yszxr_main"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress bar stays visible until the WebView reports that a page has
                // finished.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);

        final FairSeePrivacyCallBack seePrivacyCallBack = new FairSeePrivacyCallBack() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        };
        // Because the dialog cannot be cancelled, this view's click is the only way to close the
        // agreement page.
        view.findViewById(ResourcesUtils.getId(activity, "tv_main")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seePrivacyCallBack.onClose();
            }
        });
        dialog.show();
        // Set after show so that the shown window fills the screen instead of keeping the default
        // dialog size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    //弹窗不可取消，只能通过按钮关闭
    private Dialog newDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        return dialog;
    }
}
