package com.ralnevan.android.unity3d;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: Unity's player runs in it, and a tapped notification opens it.
 */
public class RalnevanUnitySDKActivity extends UnityPlayerActivity {
}
