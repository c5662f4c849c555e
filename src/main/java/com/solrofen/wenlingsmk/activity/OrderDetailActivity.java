/*
 * Shows an order's details taken from Intent extras (time, account name, amount, order number) and
 * pays it by one of three ways: card, WeChat or Alipay. `handler()` must build all reply handlers
 * before any request is sent, and `init()` must bind the views those handlers write to. Unless an
 * `order_type` extra is present, two lookups run in a chain: `getcardinfo` → `handler_cardinfo`
 * shows the masked account and calls `getcardno` → `handler_cardno` stores the decrypted card
 * number in `CardNo`. Tapping a payment icon sets `PayType`, and the confirm button then sends a
 * reqCode 5900 request through `XUtilsHelper`, with Gson parsing each reply into a bean. The
 * Alipay reply is handed to the SDK on a worker thread, and the SDK result comes back through
 * `handler_zhifupayback`.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.basic.MyApplication;
import com.solrofen.wenlingsmk.bean.CardPayBean;
import com.solrofen.wenlingsmk.bean.CardSerchInfoBean;
import com.solrofen.wenlingsmk.bean.IsCardBean;
import com.solrofen.wenlingsmk.bean.PayResult;
import com.solrofen.wenlingsmk.bean.WeiXinBean;
import com.solrofen.wenlingsmk.bean.ZhiFBaoBean;
import com.solrofen.wenlingsmk.bean.ZhifuBackinfoBean;
import com.solrofen.wenlingsmk.utils.PasswordView;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.PayPasswordDialog;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 契约订单详情
 *
 */
