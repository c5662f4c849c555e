/*
 * A dialog with three layouts chosen by constructor: dialog_private for the one-argument form,
 * dialog_common for the title/content forms, and activity_pop for the picture/jump/time form. Each
 * constructor sets its layout before calling the find method that binds only that layout's views,
 * so fields belonging to the other layouts stay null. The public setters and getters then hand
 * these views to callers for listeners, text and styling.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;

/**
 * Describe:通用的dialog
 */
public class CommonDialog extends Dialog {
	private String content;// 内容

	private String title;// 标题
	private TextView agreeTv, cancelTv; // 调转隐私政策同意按钮

	private TextView tv_title, tv_content;// 自定义内容布局
	private TextView tv_submit, tv_cancel;// 底端确定取消按钮
	private View lines; // 分隔线
	private Context mContext;
	private TextView tvContent;
	private ImageView picIv, falseIv;
	private TextView timeTv;
	private String popPicUrl, popJumpType, popDisplayTime;


	public CommonDialog(Context context) { // 调转隐私政策dialog消息提示框
		super(context, R.style.DialogTheme);
		// setContentView must run before findNewView, because findViewById searches the content
		// set here.
		setContentView(R.layout.dialog_private);
		findNewView();
	}

	/**
	 * With this or the themed constructor, setSumbitClick, setNegativeClick and the colour, text
	 * and visibility setters work; with the other constructors tv_submit, tv_cancel, tv_content,
	 * tv_title and lines stay null and those calls throw NullPointerException.
	 */
	public CommonDialog(Context context, String title, String content) {
		super(context, R.style.DialogTheme);
		setContentView(R.layout.dialog_common);
		this.mContext = context;
		this.content = content;
		this.title = title;
		findView();
	}

	public CommonDialog(Context context, int theme, String title, String content) {
		super(context, theme);
		setContentView(R.layout.dialog_common);
		this.content = content;
		this.title = title;
		this.mContext = context;
		findView();
	}

	public CommonDialog(Context context, String popPicUrl, String popJumpType, String popDisplayTime) {// 主页弹框dialog
		super(context, R.style.DialogTheme);
		setContentView(R.layout.activity_pop);
		this.mContext = context;
		this.popPicUrl = popPicUrl;
		this.popJumpType = popJumpType;
		this.popDisplayTime = popDisplayTime;
		findImgView();
	}

	/**
	 * 自定义dialog        控件初始化
	 */
	private void findView() {
		tv_title = (TextView) this.findViewById(R.id.tv_dialog_title);
		tv_content = (TextView) this.findViewById(R.id.tv_dialog_content);
		tv_submit = (TextView) this.findViewById(R.id.tv_dialog_submit);
		tv_cancel = (TextView) this.findViewById(R.id.tv_dialog_cancel);
		lines = this.findViewById(R.id.lines);
		// The default cancel action only dismisses; setNegativeClick replaces this listener, so a
		// replacement must dismiss the dialog itself if that is wanted.
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonDialog.this.dismiss();
			}
		});

		// A null or empty title hides the title view instead of showing blank text.
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		} else {
			noTitle();
		}
		tv_content.setText(content);
	}

	/**
	 * 调转隐私政策消息提示框
	 */
	private void findNewView() {
		tvContent = (TextView) this.findViewById(R.id.tv_dialog_content);
		cancelTv = (TextView) this.findViewById(R.id.tv_cancel);
		agreeTv = (TextView) this.findViewById(R.id.tv_agree);
	}

	/**
	 * 主页弹框dialog
	 */
	private void findImgView() {
		picIv = (ImageView) this.findViewById(R.id.iv_img);
		falseIv = (ImageView) this.findViewById(R.id.iv_false);
		timeTv = (TextView) this.findViewById(R.id.tv_time);
		// The iv_false image dismisses the dialog; callers can replace this through getFalseView.
		falseIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonDialog.this.dismiss();
			}
		});
	}

	public void setSumbitClick(View.OnClickListener submitClickListener) {
		tv_submit.setOnClickListener(submitClickListener);
	}

	public void setNegativeClick(View.OnClickListener cancelClickListener) {
		tv_cancel.setOnClickListener(cancelClickListener);
	}

	// 设置取消按钮颜色
	public void setNegativeColor(int negColor) {
		tv_cancel.setTextColor(negColor);
	}

	// 设置确定按钮颜色
	public void setPositiveColor(int posColor) {
		tv_submit.setTextColor(posColor);
	}

	// 设置内容文字颜色
	public void setContentColor(int conColor) {
		tv_content.setTextColor(conColor);
	}

	// 设置内容文字大小
	public void setContentTextSize(int textSize) {
		tv_content.setTextSize(textSize);
	}

	// 设置确定按钮的名称
	public void setPositiveText(String strText) {
		// Null leaves the layout's default label in place, while an empty string still replaces
		// it.
		if (strText != null) {
			tv_submit.setText(strText);
		}
	}

	// 设置取消按钮的名称
	public void setNegativeText(String strText) {
		if (strText != null) {
			tv_cancel.setText(strText);
		}
	}

	// 隐藏标题
	public void noTitle() {
		tv_title.setVisibility(View.GONE);
	}

	// 只显示一个按钮
	public void setNagetiveGone() {
		lines.setVisibility(View.GONE);
		tv_cancel.setVisibility(View.GONE);
	}

	/**
	 * 调转隐私政策提示框同意按钮
	 * @param listener
	 */
	public void setAgreeTv(View.OnClickListener listener) {
		// Only valid after the one-argument constructor; with the others agreeTv is null.
		agreeTv.setOnClickListener(listener);
	}

	/**
	 * 调转隐私政策提示框取消按钮
	 * @param listener
	 */
	public void setCancelLaw(View.OnClickListener listener) {
		cancelTv.setOnClickListener(listener);
	}

	/**
	 * 调转隐私政策提示框展示内容
	 * @return 内容
	 */
	public TextView getView() {
		return tvContent;
	}

	/**
	 * 自定义dialog展示内容
	 * @return 内容
	 */
	public TextView getContetTextView() {
		return tv_content;
	}

	/**
	 * 主页弹框dialog   展示时间
	 */
	public TextView getTimeView() {
		return timeTv;
	}

	/**
	 * 主页弹框dialog   展示图片
	 */
	public ImageView getImgView() {
		return picIv;
	}

	/**
	 * 主页弹框dialog   取消按钮
	 */
	public ImageView getFalseView() {
		return falseIv;
	}

}
