/*
 * Deletes the app's storage areas by recursive deletion. It also offers a confirmation dialog that
 * clears the cache and refreshes a size label, and a one-second click debounce. The debounce keeps
 * its last accepted time in a static field shared across the whole app.
 */
package com.solrofen.wenlingsmk.function.utils;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.utils.DataCleanManager;
import com.solrofen.wenlingsmk.wedght.CommonDialog;

import java.io.File;

public class Usualtils {
    /**
     * Shared by every caller, so clicks on any view fall in the same debounce window.
     */
    public static long lastClickTime;

    /**
     * Returns true when fewer than 1000 ms have passed since the last accepted click. Rejected
     * clicks do not update the timestamp, so the window always counts from the last accepted one.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void cleanInternalCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    public static void cleanDatabases(Context context) {
        // The path is built from the package name rather than obtained from the Context.
        deleteDir(new File("/data/data/" + context.getPackageName() + "/databases"));
    }

    /***
     * 清除sharePreference
     **/
    public static void cleanSharedPreference(Context context) {
        deleteDir(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));

    }

    /**
     * 根据名字清除数据库
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    public static void cleanFiles(Context context) {
        deleteDir(context.getFilesDir());
    }

    /**
     * 清除外部缓存
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Runs only when external storage is mounted.
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first and stops at the first child that fails, returning false. It then
     * deletes the directory itself, and a plain file is deleted directly. A null argument returns
     * false. If list() returns null, true is returned without deleting anything.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children == null)
                return true;
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * 删除指定路径的文件，目录则连同其内容递归删除
     */
    public static void cleanCustomCache(String filePath) {
        deleteDir(new File(filePath));
    }

    /**
     * 清除缓存
     */
    public static void cleanApplicationData(final Context context, final TextView rightTitle) {
        CommonDialog dialog = new CommonDialog(context,"提示","是否确认清除缓存？");
        // The positive button is labelled cancel and the negative one confirm, so the clearing
        // work sits in the negative click handler.
        dialog.setPositiveText("取消");
        dialog.setNegativeText("确认");
        dialog.setNegativeColor(context.getResources().getColor(R.color.defaultColor));
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Only the internal and external caches are cleared here. Files, databases and
                // preferences are untouched.
                cleanInternalCache(context);
                // The app's own external cache needs no storage permission, on any Android version.
                cleanExternalCache(context);
                Toast.makeText(context, "清除缓存成功", Toast.LENGTH_SHORT).show();
                try {
                    // Recomputes the label after deletion. Any exception while measuring is
                    // printed and the label keeps its old text.
                    if(rightTitle != null) rightTitle.setText(getTotalCacheSize(context));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * 获取大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Adds the external cache to the internal one only when storage is mounted, then formats
        // the sum with DataCleanManager.
        long cacheSize = DataCleanManager.getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += DataCleanManager.getFolderSize(context.getExternalCacheDir());
        }
        return DataCleanManager.getFormatSize(cacheSize);
    }
}
