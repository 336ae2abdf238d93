// Stand-in for the Facebook SDK's sign-in screen (see FacebookSdk). There is no Facebook account on this device:
// it closes at once, as when the user backs out.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
