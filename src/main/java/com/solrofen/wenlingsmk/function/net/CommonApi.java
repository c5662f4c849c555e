/*
 * Declares the platform's HTTP calls for Retrofit to implement. Every business call is a POST of a
 * request bean to the same relative path, platformServer. The server therefore tells them apart by
 * the body contents, such as the request code callers set from ReqCode. These methods return
 * RxJava 1 Observables that callers run through Api.format. downloadFile instead returns a plain
 * Call that Api.getDownloadCall enqueues and streams.
 */
package com.solrofen.wenlingsmk.function.net;

import com.solrofen.wenlingsmk.bean.QueryZFBInfoReq;
import com.solrofen.wenlingsmk.bean.QueryZFBInfoResp;
import com.solrofen.wenlingsmk.bean.VpersoninfoBean;
import com.solrofen.wenlingsmk.function.bean.AllFunReq;
import com.solrofen.wenlingsmk.function.bean.AllFunResp;
import com.solrofen.wenlingsmk.function.bean.AuthReq;
import com.solrofen.wenlingsmk.function.bean.AuthResp;
import com.solrofen.wenlingsmk.function.bean.BannerReq;
import com.solrofen.wenlingsmk.function.bean.BannerResp;
import com.solrofen.wenlingsmk.function.bean.BikeDealResp;
import com.solrofen.wenlingsmk.function.bean.CardListReq;
import com.solrofen.wenlingsmk.function.bean.CardListResp;
import com.solrofen.wenlingsmk.function.bean.CardReplaceReq;
import com.solrofen.wenlingsmk.function.bean.CardReplaceResp;
import com.solrofen.wenlingsmk.function.bean.ElctSocialReq;
import com.solrofen.wenlingsmk.function.bean.ElectSocialResp;
import com.solrofen.wenlingsmk.function.bean.LaunchAdResp;
import com.solrofen.wenlingsmk.function.bean.LauncheAdReq;
import com.solrofen.wenlingsmk.function.bean.LossCardReq;
import com.solrofen.wenlingsmk.function.bean.MainPopReq;
import com.solrofen.wenlingsmk.function.bean.MainPopResp;
import com.solrofen.wenlingsmk.function.bean.MbReq;
import com.solrofen.wenlingsmk.function.bean.MbResp;
import com.solrofen.wenlingsmk.function.bean.MeunReq;
import com.solrofen.wenlingsmk.function.bean.MeunResp;
import com.solrofen.wenlingsmk.function.bean.NewsReq;
import com.solrofen.wenlingsmk.function.bean.NewsResp;
import com.solrofen.wenlingsmk.function.bean.OffLineCodeReq;
import com.solrofen.wenlingsmk.function.bean.OffLineCodeResp;
import com.solrofen.wenlingsmk.function.bean.OffineBusCodeReq;
import com.solrofen.wenlingsmk.function.bean.PhoneMessageReq;
import com.solrofen.wenlingsmk.function.bean.PrivateKeyReq;
import com.solrofen.wenlingsmk.function.bean.PrivateKeyResp;
import com.solrofen.wenlingsmk.function.bean.SearchReq;
import com.solrofen.wenlingsmk.function.bean.SearchResp;
import com.solrofen.wenlingsmk.function.bean.UnBlindReq;
import com.solrofen.wenlingsmk.function.bean.UnBlindResp;
import com.solrofen.wenlingsmk.function.bean.UpElectSocialReq;
import com.solrofen.wenlingsmk.function.bean.UpdateReq;
import com.solrofen.wenlingsmk.function.bean.UpdateResp;
import com.solrofen.wenlingsmk.function.bean.UserInfoReq;
import com.solrofen.wenlingsmk.function.bean.WebReq;
import com.solrofen.wenlingsmk.function.bean.WebResp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Implemented by Retrofit.create in Api. The Observable methods need an RxJava call adapter and a
 * body converter on the Retrofit that builds the proxy, and Api.getDownloadCall, built without
 * them, calls only downloadFile. Some response types serve several calls: UnBlindResp for
 * unbinding and loss reporting, OffLineCodeResp for both offline codes, PrivateKeyResp for both
 * key requests, and BaseResp for the two plain updates.
 */
