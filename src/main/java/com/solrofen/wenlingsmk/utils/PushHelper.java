/*
 * Sets up Umeng push messaging on its ACCS channel in two stages. preInit configures the ACCS
 * client under the "default" tag, then pre-initializes Umeng; a failure in the ACCS step is only
 * printed, so the Umeng pre-init still runs. Processes other than the main one are fully
 * initialized straight away, while in the main process init must be called separately. init
 * registers with the push service, stores the returned device token and binds the stored user id
 * as an alias.
 */
package com.solrofen.wenlingsmk.utils;

import android.content.Context;
import android.util.Log;

import com.solrofen.wenlingsmk.basic.AppConsts;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.api.UPushRegisterCallback;

public class PushHelper {
    private static final String TAG = PushHelper.class.getSimpleName();
    public static void preInit(Context context) {
        try {
            AccsClientConfig.Builder ACCSConfig = new AccsClientConfig.Builder();
            ACCSConfig.setAppKey("umeng:" + AppConsts.UMENG_APPID);
            ACCSConfig.setAppSecret(AppConsts.UMENG_APPSCRET);
            ACCSConfig.setTag("default");
            ACCSClient.init(context,ACCSConfig.build());
            // Must match the tag given to the ACCS config builder above.
            TaobaoRegister.setAccsConfigTag(context , "default");//使用啥，就填啥
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(context, AppConsts.UMENG_APPID, AppConsts.CHANNEL);

        if (!isMainProcess(context)) {
            init(context);
        }
    }

    public static void init(Context context) {
        UMConfigure.init(context, AppConsts.UMENG_APPID, AppConsts.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, AppConsts.UMENG_APPSCRET);
        // 在此处调用基础组件包提供的初始化函数
        // 参数一：当前上下文context；
        // 参数二：应用申请的Appkey（需替换）；
        // 参数三：渠道名称；
        // 参数四：设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子；默认为手机；
        // 参数五：Push推送业务的secret 填充Umeng Message Secret对应信息（需替换）
        UMConfigure.setLogEnabled(false);
        // 获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // 注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // 注册成功会返回device token
                //将device token 保存到本地
                SharePerenceUntil.setdeviceToken(context, deviceToken);
                bindAlias(context);
            }

            @Override
            public void onFailure(String s, String s1) {
                // s is the failure code and s1 its description; nothing is retried here.
                Log.e(TAG,"register failure：--> code:" + s + ",desc:" + s1);
            }
        });
        if (isMainProcess(context)) {
            registerDeviceChannel(context);
        }
    }

    private static void registerDeviceChannel(Context context) {
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    public static void bindAlias(Context context) {
        String userId = SharePerenceUntil.getuserid(context);
        // With no stored user id no alias is set; otherwise the id is bound under the alias type
        // "userId".
        if (userId != null) {
            PushAgent.getInstance(context).setAlias(userId, "userId", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                }
            });
        }
    }
}
