/*
 * Hosts any Fragment whose class name arrives in the intent. createIntent writes that name under
 * "fragmentCls", and onCreate reads it back, builds the fragment by reflection and places it in a
 * full-screen container. The fragment is kept weakly, so the activity can pass activity results on
 * to it and let it claim back presses. On a back press that the fragment does not consume, the
 * activity removes itself from ActivityStack, undoing the push done in BaseActivity.onCreate.
 */
package cn.com.norronix.zjessc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.norronix.zjessc.R;
import cn.com.norronix.zjessc.ui.base.BaseActivity;
import cn.com.norronix.zjessc.ui.base.OnBackPressedListener;

import java.lang.ref.WeakReference;

public class FunctionActivity extends BaseActivity {

    /**
     * The class named here must be a Fragment with a public no-argument constructor, or onCreate
     * fails to build it.
     */
    public static Intent createIntent(Context context, Class cls) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, FunctionActivity.class);
        bundle.putString("fragmentCls", cls.getName());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Null until a fragment is committed, and it may be cleared later, so each use checks both the
     * reference and get().
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * Without this forwarding the hosted fragment would never receive results for requests it
     * started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A hosted OnBackPressedListener gets first say. If it returns true, the back press is
        // consumed and nothing below runs.
        if (fragmentRef != null && fragmentRef.get() != null
                && (fragmentRef.get() instanceof OnBackPressedListener)) {
            if (((OnBackPressedListener) fragmentRef.get()).onBackPressed()) {
                return;
            }
        }

        // Removes this activity from the stack before the default back handling finishes it.
        cn.com.norronix.zjessc.tools.ActivityStack.getStack();
        cn.com.norronix.zjessc.tools.ActivityStack.remove(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id is required because the fragment transaction below targets this container.
        container.setId(R.id.zjEsscContainer);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Intent intent = getIntent();
        String fragmentCls = intent.getStringExtra("fragmentCls");
        // The fragment receives every extra, including the "fragmentCls" entry itself.
        Bundle args = intent.getExtras();
        Fragment fragment = null;
        try {
            // A missing name, an unknown class or a non-Fragment type throws here. The catch then
            // leaves an empty container and fragmentRef null.
            fragment = (Fragment) Class.forName(fragmentCls).newInstance();
            fragment.setArguments(args);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.zjEsscContainer, fragment, "FunctionActivity");
            transaction.commit();
            fragmentRef = new WeakReference<>(fragment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
