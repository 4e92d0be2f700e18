/*
 * Shows either the privacy policy or the user agreement in a WebView, selected by an int extra
 * that showRule passes in. init configures the WebView, sets the title and sends a form POST
 * asking the server for a page path. A response code of 200 loads that remote page; any other code
 * or a request error loads a bundled HTML asset instead. After each page finishes loading, two
 * page JavaScript functions receive the company name and app name from string resources. A loading
 * dialog covers the request and is hidden on every outcome.
 */
package com.component.flexible.island.common;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.component.flexible.island.base.BaseActivity;
import com.component.flexible.island.model.ChannelIdConfig;
import com.component.flexible.island.model.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import ling.dongdao.xiaozujian.R;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyActivity extends BaseActivity {

    @BindView(com.component.flexible.island.R.id.webView)
    WebView webView;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    /**
     * Values for the "type" extra that init reads.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;

    /**
     * @param type 0隐私政策，1用户协议
     */
    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.component.flexible.island.R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        // A missing extra defaults to the policy. In the branch below, any value other than 0, not
        // only 1, shows the user agreement.
        int type = getIntent().getIntExtra("type", ShowPolicy);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // onPageFinished fires for every page this WebView finishes, including the local fallback
        // asset, so both script calls run on whichever page is current.
        webView.setWebViewClient(new WebViewClient() {
            // 页面加载完成后调用页面中的JS函数
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 在这里执行JavaScript脚本
                String companyName = getString(com.component.flexible.island.R.string.companyname);
                String appName = getString(com.component.flexible.island.R.string.app_name);
                //调用JS函数
                view.evaluateJavascript("setCompany('" + companyName + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // 处理返回值，这里不需要处理返回值，因此留空
                    }
                });
                view.evaluateJavascript("textModify('"+appName+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // 处理返回值，这里不需要处理返回值，因此留空
                    }
                });
            }
        });
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        } else {
            topBar.setTitle("用户协议");
            getUserRule();
        }
        // The back button calls finish, which also plays the exit animation set in BaseActivity.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    private void getUserRule() {
        showLoading("加载中...");
        // Uses the same endpoint as the policy request; only the umengid value differs, and that
        // value selects which document's page path is returned.
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "ling.dongdao.xiaozujian.UserRule")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel infoModel) {
                        // 处理返回值。
                        System.out.println("onNext: " + infoModel);
                        hideLoading();
                        // Code 200 means the returned page path is appended to the remote base
                        // address; any other code loads the bundled user agreement.
                        if (infoModel.getCode() == 200) {
                            webView.loadUrl("http://advert.example/m/" + infoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        // onComplete does not follow onError, so the loading dialog must be hidden
                        // here as well.
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onComplete() {
                        // 处理完成
                        System.out.println("onComplete");
                        // hideLoading also runs in onNext; the second call only dismisses the same
                        // dialog again.
                        hideLoading();
                    }
                });
    }

    private void getPolicyInfo() {
        showLoading("加载中...");
        // Mirrors getUserRule except for the umengid value and the bundled privacy policy used as
        // the fallback.
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "ling.dongdao.xiaozujian")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel infoModel) {
                        // 处理返回值。
                        System.out.println("onNext: " + infoModel);
                        hideLoading();
                        if (infoModel.getCode() == 200) {
                            webView.loadUrl("http://advert.example/m/" + infoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        // On a network or parsing error the bundled privacy policy is shown, so
                        // the screen is never left blank.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onComplete() {
                        // 处理完成
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });

    }
}
