/*
 * Empty subclass, so all of its behavior comes unchanged from AbsWXPayCallbackActivity in the
 * DCloud payment library.
 */
package com.quanevex.yjyls.app.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
