/*
 * Bridges a Cocos2d-x game to the Unity Ads SDK through static methods, with the native methods as
 * callbacks back into the game. Each public request is queued on the GL thread before it touches
 * the SDK. setMainActivity must run before init, because init hands _main to the SDK. A completed
 * fetch unlocks showing, hiding and checking. An SDK listener tracks whether a started video has
 * reported completion, and reports a cancel on hide if it has not.
 */
package com.tornevel.UnityAdsModule;

import android.os.Handler;
import android.util.Log;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class UnityAdsModule {
	public static Cocos2dxActivity _main = null;
    // アクティビティのセッテイング
    public static void setMainActivity(Cocos2dxActivity Activity)
    {
    	_main = Activity;
    }
    // 動画の完全視聴成功通知
    public static native void onVideoCompletedSuccess();
    // 動画の再生が許可されたかどうかを通知
    public static native void onVideoEnabled(boolean bEnabled);
    public static native void onVideoCancel();
    
    // Unity Adsの初期化
    public static void init(String gameID)
    {
        Log.d("UnityAdsModule", "init ID=" + gameID);
    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
        	@Override
        	public void run() {
        		// _main is read when this runs, so it is null unless setMainActivity was called
        		// first.
        		UnityAds.init(UnityAdsModule._main, gameID, AdListener);
        	}
        });
    }
    
    // 動画の再生
    public static void showMovie()
    {
        Log.d("UnityAdsModule", "showMovie");
    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
        	@Override
        	public void run() {
        		// Before a fetch completes, the request is dropped with only a log and the game
        		// gets no callback.
        		if(!_bFetchCompleted)
        		{
        			Log.d("UnityAdsModule", "未Fetch");
        			return;
        		}
        		
        		if(UnityAds.canShow()) {UnityAds.show();}
                else {Log.d("UnityAdsModule", "don't canShow");}
        	}
        });
    }
    
    // 動画の非表示
    public static void hideMovie()
    {
        Log.d("UnityAdsModule", "hideMovie");
    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
        	@Override
        	public void run() {
        		// Hiding is skipped with a log, like showing, until the first fetch has completed.
        		if(!_bFetchCompleted)
        		{
        			Log.d("UnityAdsModule", "未Fetch");
        			return;
        		}
        		
        		UnityAds.hide();
        	}
        });
    }
    
    // 動画が表示可能かどうかを確認してゲームクライアントへ返す
    public static void checkShowMovie()
    {
        Log.d("UnityAdsModule", "checkShowMovie");

        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
        	@Override
        	public void run() {
        		boolean bCan = false;
        		if(_bFetchCompleted && UnityAds.canShow())
        		{
        			Log.d("UnityAdsModule", "can Show！！");
        			bCan = true;
        		}else{
        			Log.d("UnityAdsModule", "don't canShow");
        		}
        		// Each check answers the game exactly once: false if the fetch is incomplete or
        		// the SDK cannot show, true otherwise.
        		onVideoEnabled(bCan);
        	}
        });
    }
    
    /**
     * Set by onFetchCompleted and never cleared in this class, so one successful fetch unlocks the
     * later requests.
     */
    private static boolean _bFetchCompleted = false;
    
    // コールバック用インスタンス
    private static IUnityAdsListener AdListener = new IUnityAdsListener() {
		
		public void onVideoCompleted(String itemKey, boolean skipped) {
			Log.d("UnityAdsModule", "動画視聴完了[java側] skipped=" + skipped);
            // A skipped video is reported as a cancel, and a fully watched one as a success, each
            // run on the GL thread.
            if(skipped == false)
            {
            	_main.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                    	onVideoCompletedSuccess();
                    }
            	});
            }else{
            	_main.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                    	onVideoCancel();
                    }
            	});
            }
            // Clearing this tells onHide that completion arrived, so it posts no fallback cancel.
            _bWaitingCompletion = false;
        }

        public void onFetchCompleted() {
        	Log.d("UnityAdsModule", "onFetchCompleted[java側]");
            _bFetchCompleted = true;
        }

        public void onFetchFailed() {
        	Log.d("UnityAdsModule", "onFetchFailed[java側]");
        }

        public void onShow() {
        	Log.d("UnityAdsModule", "onShow[java側]");
        }

        public void onHide() {
        	Log.d("UnityAdsModule", "onHide[java側]");

        	// onVideoCompleted　が呼ばれるはずなのにされなかった場合の救済用コールバック
            if(_bWaitingCompletion)
            {
            	Log.d("UnityAdsModule", "動画完了コールバックがされなかったので補完用コールバック発動[java側]");
                // Handler() binds to the calling thread's Looper; after 100 ms the cancel is
                // queued on the GL thread.
                new Handler().postDelayed(new Runnable() {
                	public void run() {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    	@Override
                    	public void run() {
            				UnityAdsModule.onVideoCancel();
                    	}
                    });
                	}
                }, 100L);
            }
        }

        public void onVideoStarted() {
        	Log.d("UnityAdsModule", "onVideoStarted[java側]");
            // Marks a video as started; onVideoCompleted clears this flag, and onHide checks it.
            _bWaitingCompletion = true;
        }
    };
    private static boolean _bWaitingCompletion = false;
}
