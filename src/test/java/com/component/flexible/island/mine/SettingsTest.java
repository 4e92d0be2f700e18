/*
 * Robolectric tests for the settings tab, the feedback screen, the ICP record lookup and the
 * policy and agreement pages. A MockWebServer, started before and shut down after each test,
 * answers the network calls. Lookups reach it through an OkHttp interceptor, and the rule pages
 * reach it through RxHttp's default domain. Ads are switched off for every test and turned back on
 * afterwards.
 */
package com.component.flexible.island.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.component.flexible.island.MainActivity;
import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdConfig;
import com.component.flexible.island.common.PrivacyActivity;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // adDisable is static and shared by every test in the run, so it is set here and reset in
        // tearDown.
        AdConfig.adDisable = true;
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        AdConfig.adDisable = false;
        server.shutdown();
    }

    /**
     * Polls done up to 250 times, 20 ms apart, running main-looper work after each sleep, so it
     * gives up after about 5 seconds without failing; the caller's assertion then reports the
     * timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ActivityController<MainActivity> openSettingsTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        QMUIViewPager pager = main.get().findViewById(R.id.pager);
        // Page index 2 is the third page of the main pager, which holds the settings views used
        // below.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static int shownIcon(ImageView view) {
        // Compares icons by the resource id their drawable was loaded from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void noticeSwitchFlipsAndKeepsItsStateAfterRestart() {
        ActivityController<MainActivity> main = openSettingsTab();
        ImageView notice = main.get().findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_open, shownIcon(notice));
        notice.performClick();
        assertEquals(R.mipmap.icon_set_notice_close, shownIcon(notice));
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        // The second screen below is a new activity, so the closed state it shows must have been
        // stored outside the first one.
        main.pause().stop().destroy();

        main = openSettingsTab();
        assertEquals(R.mipmap.icon_set_notice_close, shownIcon(main.get().findViewById(R.id.qib_user_notice)));
        main.destroy();
    }

    @Test
    public void feedbackNeedsSomeTextToBeSent() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        advice.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With both fields empty, submitting only shows a toast and leaves the screen open.
        assertFalse(advice.isFinishing());
        assertEquals("未输入反馈建议及联系方式", ShadowToast.getTextOfLatestToast());

        ((EditText) advice.findViewById(R.id.edit_phone)).setText("13800000000");
        advice.findViewById(R.id.btnSubmit).performClick();
        assertTrue(advice.isFinishing());
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the ICP lookup for provider, with its fixed lookup service answered by the local server. */
    private TextView lookUp(String provider, String reply) throws Exception {
        // Base URL of the local server; only its host and port are used below.
        HttpUrl local = server.url("/");
        // Every request keeps its path and query but is sent over plain http to the local server's
        // host and port, so the lookup's fixed service address never leaves the machine.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build())
                .build())).build());
        // One reply is queued per lookup, so each call consumes exactly one.
        server.enqueue(new MockResponse().setBody(reply));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProviderActivity.class)
                .putExtra("provider", provider);
        ProviderActivity activity = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
        // takeRequest waits for the request the screen sent on opening, and the provider must
        // arrive as the name query parameter.
        assertEquals(provider, server.takeRequest().getRequestUrl().queryParameter("name"));
        TextView result = activity.findViewById(R.id.result);
        // The reply is handled off the main thread, so this waits until the result view gets some
        // text.
        waitFor(() -> result.length() > 0);
        return result;
    }

    @Test
    public void lookupShowsTheRecordFromTheReply() throws Exception {
        // The reply's list field holds the JSON array as a string, so the record's quotes are
        // escaped inside it: the Java literal \\\" becomes \" in the body.
        String record = "{\\\"serviceName\\\":\\\"手机工具箱\\\",\\\"serviceLicence\\\":\\\"粤ICP备2023133403号-49A\\\","
                + "\\\"unitName\\\":\\\"某某科技有限公司\\\",\\\"updateRecordTime\\\":\\\"2023-10-01\\\",\\\"natureName\\\":\\\"企业\\\"}";
        TextView result = lookUp("粤ICP备2023133403号-49A", "{\"code\":200,\"data\":{\"list\":\"[" + record + "]\"}}");
        String text = result.getText().toString();
        assertTrue(text, text.contains("App名称: 手机工具箱"));
        assertTrue(text, text.contains("主办单位名称:某某科技有限公司"));
        assertTrue(text, text.contains("审核日期:2023-10-01"));
    }

    @Test
    public void lookupRefusedByTheServiceShowsNotRegistered() throws Exception {
        // A non-200 code with null data and a 200 code whose data has no list both count as not
        // registered.
        TextView result = lookUp("粤ICP备0000000号", "{\"code\":201,\"data\":null}");
        assertEquals("App未备案/备案号填写错误", result.getText().toString());
        result = lookUp("粤ICP备0000001号", "{\"code\":200,\"data\":{}}");
        assertEquals("App未备案/备案号填写错误", result.getText().toString());

        // A second loading dialog replaces the first, and hiding leaves none on screen.
        ProviderActivity activity = (ProviderActivity) result.getContext();
        activity.showLoadingC("正在查询");
        activity.showLoadingC("正在查询");
        activity.hideLoading();
        // getShownDialogs keeps every dialog shown so far, so each one is checked to be closed.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    private String rulePageLoaded(int type) throws InterruptedException {
        // Relative API paths now resolve against the local server.
        RxHttp.setDefaultDomain(server.url("/").toString());
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type))
                .setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void rulePagesFallBackToTheAssetPagesWhenTheServerFails() throws Exception {
        // Both an HTTP 500 and a 200 reply carrying code 500 make the page fall back to the
        // bundled asset file.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("file:///android_asset/privacy_policy.html", rulePageLoaded(PrivacyActivity.ShowPolicy));
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"none\"}"));
        assertEquals("file:///android_asset/user_agreement.html", rulePageLoaded(PrivacyActivity.ShowUserAgreement));
    }

    @Test
    public void policyPageComesFromTheServerWhenItAnswers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"obj\":{\"pageUrl\":\"policy/12.html\"}}"));
        // The relative pageUrl from the reply is expected appended to a fixed page base rather
        // than to the local server.
        assertEquals("http://advert.example/m/policy/12.html", rulePageLoaded(PrivacyActivity.ShowPolicy));
        // Confirms that the policy request went to the local server by its path.
        assertEquals("/api/getPolicyInfo", server.takeRequest().getPath());
    }
}
