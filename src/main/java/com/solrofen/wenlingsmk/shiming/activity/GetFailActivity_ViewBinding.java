/*
 * Binds GetFailActivity's views. It stores tv_reason in reasonTv and the face, phone and shebao
 * buttons in faceBt, phoneBt and shebaoBt. Those three buttons, plus btn_problem and
 * btn_backmain_loginsucces, forward clicks through debouncing listeners to the single target.click
 * method. unbind may run once: it drops target, nulls the four activity fields, then detaches and
 * forgets all five listeners.
 */
package com.solrofen.wenlingsmk.shiming.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class GetFailActivity_ViewBinding implements Unbinder
{
	private GetFailActivity target;
	private View viewBtnFace;
	private View viewBtnPhone;
	private View viewBtnShebao;
	private View viewBtnProblem;
	private View viewBtnBackMain;

	public GetFailActivity_ViewBinding(GetFailActivity target)
	{
		// Uses the window's decor view as the search root, so the layout must be set before
		// binding.
		this(target, target.getWindow().getDecorView());
	}

	public GetFailActivity_ViewBinding(final GetFailActivity target,
			View source)
	{
		this.target = target;

		View view;
		// The reason text gets no listener, so it needs no view field here and is only cleared on
		// the activity during unbind.
		target.reasonTv = Utils.findRequiredViewAsType(source, R.id.tv_reason,
				"field 'reasonTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_face,
				"field 'faceBt' and method 'click'");
		target.faceBt = Utils.castView(view, R.id.btn_face, "field 'faceBt'",
				Button.class);
		viewBtnFace = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.click(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_phone,
				"field 'phoneBt' and method 'click'");
		target.phoneBt = Utils.castView(view, R.id.btn_phone, "field 'phoneBt'",
				Button.class);
		viewBtnPhone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.click(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_shebao,
				"field 'shebaoBt' and method 'click'");
		target.shebaoBt = Utils.castView(view, R.id.btn_shebao, "field 'shebaoBt'",
				Button.class);
		viewBtnShebao = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.click(clicked);
			}
		});
		// The problem and back-to-main buttons have no activity field; the references kept here
		// are the only way unbind can reach them.
		view = Utils.findRequiredView(source, R.id.btn_problem,
				"method 'click'");
		viewBtnProblem = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.click(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_backmain_loginsucces, "method 'click'");
		viewBtnBackMain = view;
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
		GetFailActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Nulling target before the cleanup makes any repeated unbind fail fast with
		// IllegalStateException.
		this.target = null;

		target.reasonTv = null;
		target.faceBt = null;
		target.phoneBt = null;
		target.shebaoBt = null;

		// Each listener is removed before its reference is dropped so the views stop calling into
		// the activity after unbinding.
		viewBtnFace.setOnClickListener(null);
		viewBtnFace = null;
		viewBtnPhone.setOnClickListener(null);
		viewBtnPhone = null;
		viewBtnShebao.setOnClickListener(null);
		viewBtnShebao = null;
		viewBtnProblem.setOnClickListener(null);
		viewBtnProblem = null;
		viewBtnBackMain.setOnClickListener(null);
		viewBtnBackMain = null;
	}
}
