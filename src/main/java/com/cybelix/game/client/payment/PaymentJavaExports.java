/*
 * Sends the game's payment and account calls to provider SDK classes that are registered by class
 * at run time. Two static SparseArray registries map a provider id to a Class. Each dispatch finds
 * the entry whose key equals the provider and calls a static method on it by name through
 * reflection. selectProvider shows a picker whose choice goes back through PaymentNativeExports.
 * payByProvider records a pending check with PayOrderManager before calling the SDK;
 * PaymentNativeExports.onPayFinishedSafe later runs the matching verify. Activity results, pause
 * and resume reach only providers looked up by name in PaymentSetting.
 */
package com.cybelix.game.client.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.SparseArray;

import com.cybelix.game.android.app.CommonSettings;
import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.android.app.PaymentSetting;
import com.cybelix.game.android.utils.Log;
import com.cybelix.game.android.utils.UIThread;

public class PaymentJavaExports 
{
    final static String TAG = PaymentJavaExports.class.getSimpleName();
    
    /**
     * Provider id to class for account calls; each class needs static methods taking (int,
     * Activity) named onSDKLogin, onSDKSwitch, onSDKCommunity or onSDKLogout.
     */
    static SparseArray mPaymentLoginListener;
    /**
     * Provider id to class for payment calls, looked up for onSDKPayment, onActivityResult,
     * onPause and onResume; loops over it that sit outside a try block expect
     * addPaymentImpleListener to have created it.
     */
    static SparseArray mPaymentImpleListener;
    
    static 
    {
        // Runs when the class is first loaded, so the registration with GameActivityBase is in
        // place before any static method here executes.
        GameActivityBase.addActivityResultListener(PaymentJavaExports.class);
    }
    

    /**
     * The Integer key is unboxed for SparseArray.put, so a null key throws NullPointerException;
     * adding the same provider again replaces the earlier class.
     */
    public static void addPaymentLoginListener(Integer key, final Class listener)
    {
        if (mPaymentLoginListener == null) 
        {
            mPaymentLoginListener = new SparseArray();
        }
        
        mPaymentLoginListener.put(key, listener);
    }
    
    /**
     * Same key rules as addPaymentLoginListener.
     */
    public static void addPaymentImpleListener(Integer key, final Class listener)
    {
        if (mPaymentImpleListener == null) 
        {
            mPaymentImpleListener = new SparseArray();
        }
        
        mPaymentImpleListener.put(key, listener);
    }
    
    /**
     * Empties both registries but keeps the objects, so later dispatch loops run zero times
     * instead of meeting a null registry; a registry never created stays null.
     */
    public static void clearPaymentListeners()
    {
        if (mPaymentLoginListener != null) 
        {
            mPaymentLoginListener.clear();
        }
     
        if (mPaymentImpleListener != null) 
        {
            mPaymentImpleListener.clear();
        }
    }
    
