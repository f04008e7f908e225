/*
 * Empty subclass, so all of its behavior comes unchanged from AbsWXCallbackActivity in the DCloud
 * share library.
 */
package com.quanevex.yjyls.app.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
