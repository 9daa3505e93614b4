// Stand-in for the cocos2d-x engine's host activity, which is not rebuilt here: its onCreate
// gives the window a plain frame where the engine's GL view would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.rgb(40, 20, 60));
        setContentView(frame);
    }
}