    /**
     * Lists the given providers by name; the one picked goes to the native game, or Provider_Not_Selected when the
     * list is dismissed.
     */
    static void showProviderSelectView(Activity activity, final int[] payOrders, BuyInfo paymentInfo)
    {    
        Resources res = activity.getResources();
        // Names are found by resource name at run time, and each payOrders entry is used as an
        // index into that array, so every id must be below its length; for example payOrders {2,
        // 0} gives rows names[2] and names[0].
        String[] names = res.getStringArray(res.getIdentifier("payment_provider_names", "array", activity.getPackageName()));
        String[] items = new String[payOrders.length];
        for (int i = 0; i < payOrders.length; i++)
        {
            items[i] = names[payOrders[i]];
        }
        new AlertDialog.Builder(activity)
            .setTitle(res.getIdentifier("select_payment_provider", "string", activity.getPackageName()))
            .setItems(items, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // which is the row position, so in that example tapping row 0 sends provider
                    // 2.
                    PaymentNativeExports.onProviderSelectedSafe(payOrders[which]);
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                public void onCancel(DialogInterface dialog)
                {
                    // The id sent here is the same one payByProvider refuses.
                    PaymentNativeExports.onProviderSelectedSafe(PaymentSetting.getSharedInstance().getProviderByName("Provider_Not_Selected"));
                }
            })
            .show();
    }
    
    //在sdk列表界面选择 
    public static void selectProvider(final int[] payOrders, final BuyInfo paymentInfo)
    {
        Log.d(TAG, "OnAndroidGeneralPayOrder payOrders:" + payOrders);
        
        // The activity is read on the calling thread, while the dialog is built inside the UI
        // thread runnable, as Android requires for showing dialogs.
        final GameActivityBase instance = GameActivityBase.getInstance();
        UIThread.run(new Runnable()
        {
           public void run()
           {
               showProviderSelectView(instance, payOrders, paymentInfo);
           }
        });
    }

    /**
     * Calls methodStr(int, Activity) on the class registered for provider, on the UI thread. Keys
     * are unique, so at most one entry matches. With no match nothing happens, and reflection
     * errors, a missing method or a registry never created are printed and swallowed, leaving the
     * caller no failure signal.
     */
    private static void onPlatformAccountMethod(final int provider, final String methodStr)
    {
        UIThread.run(new Runnable()
        {
           public void run()
           {
               Log.d(TAG, "payment account provider:" +String.valueOf(provider) + "method:"+methodStr);
               try
               {
                   for(int i = 0;i<mPaymentLoginListener.size();i++)
                   {
                       if(mPaymentLoginListener.keyAt(i) == provider)
                       {
                           ((Class) mPaymentLoginListener.valueAt(i)).getMethod(methodStr,int.class, Activity.class).invoke(null, provider,GameActivityBase.getInstance());
                           break;
                       }
                   }
               }
               catch (Exception e)
               {
                    e.printStackTrace();
               }
           }
        });
    }

    /**
     * Login, switch, community and logout differ only in the method name passed to
     * onPlatformAccountMethod.
     */
    public static void onPlatformLogin(int provider)
    {
        Log.d(TAG, "onSDKLogin" + String.valueOf(provider));
        PaymentJavaExports.onPlatformAccountMethod(provider,"onSDKLogin");
    }
    
    public static void onPlatformSwitch(int provider)
    {
        Log.d(TAG, "onSDKSwitch" + String.valueOf(provider));
        PaymentJavaExports.onPlatformAccountMethod(provider,"onSDKSwitch");
    }
    
    public static void onPlatformCommunity(int provider)
    {
        Log.d(TAG, "onSDKCommunity" + String.valueOf(provider));
        PaymentJavaExports.onPlatformAccountMethod(provider,"onSDKCommunity");
    }

    public static void onPlatformLogout(int provider)
    {
        Log.d(TAG, "onSDKLogout" + String.valueOf(provider));
        PaymentJavaExports.onPlatformAccountMethod(provider,"onSDKLogout");
    }
    
    /**
     * For the Provider_Not_Selected id this only logs an error. Otherwise, after 100 ms on the UI
     * thread, the pending security check is recorded before the SDK's onSDKPayment(Activity, int,
     * BuyInfo) is called.
     */
    public static void payByProvider(final int provider, final BuyInfo paymentInfo)
    {
        Log.d(TAG, "payByProvider:" + provider);
        
        if (provider == PaymentSetting.getSharedInstance().getProviderByName("Provider_Not_Selected"))
        {
            android.util.Log.e(TAG, "payByOrder failed because provider is: Provider_Not_Selected");
        }
        else
        {
            UIThread.runDelayed(new Runnable()
            {
               public void run()
               {
                   /** 第一步进行支付安全校验 */
                   PayOrderManager.pendingSecurityVerify(provider,paymentInfo);
                   
                   /** 第二步调用第三方支付 */
                   try
                   {
                       // A provider with no registered class ends the loop with no payment started
                       // and nothing reported back.
                       for(int i = 0;i<mPaymentImpleListener.size();i++)
                       {
                           if(mPaymentImpleListener.keyAt(i) == provider)
                           {
                               ((Class) mPaymentImpleListener.valueAt(i)).getMethod("onSDKPayment", Activity.class,int.class,BuyInfo.class).
                               invoke(null, GameActivityBase.getInstance(),provider,paymentInfo);
                               break;
                           }
                       }
                   }
                   catch (Exception e)
                   {
                        e.printStackTrace();
                   }
               }
            }, 100L);
           
        }
    }
    
    public static int[] getDeviceSupportedProviders()
    {
        return PayOrderManager.getSupportedProviders();
    }

    /**
     * Forwards a result to CTEStore when requestCode equals CTEStore's own provider id, and to
     * UpmpPay when requestCode is 10. For example requestCode 10 with UpmpPay registered calls its
     * onActivityResult(10, resultCode, data) and returns true. If the reflective call throws, the
     * loop goes on and false may be returned.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
    
    {
        boolean onPayResult = false;
        for(int i =0;i<mPaymentImpleListener.size();i++)
        {
            if((mPaymentImpleListener.keyAt(i) == PaymentSetting.getSharedInstance().getProviderByName("PayOrder_CTEStore") && requestCode == 
                    PaymentSetting.getSharedInstance().getProviderByName("PayOrder_CTEStore")) ||
                    (mPaymentImpleListener.keyAt(i) == PaymentSetting.getSharedInstance().getProviderByName("PayOrder_UpmpPay") && requestCode == 10))
            {
                try 
                {
                    ((Class) mPaymentImpleListener.valueAt(i)).
                    getMethod("onActivityResult", int.class,int.class, Intent.class).invoke(null,requestCode,resultCode,data);
                    return true;
                } 
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        return onPayResult;
    }

    /**
     * Only the class registered under PayOrder_NdStore hears of pauses, and onResume below is
     * limited the same way.
     */
    public static void onPause()
    {
        for(int i =0;i<mPaymentImpleListener.size();i++)
        {
            if(mPaymentImpleListener.keyAt(i) == 
                    PaymentSetting.getSharedInstance().getProviderByName("PayOrder_NdStore"))
            {
                try
                {
                    ((Class) mPaymentImpleListener.valueAt(i)).
                    getMethod("onPause", Activity.class).invoke(null,GameActivityBase.getInstance());
                    Log.d(TAG, "从前台进入进入后台");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }   
            }
        }
    }
  
    public static void onResume()
    {
        for(int i = 0;i < mPaymentImpleListener.size();i++)
        {
            if(mPaymentImpleListener.keyAt(i) == 
                    PaymentSetting.getSharedInstance().getProviderByName("PayOrder_NdStore"))
            {
                try
                {
                    ((Class) mPaymentImpleListener.valueAt(i)).
                    getMethod("onResume", Activity.class).invoke(null,GameActivityBase.getInstance());
                    Log.d(TAG, "从后台进入进入前台");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static String getPaymentExtendStr(int provider)
    {
        return PayOrderManager.getPaymentExtendStr(provider);        
    }
    
    public static int getPaymentLoginProvider()
    {
      return CommonSettings.getSharedInstance().getPaymentLoginProvider();
    }

    public static boolean isNeedThirdLogout()
    {
       return PaymentSetting.getSharedInstance().isNeedThirdLogout();
    }
}
