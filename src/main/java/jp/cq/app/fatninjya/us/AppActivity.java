/*
 * Lets the cocos2d-x activity set itself up first, then hands this instance to UnityAdsModule,
 * whose static field _main keeps it.
 */
package jp.cq.app.fatninjya.us;

import android.os.Bundle;

import com.tornevel.UnityAdsModule.UnityAdsModule;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityAdsModule.setMainActivity(this);
    }
}
