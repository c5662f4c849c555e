/*
 * A bottom-anchored dialog that inflates dialog_account_type once in the constructor and exposes
 * its list, title, title row and close row so the caller can fill and wire them. The constructor
 * builds and sets the content view. onCreate then pins the window to the bottom edge at full
 * display width and a fixed height. A click on the close row cancels the dialog through onClick.
 */
package com.solrofen.wenlingsmk.function.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrofen.wenlingsmk.R;

//底部弹出的选择框
public class AccounttypeDialog extends Dialog implements
        View.OnClickListener {

    private RecyclerView mylist;
    View convertView;
    private Context context;

    public AccounttypeDialog(Context context) {
        // Falls back to the quick_option_dialog style when no theme is given.
        this(context, R.style.quick_option_dialog);
    }

    public AccounttypeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        convertView = getLayoutInflater().inflate(R.layout.dialog_account_type, null);
        // Called before setContentView because window features must be requested before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        LinearLayout linearLayout = convertView.findViewById(R.id.line_closedialog);
        // The close row sends its clicks to onClick below, which cancels the dialog.
        linearLayout.setOnClickListener(this);
        setContentView(convertView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The width spans the whole default display, and the height is fixed at 600 pixels
        // whatever the list holds.
        p.width = d.getWidth();
        p.height = 600;
        getWindow().setAttributes(p);
    }

    public RecyclerView GetMylist() {
        // Each getter looks the view up again inside convertView, so repeated calls return the
        // same view from the inflated layout.
        RecyclerView linearLayout = (RecyclerView) convertView.findViewById(R.id.mylist);
        return linearLayout;
    }

    public TextView gettitle() {
        TextView linearLayout = convertView.findViewById(R.id.choosetitle);
        return linearLayout;
    }

    public LinearLayout getclose() {
        LinearLayout linearLayout = convertView.findViewById(R.id.line_closedialog);
        return linearLayout;
    }

    public LinearLayout getlinetitle() {
        LinearLayout linearLayout = convertView.findViewById(R.id.line_title);
        return linearLayout;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.line_closedialog) {//关闭 界面
            cancel();
        }
    }

}
