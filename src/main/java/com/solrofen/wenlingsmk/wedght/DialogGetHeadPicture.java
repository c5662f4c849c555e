/*
 * An abstract list dialog: a subclass supplies amble, which receives the ListView from
 * dialog_listview. onCreate calls it only after it has set the content, placed the window and
 * enabled cancel on outside touch. setViewLocation reads the activity's screen height and applies
 * a full-width window with content height and y set to that height.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ListView;

import com.solrofen.wenlingsmk.R;

public abstract class DialogGetHeadPicture extends Dialog {

    private Activity activity;
    private ListView mylist;

    public DialogGetHeadPicture(Activity activity) {
        super(activity, R.style.MyDialogTheme);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before findViewById; otherwise mylist would be null when passed
        // to amble.
        setContentView(R.layout.dialog_listview);
        mylist = (ListView) findViewById(R.id.mylist);
        setViewLocation();
        setCanceledOnTouchOutside(true);
        amble(mylist);
    }

    //设置dialog 的位置
    private void setViewLocation() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = height;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(layoutParams);
    }

    //给外面调用的创建listview 数据的方法
    public abstract void amble(ListView listView);
}
