// Stand-in for Unity's player (the host program), which is not rebuilt here: it holds only the
// game's current activity, which UnityPlayerActivity sets when it is created.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
