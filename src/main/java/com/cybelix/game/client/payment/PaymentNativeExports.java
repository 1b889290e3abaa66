/*
 * Carries payment, login and provider-choice results from Java back to the native game. Each Safe
 * method queues its native call with Cocos2dxGLSurfaceView.queueEvent so it runs on the GL thread.
 * The pay and login paths first wait 100 ms on the UI thread, and the pay path calls
 * PayOrderManager.paymentSecurityVerify there before queuing.
 */
package com.cybelix.game.client.payment;

import android.os.Bundle;
import android.util.Log;

import com.cybelix.game.android.utils.UIThread;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 提供给原生代码调用的接口
 */
public class PaymentNativeExports 
{
    /**
     * Implemented by the native game library; the Safe wrappers below call them from the GL
     * thread.
     */
    static native void onPayFinished(int provider,int result, Bundle orderInfo);
    static native void onPaymentProviderSelected(int provider);
    static native void onPaymentLoginFinished(boolean success, int provider,final String uid,final String accessToken);
    
    /**
     * 
     * @param result: 最后的支付结果
     */
    public static void onPayFinishedSafe(final int provider,final int result)
    {
        // Bundle.EMPTY gives the native side an empty order bundle rather than null when none is
        // supplied.
        PaymentNativeExports.onPayFinishedSafe(provider,result, Bundle.EMPTY);
    }
    public static void onPayFinishedSafe(final int provider,final int result, final Bundle orderInfo)
    {
        UIThread.runDelayed(new Runnable()
        {
            public void run()
            {
                // Called on the UI thread before the native notification is queued, so
                // verification starts ahead of the game seeing the result.
                PayOrderManager.paymentSecurityVerify(provider,result);                
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
                {
                    public void run()
                    {
                        PaymentNativeExports.onPayFinished(provider,result, orderInfo);
                    }
                });
            }
        }, 100L);
    }

    public static void onProviderSelectedSafe(final int provider)
    {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
        {
            public void run()
            {
                PaymentNativeExports.onPaymentProviderSelected(provider);
            }
        });
    }

    public static void onPaymentLoginFinishedSafe(final int provider,final boolean success,final String uid,final String accessToken)
    {
        UIThread.runDelayed(new Runnable()
        {
            public void run()
            {
                Log.d("payment login", "login call with uid: " + uid);
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Argument order differs: provider comes first in the Java wrapper but
                        // second here, swapped with success.
                        PaymentNativeExports.onPaymentLoginFinished(success,provider,uid,accessToken);
                    }
                });
            }
        }, 100L);
    }
    
}
