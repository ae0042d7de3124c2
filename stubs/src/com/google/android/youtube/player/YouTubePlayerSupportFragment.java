/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayerSupportFragment of the YouTube
 * Android Player API, a library not served here: the fragment type the callers name. It shows
 * nothing, as the YouTube app that would play in it is a host service not here.
 */
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment {
}
