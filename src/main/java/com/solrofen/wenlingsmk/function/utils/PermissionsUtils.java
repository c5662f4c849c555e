/*
 * Runs runtime permission requests for an activity. It also keeps, through SharePerfUtils, a
 * stored list of permissions the user refused, each with the time of refusal. chekPermissions
 * prunes now-granted entries from that list and drops permissions refused recently (an elapsed
 * value under 48 from TimeUtils.getDistanceTime). It then shows an AuthSystemDialog before calling
 * ActivityCompat.requestPermissions. The activity must forward its onRequestPermissionsResult
 * here, where denied permissions are stamped into the stored list. The single instance holds the
 * callback of the latest chekPermissions call, and that callback receives the later result.
 */
package com.solrofen.wenlingsmk.function.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.increator.permisson.bean.PermissonData;
import com.increator.permisson.bean.PersionBean;
import com.increator.permisson.utils.SharePerfUtils;
import com.increator.permisson.utils.TimeUtils;
import com.solrofen.wenlingsmk.function.weidget.AuthSystemDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/***
 * 权限管理工具类
 */
public class PermissionsUtils {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PermissionsUtils permissionsUtils;
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult; results carrying any
     * other code are ignored.
     */
    private final int mRequestCode = 100;//权限请求码
    /**
     * Overwritten by each chekPermissions call, so a result still pending from an earlier request
     * goes to the newest callback.
     */
    private IPermissionsResult mPermissionsResult;

    public static boolean showSystemSetting = true;

    private PermissionsUtils() {

    }

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    /**
     * 权限判断和申请
     *
     * @param context
     * @param permissions
     * @param iPermissionsResult
     */
    public void chekPermissions(final Activity context, String[] permissions, IPermissionsResult iPermissionsResult) {
        this.mPermissionsResult = iPermissionsResult;
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install, so the callback passes at once and
            // no dialog is shown or stored data touched.
            mPermissionsResult.passPermissons();
            return;
        }
        //获取用户拒绝过的权限
        PermissonData cardListBean = SharePerfUtils.getPermisson(context);
        // Prunes stored refusals: an entry is dropped when its permission is among those requested
        // now and has since been granted. The list is then saved back.
        if (cardListBean != null) {
            if (cardListBean.getList() != null && cardListBean.getList().size() > 0) {//拒绝过权限
                List<PersionBean> ls = cardListBean.getList();
                //根据被允许的权限提醒数据
                for (int i = 0; i < permissions.length; i++) {//即将申请的权限
                    Iterator<PersionBean> it = cardListBean.getList().iterator();
                    while (it.hasNext()) {
                        PersionBean bean = it.next();
                        if (permissions[i].equals(bean.getPersion())) {//允许过权限
                            if (ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                                it.remove();
                            }
                        }
                    }
                }
                PermissonData cardListBean1 = new PermissonData();
                cardListBean1.setList(ls);
                SharePerfUtils.setPermisson(context, cardListBean1);

            }
        }

