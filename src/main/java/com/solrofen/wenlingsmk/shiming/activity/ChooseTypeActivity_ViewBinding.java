/*
 * Binds ChooseTypeActivity's views. It finds the three buttons, stores btn_shebao in shebaoBtn,
 * and sends each button's clicks through a debouncing listener to target.click. unbind clears the
 * field and all three listeners, and it can succeed only once.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class ChooseTypeActivity_ViewBinding implements Unbinder
{
	private ChooseTypeActivity target;
	private View viewBtnShebao;
	private View viewBtnFace;
	private View viewBtnPhone;

	public ChooseTypeActivity_ViewBinding(ChooseTypeActivity target)
	{
		// Looks the views up in the window's decor view, so the activity's layout must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	public ChooseTypeActivity_ViewBinding(final ChooseTypeActivity target,
			View source)
	{
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_shebao,
				"field 'shebaoBtn' and method 'click'");
		target.shebaoBtn = Utils.castView(view, R.id.btn_shebao, "field 'shebaoBtn'",
				Button.class);
		// The button views are kept here so that unbind can detach their listeners even though
		// only one is stored on the activity.
		viewBtnShebao = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.click(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_face,
				"method 'click'");
		viewBtnFace = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.click(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_phone, "method 'click'");
		viewBtnPhone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.click(clicked);
			}
		});
	}

	@Override
	public void unbind()
	{
		ChooseTypeActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind throw instead of touching released views.
		this.target = null;

		target.shebaoBtn = null;

		viewBtnShebao.setOnClickListener(null);
		viewBtnShebao = null;
		viewBtnFace.setOnClickListener(null);
		viewBtnFace = null;
		viewBtnPhone.setOnClickListener(null);
		viewBtnPhone = null;
	}
}
