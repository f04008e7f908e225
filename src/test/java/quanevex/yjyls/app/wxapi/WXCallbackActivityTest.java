/*
 * Starts each WeChat callback activity with an intent that holds only a response code. It checks
 * that the activity finishes during onCreate and that its first log line under its own tag reports
 * the result.
 */
package com.quanevex.yjyls.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** WeChat starts these activities with its response code; each hands the result on and finishes. */
@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivityTest {

    /**
     * The response code is carried in the "_wxapi_baseresp_errcode" extra.
     */
    private static Intent response(int errCode) {
        return new Intent().putExtra("_wxapi_baseresp_errcode", errCode);
    }

    @Test
    public void shareCallbackLogsTheResultAndFinishes() {
        // Only create() runs, so isFinishing being true shows that finish is called from onCreate.
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, response(-2)).create().get();
        assertTrue(activity.isFinishing());
        assertEquals("share: failed, errCode -2", ShadowLog.getLogsForTag("WXCallback").get(0).msg);
    }

    @Test
    public void payCallbackReportsNotPaidAndFinishes() {
        Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class, response(0)).create().get();
        assertTrue(activity.isFinishing());
        assertEquals("payment: not paid, errCode 0", ShadowLog.getLogsForTag("WXPayCallback").get(0).msg);
    }
}