        //筛选没允许的权限
        List<String> mPermissionList = new ArrayList<>(Arrays.asList(permissions));
        //去除已允许的权限
        Iterator<String> it1 = mPermissionList.iterator();
        // Only permissions not yet granted stay; requesting CAMERA and STORAGE with CAMERA granted
        // leaves just STORAGE.
        while (it1.hasNext()) {
            String permission = it1.next();
            //做相应的后续处理
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                it1.remove();
            }
        }
        //没权限的列表
        String[] mPermission = mPermissionList.toArray(new String[mPermissionList.size()]);
        // Everything is already granted, so the callback passes without any dialog.
        if (mPermission.length == 0) {
            mPermissionsResult.passPermissons();
        } else {
            // Removes permissions refused recently, so they are not asked for again within that
            // window.
            String[] endPermission = deletePermissions(mPermission, context);
            if (endPermission.length > 0) {
                // Explains the remaining permissions first; the system request starts only from
                // the dialog's submit button.
                AuthSystemDialog dialog=new AuthSystemDialog(context,endPermission);
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The isShowing check makes a tap after dismissal do nothing, so
                        // requestPermissions or the callback fires at most once per dialog.
                        if(dialog!=null&&dialog.isShowing()){
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(context, endPermission, mRequestCode);
                        }
                    }
                });
                dialog.setCancleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dialog!=null&&dialog.isShowing()){
                            dialog.dismiss();
                            mPermissionsResult.forbitPermissons();
                        }
                    }
                });
                dialog.showDialog( );
            }  else {
                // Reached only when endPermission is empty, meaning every missing permission was
                // refused recently. The length test is then false, and the stored refused list is
                // reported.
                if(endPermission.length!=0){
                    mPermissionsResult.passPermissons();
                }
                else{
                    // Built from the stored refusal list rather than from mPermission; see
                    // getRefusePermissions.
                    String[] mPermission1 = getRefusePermissions(mPermission, context);
                    this.mPermissionsResult.forbitedPermissons(mPermission1);
                }
            }


        }

    }

    /**
     * 请求权限后回调的方法
     *
     * @param requestCode  是我们自己定义的权限请求码
     * @param permissions  是我们请求的权限名称数组
     * @param grantResults 是我们在弹出页面后是否允许权限的标识数组，数组的长度对应着权限名称数组的长度，数组的数据0表示允许权限，-1表示我们点击了禁止权限
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // counts as a refusal.
        boolean hasPermissionDismiss = grantResults.length == 0;//有权限没有通过
        if (mRequestCode == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                // One denial makes the whole request count as forbidden.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                // Records each denied permission with the current time before notifying the
                // caller, so the next chekPermissions call skips it within the window.
                PermissionsText(permissions, grantResults, context);
                mPermissionsResult.forbitPermissons();
            } else {
                //全部权限通过，可以进行下一步操作。。。
                mPermissionsResult.passPermissons();
            }
        }
    }

    //处理上次拒绝的权限 用户还在48小时内返回去掉
    private String[] deletePermissions(String[] permission, Context context) {
        // Returns the input minus every permission whose stored refusal is under 48 by
        // TimeUtils.getDistanceTime. For example, [CAMERA, STORAGE] with CAMERA refused recently
        // becomes [STORAGE]. Without a stored list the input comes back unchanged.
        PermissonData cardListBean = SharePerfUtils.getPermisson(context);
        if (cardListBean != null) {
            if (cardListBean.getList() != null && cardListBean.getList().size() > 0) {//拒绝过权限
                List<PersionBean> ls = cardListBean.getList();
                for (int i = 0; i < ls.size(); i++) {
                    for (int j = 0; j < permission.length; j++) {
                        if (ls.get(i).getPersion().equals(permission[j])) {
                            // The refusal time was stored as System.currentTimeMillis in
                            // sumbitPrermisson.
                            double time = TimeUtils.getDistanceTime(ls.get(i).getRefuse());
                            if (time < 48) {//48小时内再次拒绝权限
                                List<String> mPermissionList=new  ArrayList<>(Arrays.asList(permission));
                                mPermissionList.remove(j);
                                permission = mPermissionList.toArray(new String[mPermissionList.size()]);
                            }
                        }
                    }

                }

            }
        }
        return permission;
    }

    //处理上次拒绝的权限
    private String[] getRefusePermissions(String[] permission, Context context) {
        PermissonData cardListBean = SharePerfUtils.getPermisson(context);
        // Starts empty, so with no stored list the caller receives a zero-length array.
        String[] mPermission = new String[0];
        if (cardListBean != null) {
            if (cardListBean.getList() != null && cardListBean.getList().size() > 0) {//拒绝过权限
                List<PersionBean> ls = cardListBean.getList();
                for (int i = 0; i < ls.size(); i++) {
                    for (int j = 0; j < permission.length; j++) {
                        if (ls.get(i).getPersion().equals(permission[j])) {
                            double time = TimeUtils.getDistanceTime(ls.get(i).getRefuse());
                            if (time < 48) {//48小时内再次拒绝权限
                                // i-- keeps the index on the element that shifted into this slot,
                                // and break moves on to the next stored entry.
                                ls.remove(i--);
                                break;

                            }
                        }
                    }

                }
                // The result names the stored refusals left after dropping the recent ones that
                // matched the request.
                mPermission = new String[ls.size()];
                for (int i = 0; i < ls.size(); i++) {
                    mPermission[i] = ls.get(i).getPersion();
                }
            }
        }
        return mPermission;
    }

    //处理拒绝的权限
    private void PermissionsText(String[] permissions, int[] grantResults, Context mContext) {
        // Walks grantResults in step with permissions, since Android gives both the same length.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //用户拒绝
                sumbitPrermisson(permissions[i], mContext);

            }
        }

    }

    //处理用户拒绝的权限
    private void sumbitPrermisson(String permission, Context mContext) {
        // Upserts one refusal: an existing entry gets a new timestamp, otherwise a new entry is
        // appended. The whole list is then saved.
        PermissonData cardListBean = SharePerfUtils.getPermisson(mContext);
        List<PersionBean> ls = new ArrayList<>();
        if (cardListBean != null) {
            ls = cardListBean.getList();
        }
        if (ls != null && ls.size() > 0) {//拒绝过权限

            Boolean isRefuse = false;
            int location = 0;
            for (int i = 0; i < ls.size(); i++) {
                // There is no break, so if the permission appears more than once, the last match's
                // index is the one updated.
                if (ls.get(i).getPersion().equals(permission)) {
                    isRefuse = true;
                    location = i;
                }
            }
            if (!isRefuse) {
                PersionBean bean = new PersionBean();
                bean.setPersion(permission);
                bean.setRefuse(System.currentTimeMillis());
                ls.add(bean);
            } else {
                ls.get(location).setRefuse(System.currentTimeMillis());
            }

        } else {//未拒绝过权限
            PersionBean bean = new PersionBean();
            bean.setPersion(permission);
            bean.setRefuse(System.currentTimeMillis());
            ls.add(bean);
        }
        PermissonData cardListBean1 = new PermissonData();
        cardListBean1.setList(ls);
        SharePerfUtils.setPermisson(mContext, cardListBean1);
    }


    /**
     * passPermissons means everything is granted, and forbitPermissons a refusal in the dialog or
     * the system prompt. forbitedPermissons carries the stored refused names when nothing is
     * asked.
     */
    public interface IPermissionsResult {//权限请求回调接口 3个方法
        void passPermissons();

        void forbitPermissons();

        void forbitedPermissons(String[] forbitedPermissons);
    }


}
