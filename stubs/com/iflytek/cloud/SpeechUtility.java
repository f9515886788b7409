// Stand-in for iFlytek's SpeechUtility: the speech service can't be had here; createUtility only
// hands back an instance.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
