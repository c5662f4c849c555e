/*
 * Shows the user's bound water-fee accounts under a promotional banner carousel. onCreate first
 * builds two Handlers. init then finds the views and sends the account query, whose reply goes to
 * handler. initBanner sends the banner query, whose reply goes to handler_banner. Each handler
 * treats only msg.what 102 as a reply body, parses msg.obj with Gson, and shows a network-error
 * toast for any other what. Any result from the account-delete screen reruns the account query, so
 * the list is rebuilt.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.WaterFeeAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BannerBean;
import com.solrofen.wenlingsmk.bean.WaterSerchInfoBean;
import com.solrofen.wenlingsmk.function.utils.BannerJunpUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Waterfee extends BaseActivity implements View.OnClickListener {

	private ListView listview_shicard_water;
	private WaterFeeAdapter adapter;
	/**
	 * Last parsed account reply, handed whole to WaterFeeAdapter.
	 */
	private WaterSerchInfoBean waterinfo;
	private TextView txt_waterfee;
	private RelativeLayout rl_morenline_water;
	private Handler handler;
	private LinearLayout rl_waternoshowshi;
	private Button btn_bindwater;
	@BindView(R.id.iv_close)
	ImageView closeIv;//关闭
	@BindView(R.id.fl_banner)
	FrameLayout frameLayout;
	@BindView(R.id.iv_false)
	ImageView falseIv;
	@BindView(R.id.kanner_main)
	Banner kanner;
	private Handler handler_banner;
	private String[] Url;
	/**
	 * Set from the banner reply and null until that reply arrives. "1" hides the close icon, and
	 * only "0" lets a close-icon click hide the banner.
	 */
	private String closeFlag;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_waterfee);
		ButterKnife.bind(this);
		setTitle("缴纳水费");
		// Must run before init and initBanner, because both pass handler or handler_banner to
		// XUtilsHelper, and those fields are null until this call assigns them.
		handler();
		init();
		initlayout();
		initBanner();

	}

	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 102) {
					Gson gson = new Gson();
					waterinfo = gson.fromJson(msg.obj.toString(), WaterSerchInfoBean.class);

					// Only result "990000" with a non-empty data list fills the list and shows the
					// text view from GetWater(). A null or empty list hides that view and shows
					// the empty panel instead.
					if (waterinfo.getResult().equals("990000")) {
						if (waterinfo.getData() != null) {
							if (waterinfo.getData().size() > 0) {
								txt_waterfee = GetWater();
								txt_waterfee.setVisibility(View.VISIBLE);
								// Started for a result so that returning from the delete screen
								// reaches onActivityResult and reloads the accounts.
								txt_waterfee.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										Intent intent = new Intent(Waterfee.this, WaterAcountDeleteActivity.class);
										startActivityForResult(intent, 0);
									}
								});
								// A new adapter is built on every successful reply, replacing any
								// earlier one.
								adapter = new WaterFeeAdapter(Waterfee.this, waterinfo);
								listview_shicard_water.setAdapter(adapter);
							} else {
								txt_waterfee = GetWater();
								txt_waterfee.setVisibility(View.GONE);
								rl_waternoshowshi.setVisibility(View.VISIBLE);
								listview_shicard_water.setVisibility(View.GONE);
							}
						} else {
							txt_waterfee = GetWater();
							txt_waterfee.setVisibility(View.GONE);
							rl_waternoshowshi.setVisibility(View.VISIBLE);
							listview_shicard_water.setVisibility(View.GONE);
						}
					} else {
						// Any other result code shows the empty panel and the server's msg text as
						// a toast.
						rl_waternoshowshi.setVisibility(View.VISIBLE);
						listview_shicard_water.setVisibility(View.GONE);
						ToastUtils.showLongToast(Waterfee.this, waterinfo.getMsg());
					}
				} else {
					rl_waternoshowshi.setVisibility(View.VISIBLE);
					listview_shicard_water.setVisibility(View.GONE);
					ToastUtils.showLongToast(Waterfee.this, "网络连接异常，请检查网络后重试!");
				}
			}
		};


		//顶部轮播图请求
		handler_banner = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 102) {
					LogUtils.e("TAG",msg.obj.toString());
					BannerBean bannerBean=new Gson().fromJson(msg.obj.toString(),BannerBean.class);

					// Read before the data check, so the close icon is hidden by "1" even when the
					// banner itself ends up invisible.
					closeFlag=bannerBean.getCloseFlag();
					LogUtils.e("TAG","可关闭："+ closeFlag);

					if("1".equals(closeFlag)) {
						closeIv.setVisibility(View.GONE);
					}
					// INVISIBLE keeps the banner frame's space in the layout, whereas the close
					// buttons use GONE and release it.
					if (bannerBean.getData() == null||bannerBean.getData().size()<=0){
						frameLayout.setVisibility(View.INVISIBLE);
					}else {
						initBanner2(bannerBean.getData());
					}

				} else {
					ToastUtils.showLongToast(Waterfee.this,"网络连接异常，请稍后重试!");
				}
			}
		};

	}



	/**
	 * Configures a rectangle indicator with 4dp spacing and square corners. Each page loads
	 * getFileUrl() through Glide, stretched with FIT_XY. A click records an analytics event and
	 * then navigates according to getAdvertJumpType(): "0" with a link opens AdviseActivity, and
	 * "1" passes the jump app id to BannerJunpUtils.
	 */
	private void initBanner2(List<BannerBean.Inner> resp) {
		kanner.setIndicator(new RectangleIndicator(this));
		kanner.setIndicatorSpace(BannerUtils.dp2px(4));
		kanner.setIndicatorRadius(0);
		kanner.setAdapter(new BannerImageAdapter<BannerBean.Inner>(resp) {
			@Override
			public void onBindView(BannerImageHolder holder, final BannerBean.Inner data, int position, int size) {
				holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				Glide.with(holder.itemView)
						.load(data.getFileUrl())
						.into(holder.imageView);

				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//自定义事件
						if (SharePerenceUntil.getisshiming(Waterfee.this).equals("0")) {
							MobclickAgent.onEvent(Waterfee.this, resp.get(position).getUmengEventIdVerify());
						} else {
							MobclickAgent.onEvent(Waterfee.this, resp.get(position).getUmengEventIdUnverify());

						}
						// When the type is "0" but the link is empty, nothing opens, and the event
						// recorded above is the only effect.
						if (resp.get(position).getAdvertJumpType().equals("0")&& !TextUtils.isEmpty(resp.get(position).getLinkUrl())) {
							Intent intent = new Intent(Waterfee.this, AdviseActivity.class);
							intent.putExtra("myh5", resp.get(position).getLinkUrl());
							startActivity(intent);
						} else if (resp.get(position).getAdvertJumpType().equals("1")) {
							new BannerJunpUtils(resp.get(position).getJumpAppId(), Waterfee.this);
						}
					}
				});
			}
		});


	}

	/**
	 * Also wired by Waterfee_ViewBinding through a debouncing listener, so rapid repeat taps are
	 * dropped.
	 */
	@OnClick(R.id.iv_close)
	public void click(View view) {
		switch (view.getId()) {

			case R.id.iv_close:
				// With closeFlag "1" or still null, a tap leaves the banner shown.
				if ("0".equals(closeFlag)) {
				frameLayout.setVisibility(View.GONE);
				}
				break;
		}

	}

	/**
	 * Builds the banner request with fixed position fields, wraps it through Utils.HttpRequestion
	 * and posts it to AppConsts.url. A JSONException from put is only printed, and then no request
	 * is sent.
	 */
	private void initBanner() {
		try {
			JSONObject object = new JSONObject();
			object.put("reqCode", "6100");
			object.put("positionChannel", "01");
			object.put("positionType", "99");
			object.put("positionPage", "0004");
			LogUtils.e("TAG",object.toString());

			JSONObject jsonje = Utils.HttpRequestion(object, this);
			XUtilsHelper xUtil = new XUtilsHelper(AppConsts.url, handler_banner);
			xUtil.addRequestParams1(jsonje);
			xUtil.sendPost(1, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void init() {
		listview_shicard_water = (ListView) findViewById(R.id.listview_shicard_water);
		rl_morenline_water = (RelativeLayout) findViewById(R.id.rl_morenline_water);
		rl_waternoshowshi = (LinearLayout) findViewById(R.id.rl_waternoshowshi);
		btn_bindwater = (Button) findViewById(R.id.btn_bindwater);
		btn_bindwater.setOnClickListener(this);
		getSerch();
		// Unlike iv_close, this button hides the whole banner without checking closeFlag.
		falseIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				frameLayout.setVisibility(View.GONE);
				LogUtils.e("TAG", "点击了");
			}
		});
	}

	@Override
	public void setback() {
		finish();
	}

	/**
	 * Request and result codes are ignored: any return, including a cancel, reruns the account
	 * query.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		getSerch();
	}

	/**
	 * The user id is encrypted with PswUntils.en3des before it is added, while the token goes in
	 * as stored. The reply is routed to handler.
	 */
	public void getSerch() {
		try {

			JSONObject jsonoj = new JSONObject();
			jsonoj.put("reqCode", "7060");
			jsonoj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			jsonoj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));

			JSONObject jsonje = Utils.HttpRequestion(jsonoj, getApplicationContext());
			XUtilsHelper xUtil = new XUtilsHelper(AppConsts.url, handler);
			xUtil.addRequestParams1(jsonje);
			xUtil.sendPost(1, this);
		} catch (JSONException e) {
			e.printStackTrace();

		}

	}


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.btn_bindwater:
				// Started without a result, so coming back from binding does not trigger
				// onActivityResult or refresh the list.
				Intent intgetzd = new Intent(Waterfee.this, BindWaterFeeActivity.class);
				startActivity(intgetzd);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call below; analytics session timing depends on
		// both calls being made.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
