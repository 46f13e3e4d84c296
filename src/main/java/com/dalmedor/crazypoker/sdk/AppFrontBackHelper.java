/*
 * Detects when the whole app moves between foreground and background by counting started
 * activities through the application's activity lifecycle callbacks. register stores the listener
 * and hooks the callbacks; the count rises on each start and falls on each stop, so onFront fires
 * when it goes from 0 to 1 and onBack fires when it goes from 1 to 0.
 */
package com.dalmedor.crazypoker.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * APP前后台状态监听帮助类
 */
public class AppFrontBackHelper {
  static String TAG="AppFrontBackHelper";
  private OnAppStatusListener mOnAppStatusListener;

  /**
   * 注册状态监听
   */
  public void register(Application application, OnAppStatusListener onAppStatusListener) {
    // The listener must be stored before the callbacks are registered, because onActivityStarted
    // and onActivityStopped call it without a null check.
    this.mOnAppStatusListener = onAppStatusListener;
    application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
  }

  /**
   * 取消注册
   */
  public void unRegister(Application application) {
    application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
  }

  private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
    private int activityStartCount = 0;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      Log.d(TAG,"onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
      Log.d(TAG,"onActivityStarted");
      // Post-increment compares the old value, so only a start from zero reports onFront. When the
      // app switches activities, the new one starts before the old one stops, so the count goes 1,
      // 2, 1 and nothing fires.
      if (activityStartCount++ == 0) {
        mOnAppStatusListener.onFront();
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
      Log.d(TAG,"onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
      Log.d(TAG,"onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
      Log.d(TAG,"onActivityStopped");
      // Pre-decrement compares the new value, so onBack fires only when the last started activity
      // stops and the count goes from 1 to 0.
      if (--activityStartCount == 0) {
        mOnAppStatusListener.onBack();
      }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      Log.d(TAG,"onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      Log.d(TAG,"onActivityDestroyed");
    }
  };

  public interface OnAppStatusListener {
    void onFront();

    void onBack();
  }
}
