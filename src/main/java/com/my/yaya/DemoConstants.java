/*
 * Returns the voice directory on external storage when it is mounted, otherwise under the app's
 * internal files directory; both end in the same subpath.
 */
package com.my.yaya;

import android.content.Context;
import android.os.Environment;

/**
 * 参数定义类
 */
public class DemoConstants {
	
	/**
     * 语音路径
     */
    public static String getVoicePath(Context context) {
        String path;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().toString() + "/DormeFen_Fireol/voice";
        } else {
            path = context.getFilesDir().getAbsolutePath()+ "/DormeFen_Fireol/voice";
        }
        return path;
    }

}