public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	 public static final String APPID = "YOUR_APP_ID";
 	private TextView txt_mybankcard,txt_mypriceorder,txt_belowpriceorder,txt_cardnopay,txt_ordertimepay;
	private ImageView img_yinhangcard,img_weixin,img_zhifubao;
	private ImageView getCancelImageView;
	private PasswordView pass;
	private LinearLayout line_quancun;
	private int result = -1;
	private Button btn_surecorret;
	/**
	 * Only the three icon clicks in onClick change this, so it stays "-1" until the user picks a
	 * way, and the confirm button then only shows a prompt.
	 */
	private String PayType = "-1";//1:银行卡支付(点卡支付)，2:微信，3:支付宝
	/**
	 * Each bean field holds the last parsed reply of its request; getcardno reads the account
	 * number from this one, so it must be filled before that call.
	 */
	private CardSerchInfoBean cardfaceinfo;
	private IsCardBean iscardinfo;
	private CardPayBean payinfo;
	private WeiXinBean weixininfo;
	/**
	 * Also read from the Alipay worker thread, after handler_zhifupay has assigned it on the
	 * handler's thread.
	 */
	private ZhiFBaoBean zhifuinfo;
	private TextView account_name;
	/**
	 * handler_cardinfo 获取卡面号的handler
	 **/
	private Handler handler_cardinfo;
	/**
	 * handler_cardno 获取银行卡化号的handler
	 **/
	private Handler handler_cardno;
	/**
	 * Receives the replies of both EndPay and EndPayNoPwd, so a reply to either one can open the
	 * password prompt.
	 */
	private Handler handler;
	private Handler handler_weixin,handler_zhifupay;
	/**
	 * Tag set on the message the Alipay worker thread posts; handler_zhifupayback only acts on a
	 * message with this what value.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Starts empty and is set only by handler_cardno; every pay request encrypts it, so it is
	 * still empty if the lookup chain was skipped or had not finished when the user pressed pay.
	 */
	private String CardNo = "";
	/**
	 * 支付宝支付结果的handler
	 **/
	private Handler handler_zhifupayback;
	/**
	 * Cipher text from the secure keyboard, set in a dialog callback right before EndPay, which
	 * wraps it with PswUntils.en3des.
	 */
	String password;
	/**
	 * Cleared to null in each callback, so every prompt builds a new dialog.
	 */
	PayPasswordDialog passwordDialog;

	private ZhifuBackinfoBean zhifubackinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		// Handlers are built first because getcardinfo hands handler_cardinfo to the request
		// helper, and that handler's reply writes into views bound in init.
		handler();
		initlayout();
		setTitle("订单详情");
		init();
		// The card lookup chain runs only when the order_type extra is missing or empty.
		if (TextUtils.isEmpty(getIntent().getStringExtra("order_type"))){
			getcardinfo();
		}

	}

	/**
	 * 查询是否绑定银行卡
	 */
	private void getcardinfo() {
		try {
			// The progress dialog opened here is closed by handler_cardinfo for any reply,
			// whatever its what value.
			Showdialog(OrderDetailActivity.this, "正在支付...");
			JSONObject requestParams = new JSONObject();
			requestParams.put("reqCode", "5101");
			requestParams.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			requestParams.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			requestParams.put("orderNo", getIntent().getStringExtra("orderno"));
			JSONObject head = Utils.HttpRequestion(requestParams,getApplicationContext());
			// The reply arrives in handler_cardinfo; what 102 carries the JSON body in msg.obj.
			XUtilsHelper xutils = new XUtilsHelper(AppConsts.url, handler_cardinfo);
			xutils.addRequestParams1(head);
			xutils.sendPost(1,
					OrderDetailActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否是否绑定
	 */
	private void getcardno() {
		// No progress dialog is opened here, and handler_cardno does not call Hidedialog.
		try {
			JSONObject requestParams = new JSONObject();
			requestParams.put("reqCode", "5103");
			requestParams.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			requestParams.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			// Dereferences cardfaceinfo, so this runs only after handler_cardinfo has parsed a
			// 990000 reply; that handler is the only caller.
			requestParams.put("cardFaceNo",PswUntils.en3des(cardfaceinfo.getAccNo()));
			JSONObject head = Utils.HttpRequestion(requestParams,getApplicationContext());
			XUtilsHelper xutils = new XUtilsHelper(AppConsts.url, handler_cardno);
			xutils.addRequestParams1(head);
			xutils.sendPost(1,
					OrderDetailActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化各请求的handler
	 **/
	private void handler() {
		handler_cardno = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only what 102 is handled; any other reply to the card-number lookup is ignored
				// without feedback.
				if(msg.what == 102){
					Gson gson = new Gson();
					iscardinfo = gson.fromJson(msg.obj.toString(), IsCardBean.class);
					// Result 999996 leads to Utils.showCricleDialog(0, ...), the same branch every
					// reply handler here takes for that code.
					if(iscardinfo.getResult().equals("999996")){
	                    Utils.showCricleDialog(0, OrderDetailActivity.this);

					}else if(iscardinfo.getResult().equals("990000")){
						if(iscardinfo.getIsExists().equals("1")){
						}else{
							// When isExists is not "1", the server's encrypted card number is
							// decrypted into CardNo for later pay requests, and the line_quancun
							// row is shown.
							CardNo=PswUntils.de3des(iscardinfo.getCardNo());
							line_quancun.setVisibility(View.VISIBLE);
						}
					}else{
						ToastUtils.showLongToast(OrderDetailActivity.this, iscardinfo.getMsg());

					}
				}
			}
		};
		handler_cardinfo = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Closing the dialog before checking the result means it also closes on failed or
				// unexpected replies.
				Hidedialog(OrderDetailActivity.this);
				if (msg.what == 102) {
					Gson gson = new Gson();
					cardfaceinfo = gson.fromJson(msg.obj.toString(),
							CardSerchInfoBean.class);
					if (cardfaceinfo.getResult().equals("999996")) {
	                            Utils.showCricleDialog(0, OrderDetailActivity.this);

					} else if (cardfaceinfo.getResult().equals("990000")) {

						// The label keeps the account text at indices (0,3) and (length-3,length)
						// around "***"; for a 10-character account these are (0,3) and (7,10).
						txt_mybankcard.setText("绑定银行卡("
								+ Utils.GetTuoM(cardfaceinfo.getAccNo(),
										0, 3)
								+ "***"
								+ Utils.GetTuoM(
										cardfaceinfo.getAccNo(),
										cardfaceinfo.getAccNo()
												.length() - 3,
										cardfaceinfo.getAccNo()
												.length()) + ")");
						// The second lookup fires only on this success branch, so CardNo stays
						// empty when the first lookup fails.
						getcardno();
					} else {
						ToastUtils.showLongToast(OrderDetailActivity.this,
								cardfaceinfo.getMsg());
					}

				}

			};
		};
		// Replies to both card pay requests; what 100 and 101 both open the result screen with
		// flag "4", and what 102 is parsed as CardPayBean.
		handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Hidedialog(OrderDetailActivity.this);
				switch (msg.what) {
				case 100:
					Intent in2=new Intent(OrderDetailActivity.this,PaySuccefulActivity.class);
					in2.putExtra("flag", "4");
					startActivity(in2);
					break;
				case 101:
					Intent in3=new Intent(OrderDetailActivity.this,PaySuccefulActivity.class);
					in3.putExtra("flag", "4");
					startActivity(in3);
					break;
				case 102:
					Gson gson = new Gson();
					payinfo = gson.fromJson(msg.obj.toString(),
							CardPayBean.class);
					if (payinfo.getResult().equals("999996")) {
	                            Utils.showCricleDialog(0, OrderDetailActivity.this);

					} else if (payinfo.getResult().equals("990000")) {
						// Flag "3" is also what handler_zhifupayback passes for Alipay status
						// 9000, so the result screen gets the same flag from both paths.
						Intent in=new Intent(OrderDetailActivity.this,PaySuccefulActivity.class);
						in.putExtra("flag", "3");
						startActivity(in);

					} else if (payinfo.getResult().equals("590008")) {

						// Result 590008 prompts for the pay password and resends through EndPay,
						// so a request sent by EndPayNoPwd can be retried with a password; unlike
						// the onClick path, the confirm button is not disabled here.
						passwordDialog = new PayPasswordDialog(OrderDetailActivity.this);
						passwordDialog.show();
						passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
							@Override
							public void callBack(UnionSecurityKeyboard keyboard) {
								keyboard.dismiss();
								passwordDialog.dismiss();
								passwordDialog=null;
								password = keyboard.getCipher();
								EndPay();}
						});
					} else {
						ToastUtils.showLongToast(OrderDetailActivity.this,
								payinfo.getMsg());
					}
					break;
				}

			};
		};

		// On 990000, the pay string the server returned is passed to the Alipay SDK.
		handler_zhifupay =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Hidedialog(OrderDetailActivity.this);
				if (msg.what == 102) {
					Gson gson = new Gson();
					zhifuinfo = gson.fromJson(msg.obj.toString(),
							ZhiFBaoBean.class);
					if (zhifuinfo.getResult().equals("999996")) {
	                            Utils.showCricleDialog(0, OrderDetailActivity.this);

					} else if (zhifuinfo.getResult().equals("990000")) {
						Runnable payRunnable = new Runnable() {

							@Override
							public void run() {
								// 构造PayTask 对象
								PayTask alipay = new PayTask(
										OrderDetailActivity.this);
								// 调用支付接口，获取支付结果
								Map<String, String> result = alipay.payV2(
										zhifuinfo.getPayRequestPara(), true);
								// The result map is posted to handler_zhifupayback rather than
								// handled here, so starting the result activity runs on the thread
								// that created that handler, not on the worker thread.
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								handler_zhifupayback.sendMessage(msg);
							}
						};

						// 必须异步调用
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} else {
						ToastUtils.showLongToast(OrderDetailActivity.this,
								zhifuinfo.getMsg());
					}

				}
			}
		};
		//支付回调
		handler_zhifupayback = new Handler(){
			@SuppressWarnings("unused")
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case SDK_PAY_FLAG: {
						@SuppressWarnings("unchecked")
						PayResult payResult = new PayResult((Map<String, String>) msg.obj);
						// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
						String resultInfo = payResult.getResult();// 同步返回需要验证的信息
						// Status "9000" opens the result screen with flag "3"; any other status,
						// including an empty one, opens it with flag "4".
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为9000则代表支付成功
						if (resultStatus.equals("9000")) {
							// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

								Intent in=new Intent(OrderDetailActivity.this,PaySuccefulActivity.class);
								in.putExtra("flag", "3");
									startActivity(in);

					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。

					Intent in=new Intent(OrderDetailActivity.this,PaySuccefulActivity.class);
					in.putExtra("flag", "4");
					startActivity(in);

					}
					break;
					}
					default:
					break;
				}
			};
		};

		//微信支付回调
		handler_weixin = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Hidedialog(OrderDetailActivity.this);
				if (msg.what == 102) {
					Gson gson = new Gson();
					weixininfo = gson.fromJson(msg.obj.toString(),
							WeiXinBean.class);
					if (weixininfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, OrderDetailActivity.this);
						return;
					} else if (!weixininfo.getResult().equals("990000")) {
						ToastUtils.showLongToast(OrderDetailActivity.this,
								weixininfo.getMsg());
						return;
					}

					PayReq request = new PayReq();
					request.appId = weixininfo.getApp_id();
					request.partnerId = weixininfo.getPartner_id();
					request.prepayId = weixininfo.getPrepay_id();
					request.nonceStr = weixininfo.getNonce_str();
					request.timeStamp = weixininfo.getTimestamp();
					request.packageValue = weixininfo.getMypackage();
					// The server's signature is upper-cased before it is sent, and getSign must
					// not return null here.
					request.sign = weixininfo.getSign().toUpperCase();
					request.extData = "app data"; // optional

					// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
					boolean isPaySupported = MyApplication.api
							.isWXAppInstalled()
							&& MyApplication.api
									.isWXAppSupportAPI();
					// Both checks must pass (WeChat installed and the API supported); otherwise
					// only a toast is shown and no request is sent.
					if (isPaySupported) {
						MyApplication.api.sendReq(request);
					} else {
						ToastUtils.showLongToast(OrderDetailActivity.this, "请安装微信后进行支付!");
					}

				}

			}
		};
	}

	@Override
	public void init() {
		line_quancun=(LinearLayout) findViewById(R.id.line_quancun);
		txt_mybankcard=(TextView) findViewById(R.id.txt_mybankcard);
		// This generic label is later replaced by the masked number if the card lookup in onCreate
		// succeeds.
		if(getIntent().getStringExtra("cardfaceno")!=null){
			txt_mybankcard.setText("绑定银行卡");
		}
		btn_surecorret=(Button) findViewById(R.id.btn_surecorret_pay);
		btn_surecorret.setOnClickListener(this);
		btn_surecorret.setBackgroundColor(getResources().getColor(R.color.all_back));
		img_yinhangcard=(ImageView) findViewById(R.id.img_yinhangcard);
		img_yinhangcard.setOnClickListener(this);
		img_weixin=(ImageView) findViewById(R.id.img_weixin);
		img_weixin.setOnClickListener(this);
		img_zhifubao=(ImageView) findViewById(R.id.img_zhifubao);
		img_zhifubao.setOnClickListener(this);
		txt_mypriceorder=(TextView) findViewById(R.id.txt_mypriceorder);
		txt_ordertimepay=(TextView) findViewById(R.id.txt_ordertimepay);
		account_name=(TextView) findViewById(R.id.account_name);
		if(getIntent().getStringExtra("ordertime")!=null){
			txt_ordertimepay.setText(getIntent().getStringExtra("ordertime"));

		}if(getIntent().getStringExtra("account_name")!=null){
			account_name.setText(getIntent().getStringExtra("account_name"));

		}

		txt_belowpriceorder=(TextView) findViewById(R.id.txt_belowpriceorder);
		// The amount extra appears twice, for example "50.00" becomes "+50.00" in the header and
		// "50.00元" below.
		if(getIntent().getStringExtra("money")!=null){
			try {
				txt_mypriceorder.setText("+"+getIntent().getStringExtra("money"));
				txt_belowpriceorder.setText(getIntent().getStringExtra("money")+"元");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		txt_cardnopay=(TextView) findViewById(R.id.txt_cardnopay);
		if(getIntent().getStringExtra("orderno")!=null){
			txt_cardnopay.setText(getIntent().getStringExtra("orderno"));
		}
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_surecorret_pay:
			// Dispatches on the chosen way: "2" requests a WeChat payment, "1" a card payment, and
			// "3" an Alipay payment.
			if (PayType.equals("2") || PayType == "2") {// 微信支付
				weipay();
			} else if (PayType.equals("1") ||PayType=="1") {// 银行卡支付
				// Login flag "1" requires the pay password; any other flag pays through
				// EndPayNoPwd without a payPwd field.
				if (SharePerenceUntil.getLoginflag(getApplicationContext()).equals("1")) {
					// The button stays disabled while the prompt is open, and both the callback
					// and the dismiss listener re-enable it, so cancelling the dialog also
					// restores it.
					btn_surecorret.setEnabled(false);
					passwordDialog = new PayPasswordDialog(OrderDetailActivity.this);
					passwordDialog.show();
					passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
						@Override
						public void callBack(UnionSecurityKeyboard keyboard) {
							keyboard.dismiss();
							passwordDialog.dismiss();
							passwordDialog=null;
							password = keyboard.getCipher();
							EndPay();
							btn_surecorret.setEnabled(true);
						}
					});
					passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							btn_surecorret.setEnabled(true);
						}
					});
				}else {
					EndPayNoPwd();
				}
			} else if (PayType.equals("3") || PayType =="3") {// 支付宝支付
				zhifupay();

			} else {
				// "-1" means no icon has been tapped yet.
				if(PayType.equals("-1")||PayType=="-1"){
					ToastUtils.showLongToast(OrderDetailActivity.this, "请选择支付方式后进行操作!");
				}else{
					ToastUtils.showLongToast(OrderDetailActivity.this, "请选择充值方式后进行充值!");

				}
			}

			break;
		case R.id.img_weixin:
			// Selecting a way sets PayType and swaps the backgrounds so only the tapped icon shows
			// the selected drawable.
			PayType="2";
			img_weixin.setBackgroundResource(R.drawable.xuanzheshang_2x);
			img_yinhangcard.setBackgroundResource(R.drawable.meiyouxuanzhe_2x);;
			img_zhifubao.setBackgroundResource(R.drawable.meiyouxuanzhe_2x);;
			break;
		case R.id.img_yinhangcard:
			PayType="1";
			img_yinhangcard.setBackgroundResource(R.drawable.xuanzheshang_2x);
			img_weixin.setBackgroundResource(R.drawable.meiyouxuanzhe_2x);
			img_zhifubao.setBackgroundResource(R.drawable.meiyouxuanzhe_2x);

			break;
		case R.id.img_zhifubao:
			PayType="3";
			img_zhifubao.setBackgroundResource(R.drawable.xuanzheshang_2x);
			img_yinhangcard.setBackgroundResource(R.drawable.meiyouxuanzhe_2x);
			img_weixin.setBackgroundResource(R.drawable.meiyouxuanzhe_2x);

			break;
		default:
			break;
		}
	}
	/**
	 * 支付请求
	 */
	private void EndPay() {
		try {
			Showdialog(OrderDetailActivity.this, "正在支付...");
			JSONObject requestParams = new JSONObject();
			// All four pay requests share reqCode 5900 and payType "0"; they differ in payWay
			// ("05" here, "02" Alipay, "01" WeChat), in the reply handler, and in whether payPwd
			// is sent.
			requestParams.put("reqCode", "5900");
			requestParams.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			requestParams.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			requestParams.put("orderNo", getIntent().getStringExtra("orderno"));
			requestParams.put("payWay", "05");
			requestParams.put("payType", "0");// 0 订单付款，1，充值补款
			requestParams.put("cardNo", PswUntils.en3des(CardNo));// 需要加密
			// password must already hold the keyboard cipher; both callers set it immediately
			// before calling this method.
			requestParams.put("payPwd",PswUntils.en3des( password));
			JSONObject head = Utils.HttpRequestion(requestParams,getApplicationContext());
			XUtilsHelper xutils = new XUtilsHelper(AppConsts.url, handler);
			xutils.addRequestParams1(head);
			xutils.sendPost(1,
					OrderDetailActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 支付请求
	 */
	private void EndPayNoPwd() {
		try {
			Showdialog(OrderDetailActivity.this, "正在支付...");
			JSONObject requestParams = new JSONObject();
			requestParams.put("reqCode", "5900");
			requestParams.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			requestParams.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			requestParams.put("orderNo", getIntent().getStringExtra("orderno"));
			requestParams.put("payWay", "05");
			requestParams.put("payType", "0");// 0 订单付款，1，充值补款
			requestParams.put("cardNo", PswUntils.en3des(CardNo));// 需要加密
			JSONObject head = Utils.HttpRequestion(requestParams,getApplicationContext());
			XUtilsHelper xutils = new XUtilsHelper(AppConsts.url, handler);
			xutils.addRequestParams1(head);
			xutils.sendPost(1,
					OrderDetailActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 支付宝支付
	 */
	private void zhifupay(){
		try {
			Showdialog(OrderDetailActivity.this, "正在调起支付宝支付...");
			JSONObject requestParams = new JSONObject();
			requestParams.put("reqCode", "5900");
			requestParams.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			requestParams.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			requestParams.put("orderNo", getIntent().getStringExtra("orderno"));
			// payWay "02" with handler_zhifupay, whose success branch hands the returned pay
			// string to the Alipay SDK.
			requestParams.put("payWay", "02");
			requestParams.put("payType", "0");// 0 订单付款，1，充值补款
			requestParams.put("cardNo", PswUntils.en3des(CardNo));// 需要加密
			JSONObject head = Utils.HttpRequestion(requestParams, getApplicationContext());
			XUtilsHelper xutils = new XUtilsHelper(AppConsts.url, handler_zhifupay);
			xutils.addRequestParams1(head);
			xutils.sendPost(1,
					OrderDetailActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微信支付
	 */
	private void weipay() {
		try {
			Showdialog(OrderDetailActivity.this, "正在调起微信支付...");
			JSONObject requestParams = new JSONObject();
			requestParams.put("reqCode", "5900");
			requestParams.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			requestParams.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			requestParams.put("orderNo", getIntent().getStringExtra("orderno"));
			// payWay "01" with handler_weixin, which turns the reply fields into a PayReq for the
			// WeChat API.
			requestParams.put("payWay", "01");
			requestParams.put("payType", "0");// 0 订单付款，1，充值补款
			requestParams.put("cardNo",PswUntils.en3des( CardNo));// 需要加密
			JSONObject head = Utils.HttpRequestion(requestParams,getApplicationContext());
			XUtilsHelper xutils = new XUtilsHelper(AppConsts.url, handler_weixin);
			xutils.addRequestParams1(head);
			xutils.sendPost(1,
					OrderDetailActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
