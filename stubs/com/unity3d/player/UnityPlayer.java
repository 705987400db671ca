// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): the engine itself
// is not rebuilt. A message to C# is logged under tag "Unity", as the game object would receive it.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only logs; Unity calls the method on that C# game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }

    // Reached by reflection from the activity, as in the engine.
    private void setWakeLock(boolean useWakelock) {
        setKeepScreenOn(useWakelock);
    }
}
