// Stand-in for DCloud's WeChat share callback base: WeChat starts it with its response code in the intent.
package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", -1);
        Log.i("WXCallback", errCode == 0 ? "share: ok" : "share: failed, errCode " + errCode);
        finish();
    }
}
