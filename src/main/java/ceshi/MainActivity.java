/*
 * Each onCreate overwrites both static fields with the new instance. Nothing here clears them, so
 * they keep pointing at the last activity created even after it is gone.
 */
package ceshi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps the running activity and context where CustomUnityPlayerActivity.Unity_Init finds them
 * when its own are not set.
 */
public class MainActivity extends Activity {
    public static Activity mActivity;
    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
    }
}
