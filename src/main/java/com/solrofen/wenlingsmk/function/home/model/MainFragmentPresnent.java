/*
 * Loads the home screen's data for HomeFragment and prepares offline payment codes. The menu,
 * banner and news queries each cache a response with result code "990000" through
 * SharePerenceUntil and then pass it to the fragment. The offline code work chains two calls each:
 * offineCode fills eatCodeinfo and then calls getEatPrivateKey, while offineBusCode fills codeinfo
 * and then calls getEatPrivateKey2. Each second call decodes the key and voucher with
 * PswUntils.de3des and stores a list of repeated entries. Because this state lives in fields, a
 * later response overwrites an earlier one, and network failures in the code methods are silently
 * dropped.
 */
package com.solrofen.wenlingsmk.function.home.model;

import android.content.Context;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.bean.ErCodeBean;
import com.solrofen.wenlingsmk.function.bean.BannerReq;
import com.solrofen.wenlingsmk.function.bean.BannerResp;
import com.solrofen.wenlingsmk.function.bean.MeunReq;
import com.solrofen.wenlingsmk.function.bean.MeunResp;
import com.solrofen.wenlingsmk.function.bean.NewsReq;
import com.solrofen.wenlingsmk.function.bean.NewsResp;
import com.solrofen.wenlingsmk.function.bean.OffLineCodeReq;
import com.solrofen.wenlingsmk.function.bean.OffLineCodeResp;
import com.solrofen.wenlingsmk.function.bean.OffineBusCodeReq;
import com.solrofen.wenlingsmk.function.bean.PrivateKeyReq;
import com.solrofen.wenlingsmk.function.bean.PrivateKeyResp;
import com.solrofen.wenlingsmk.function.home.fragment.HomeFragment;
import com.solrofen.wenlingsmk.function.module.base.XPresent;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentPresnent extends XPresent<HomeFragment> {
    /**
     * Reused by every getEatPrivateKey call. It is cleared before being refilled, so it never
     * holds entries from two responses.
     */
    List<ErCodeBean> eatDatalist = new ArrayList<>();
    /**
     * A single instance created once. offineBusCode overwrites it field by field, and
     * getEatPrivateKey2 then completes and stores it.
     */
    ErCodeBean codeinfo=new ErCodeBean();
    public void queryMeun(Context context){
        MeunReq req=new MeunReq();
        req.setHomeVersionNo("0");
        req.setMoreVersionNo("0");
        // Uses the literal "6524" rather than a ReqCode constant. Version numbers "0" are sent for
        // both the home and the more menus.
        req.setReqCode("6524");
        req.setKey(PswUntils.enRSA("1",context));
        req.setToken(SharePerenceUntil.gettoken(context));
        req.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        Api.format(Api.getCommonApi().queryMeun(req).compose(getV().<MeunResp>bindToLifecycle())).subscribe(new ApiSubcriber<MeunResp>() {
            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }

            @Override
            public void onNext(MeunResp meunResp) {
                if(meunResp.getResultCode().equals("990000")){
                    // Caching before notifying means the stored menu is already current when
                    // queryScuess runs. Other result codes leave both the cache and the fragment
                    // untouched.
                    SharePerenceUntil.setHomeMeun(context,meunResp);
                    getV().queryScuess(meunResp);
                }
            }
        });
    }

    public void queryBanner(Context context){
        BannerReq req=new BannerReq();
        req.setPositionChannel("01");
        req.setPositionPage("0000");
        req.setPositionType("99");
        req.setReqCode(ReqCode.req_6100);
        req.setKey(PswUntils.enRSA("1",context));
        req.setToken(SharePerenceUntil.gettoken(context));
        Api.format(Api.getCommonApi().queryBanner(req).compose(getV().<BannerResp>bindToLifecycle())).subscribe(new ApiSubcriber<BannerResp>() {
            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }

            @Override
            public void onNext(BannerResp bannerResp) {
                // Same order as the menu: cache first, then hand the response to the fragment's
                // queryBanner.
                if(bannerResp.getResultCode().equals("990000")){
                    SharePerenceUntil.setHomeBanner(context,bannerResp);
                    getV().queryBanner(bannerResp);
                }
            }
        });
    }

    public void queryNews(Context context){
        NewsReq req=new NewsReq();
        // Requests the first page of three notices with an empty maxNoticeId and channel. Unlike
        // the other home queries, it sets neither a token nor a user id.
        req.setPageSize("3");
        req.setPageNum(1);
        req.setReqCode(ReqCode.req_6000);
        req.setMaxNoticeId("");
        req.setNoticeChannel("");
        req.setKey(PswUntils.enRSA("1",context));
        Api.format(Api.getCommonApi().queryNews(req).compose(getV().<NewsResp>bindToLifecycle())).subscribe(new ApiSubcriber<NewsResp>() {
            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }

            @Override
            public void onNext(NewsResp newsResp) {
                if(newsResp.getResultCode().equals("990000")){
                    SharePerenceUntil.setHomeNews(context,newsResp);
                    getV().queryNews(newsResp);
                }
            }
        });
    }

    /**
     * Must run after offineCode has set eatCodeinfo, since its success callback writes into that
     * object. The card number is passed through PswUntils.en3des.
     */
    public void getEatPrivateKey(String cardno, Context context){
        PrivateKeyReq req=new PrivateKeyReq();
        req.setReqCode(ReqCode.req_1020);
        req.setCardNo(PswUntils.en3des(cardno));
        req.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        req.setToken(SharePerenceUntil.gettoken(context));
        req.setKey(PswUntils.enRSA("1",context));
        Api.format(Api.getCommonApi().getPrivateKey(req).compose(getV().<PrivateKeyResp>bindToLifecycle())).subscribe(new ApiSubcriber<PrivateKeyResp>() {
            // Failures are ignored, which leaves the previously stored list in place.
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(PrivateKeyResp privateKeyResp) {
                if("990000".equals(privateKeyResp.getResultCode())){
                    try {
                        // If any step here throws, the exception is only printed and the remaining
                        // steps are skipped. So setEatCodeInfoList runs only when both de3des
                        // calls succeed.
                        eatCodeinfo.setPrikey(PswUntils.de3des(privateKeyResp.getPrikey()));
                        eatCodeinfo.setPubkey(privateKeyResp.getPubkey());
                        // The car voucher is decoded in place on the object copied from the
                        // offline code response.
                        eatCodeinfo.setCarVoucher(PswUntils.de3des(eatCodeinfo.getCarVoucher()));
                        eatDatalist.clear();
                        // Store several copies of the same code info for offline use
                        for (int i=0;i<20;i++){
                            // Each of the 20 entries is the same eatCodeinfo reference, not a
                            // separate object.
                            eatDatalist.add(eatCodeinfo);
                        }
                        SharePerenceUntil.setEatCodeInfoList(context,eatDatalist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Null until offineCode receives a type "1" voucher. It is replaced with a fresh object on
     * every such response.
     */
    private ErCodeBean eatCodeinfo;
    /**
     * Requests the offline voucher with request code req_7164 and branches on the voucher type
     * only when the result code is "990000".
     */
    public void offineCode(Context context){
        OffLineCodeReq req=new OffLineCodeReq();
        req.setReqCode(ReqCode.req_7164);
        req.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        req.setToken(SharePerenceUntil.gettoken(context));
        req.setKey(PswUntils.enRSA("1",context));
        Api.format(Api.getCommonApi().OffineCode(req).compose(getV().<OffLineCodeResp>bindToLifecycle())).subscribe(new ApiSubcriber<OffLineCodeResp>() {
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(OffLineCodeResp offLineCodeResp) {
                if("990000".equals(offLineCodeResp.getResultCode())){
                    // Type "1" continues to the key request. Any other type only stores
                    // getCatenBalance through setbalance.
                    if(offLineCodeResp.getVoucherType().equals("1")){
                        // The Gson round trip serialises the response and parses it as an
                        // ErCodeBean, carrying over each field whose JSON name matches. This sets
                        // eatCodeinfo before getEatPrivateKey's callback reads it.
                        eatCodeinfo = new Gson().fromJson(new Gson().toJson(offLineCodeResp), ErCodeBean.class);
                        getEatPrivateKey(offLineCodeResp.getCardNo(),context);
                    }else {
                        String balance = offLineCodeResp.getCatenBalance();
                        SharePerenceUntil.setbalance(context,balance);
                    }
                }
            }
        });
    }

    /**
     * Requests the bus offline code with request code req_7011, sending the fixed value "0.0001"
     * for both longitude and latitude.
     */
    public void offineBusCode(Context context){
        OffineBusCodeReq req=new OffineBusCodeReq();
        req.setReqCode(ReqCode.req_7011);
        req.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        req.setToken(SharePerenceUntil.gettoken(context));
        req.setKey(PswUntils.enRSA("1",context));
        req.setLng("0.0001");
        req.setLat("0.0001");
        Api.format(Api.getCommonApi().OffineBusCode(req).compose(getV().<OffLineCodeResp>bindToLifecycle())).subscribe(new ApiSubcriber<OffLineCodeResp>() {
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(OffLineCodeResp offLineCodeResp) {
                // This copy happens before the result code is checked, so every response
                // overwrites the shared codeinfo.
                codeinfo.setBusVoucher(offLineCodeResp.getBusVoucher());
                codeinfo.setCardNo(offLineCodeResp.getCardNo());
                codeinfo.setCardType(offLineCodeResp.getCardType());
                codeinfo.setCardTypeName(offLineCodeResp.getCardTypeName());
                codeinfo.setCarVoucher(offLineCodeResp.getCarVoucher());
                codeinfo.setCatenBalance(offLineCodeResp.getCatenBalance());
                codeinfo.setExp(offLineCodeResp.getExp());
                codeinfo.setExpStamp(offLineCodeResp.getExpStamp());
                codeinfo.setHealthCode(offLineCodeResp.getHealthCode());
                codeinfo.setPrikey(offLineCodeResp.getPrikey());
                codeinfo.setPubkey(offLineCodeResp.getPubkey());
                if("990000".equals(offLineCodeResp.getResultCode())){
                    if(offLineCodeResp.getVoucherType().equals("1")){
                       String  harlth = offLineCodeResp.getHealthCode();
                        // The health code is stored through setColor before the key request is
                        // made.
                        SharePerenceUntil.setColor(context,harlth);
                        // Passes the response's code number, not its card number, as the cardno
                        // argument.
                        getEatPrivateKey2(offLineCodeResp.getCodeNo(),context);
                    }
                }else if("700000".equals(offLineCodeResp.getResultCode())){
                    // A "700000" result clears the stored bus code list. Any other code leaves
                    // storage as it was.
                    SharePerenceUntil.removeBusCodeList(context);

                }
            }
        });
    }

    /**
     * Bus-code counterpart of getEatPrivateKey. It completes codeinfo, which offineBusCode fills
     * first, and persists it.
     */
    public void getEatPrivateKey2(String cardno, Context context){
        PrivateKeyReq req=new PrivateKeyReq();
        req.setReqCode(ReqCode.req_1020);
        req.setCardNo(PswUntils.en3des(cardno));
        req.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(context)));
        req.setToken(SharePerenceUntil.gettoken(context));
        req.setKey(PswUntils.enRSA("1",context));
        Api.format(Api.getCommonApi().getPrivateKey(req).compose(getV().<PrivateKeyResp>bindToLifecycle())).subscribe(new ApiSubcriber<PrivateKeyResp>() {
            // Failures are ignored, so the cached bus code stays as it was.
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(PrivateKeyResp privateKeyResp) {
                if("990000".equals(privateKeyResp.getResultCode())){
                    try {
                        codeinfo.setPrikey(PswUntils.de3des(privateKeyResp.getPrikey()));
                        codeinfo.setPubkey(privateKeyResp.getPubkey());
                        // The bus voucher is decoded in place, replacing the raw value that
                        // offineBusCode copied in.
                        codeinfo.setBusVoucher(PswUntils.de3des(codeinfo.getBusVoucher()));
                        // The object is stored on its own and also as a list. Unlike eatDatalist,
                        // the list is built fresh on each call.
                        SharePerenceUntil.setBusCodeInfo(context,codeinfo);
                        // Store several copies of the same code info for offline use
                        List<ErCodeBean>erCodeBeals=new ArrayList<>();
                        // All five entries are the same codeinfo reference.
                        for (int i=0;i<5;i++){
                            erCodeBeals.add(codeinfo);
                        }
                        SharePerenceUntil.setBusCodeInfoList(context,erCodeBeals);

                    } catch (Exception e) {
                        // An exception from either de3des call or from storage is printed, and the
                        // rest of the block is skipped.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