public interface CommonApi {

    //首页banner
    @POST("platformServer")
    rx.Observable<BannerResp> queryBanner(@Body BannerReq bannerReq);
    //首页菜单
    @POST("platformServer")
    rx.Observable<MeunResp> queryMeun(@Body MeunReq meunReq);
    //固定菜单
    @POST("platformServer")
    rx.Observable<AuthResp>getBottomMeun(@Body AuthReq authReq);
    //所有功能
    @POST("platformServer")
    rx.Observable<AllFunResp>queryAllMeun(@Body AllFunReq bannerReq);
    //最新消息
    @POST("platformServer")
    rx.Observable<NewsResp>queryNews(@Body NewsReq newsReq);
    //查余额
    @POST("platformServer")
    rx.Observable<MbResp>queryMb(@Body MbReq mbReq);

    //查询顶部轮播url
    @POST("platformServer")
    rx.Observable<WebResp>queryH5Url(@Body WebReq webReq);
   //查询公共交通天府通
    @POST("platformServer")
    rx.Observable<BikeDealResp>queryBikeUrl(@Body WebReq webReq);
    //查询个人信息（头像）
    @POST("platformServer")
    rx.Observable<VpersoninfoBean>queryUserino(@Body UserInfoReq userInfoReq);
    /**
     * Card list query, posted to platformServer like its neighbours; the CardListReq body decides
     * what the server returns.
     */
    @POST("platformServer")
    rx.Observable<CardListResp>queryCard(@Body CardListReq cardListReq);
    //获取最新版本
    @POST("platformServer")
    Observable<UpdateResp> updateApk(@Body UpdateReq updateReq);
    //获取私钥
    @POST("platformServer")
    Observable<PrivateKeyResp>getPrivateKey(@Body PrivateKeyReq req);
    //获取电子社保签名
    @POST("platformServer")
    Observable<ElectSocialResp>getSign(@Body ElctSocialReq req);
    //账户更换
    @POST("platformServer")
    Observable<CardReplaceResp>CardReplace(@Body CardReplaceReq req);
    //到期更新短信签名
    @POST("platformServer")
    Observable<BaseResp>phoneSumbit(@Body PhoneMessageReq req);
    //解绑
    @POST("platformServer")
    Observable<UnBlindResp>unBlind(@Body UnBlindReq req);
    //挂失
    @POST("platformServer")
    Observable<UnBlindResp>lossCard(@Body LossCardReq req);
    //to-do菜单
    @POST("platformServer")
    Observable<MainPopResp>checkPop(@Body MainPopReq req);
    //更新电子社保内容
    @POST("platformServer")
    Observable<BaseResp>upDataSign(@Body UpElectSocialReq req);
    //启动广告
    @POST("platformServer")
    Observable<LaunchAdResp>checkLauncheAd(@Body LauncheAdReq req);
    //搜索菜单
    @POST("platformServer")
    Observable<SearchResp>searchhFun(@Body SearchReq req);
    //获取脱机码
    @POST("platformServer")
    Observable<OffLineCodeResp> OffineCode(@Body OffLineCodeReq req);
 //获取离线乘车码
    @POST("platformServer")
    Observable<OffLineCodeResp>OffineBusCode(@Body OffineBusCodeReq req);
//支付宝信息查询
    @POST("platformServer")
    Observable<QueryZFBInfoResp>queryZFBInfo(@Body QueryZFBInfoReq req);
    //获取公交天府通脱机交易私钥
    @POST("platformServer")
    Observable<PrivateKeyResp>getBusPrivateKey(@Body PrivateKeyReq req);
    /**
     * 下载应用
     *
     * @param url
     * @return
     */
    @Streaming//大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
