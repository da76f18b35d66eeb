/*
 * Plays WeChat returning a payment result. A PayResp with the given errCode is written into a
 * bundle and sent through the SDK's own MMessageActV2 to WXPayEntryActivity. The resulting intent
 * is then taken from Robolectric's started-activity queue, and the activity built from it must
 * finish.
 */
package com.ixnevia.lovecloud.wxapi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 微信付款后回到应用：用微信 SDK 自己的类造出微信发来的支付结果，由它打开 WXPayEntryActivity */
public final class WeChatAnswer {

    private WeChatAnswer() {
    }

    public static void pay(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields. The token key and message value from ConstantsAPI
        // go into the same bundle.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send must report success. Under Robolectric this records a started activity rather than
        // launching one.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent;
        // Skips any other started activities until reaching the one aimed at WXPayEntryActivity.
        // If the queue runs dry first, intent is null and getComponent throws a
        // NullPointerException.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!args.targetClassName.equals(intent.getComponent().getClassName()));
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
    }
}
