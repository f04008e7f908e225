// Stand-in for DCloud's WeChat payment callback base, a billing stand-in: it reports every payment as not paid.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsWXPayCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", -1);
        Log.i("WXPayCallback", "payment: not paid, errCode " + errCode);
        finish();
    }
}
