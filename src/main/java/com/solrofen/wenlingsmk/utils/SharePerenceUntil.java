/*
 * Keeps the app's saved user and session values in the private SharedPreferences file "userInfo",
 * with one String per fixed key. Every write goes through setParam, which passes the text through
 * LocalDataDesUtils.encode and commits it at once. Every read goes through getParam, which passes
 * the stored text through LocalDataDesUtils.decode. Objects and lists are turned into JSON with
 * Gson by putModel or putList, and come back through getModel or a TypeToken parse in the list
 * getters. The many named setters and getters each bind one key, so a value is read back only by
 * the getter that uses the same key string.
 */
package com.solrofen.wenlingsmk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrofen.wenlingsmk.bean.ErCodeBean;
import com.solrofen.wenlingsmk.bean.VpersoninfoBean;
import com.solrofen.wenlingsmk.function.bean.BannerResp;
import com.solrofen.wenlingsmk.function.bean.MeunResp;
import com.solrofen.wenlingsmk.function.bean.NewsResp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharePerenceUntil {
    /**
     * Every method in this class reads and writes this one file, so clear() wipes all keys below
     * in a single step, including the cached JSON models.
     */
    private static final String PREFERENCE_NAME = "userInfo";
    /**
     * The string values, not the constant names, are the keys stored on disk. Changing a value
     * leaves data saved under the old key unreachable by the getters.
     */
    private static final String PARAM_LOGIN_NAME = "login_name";
    private static final String PARAM_ISNOPAY = "isnopay";
    private static final String PARAM_UPPWD = "uppwd";
    private static final String PARAM_NOPRICE = "noprice";
    private static final String PARAM_ACCPRICE = "accprice";
    private static final String PARAM_PHONE = "phone";
    private static final String PARAM_MY_NAME = "Myname";
    private static final String PARAM_MY_LAT = "MyLat";
    private static final String PARAM_MY_LNG = "MyLng";
    private static final String PARAM_LOGIN_FLAG = "Loginflag";
    private static final String PARAM_JMP = "Jmp";
    private static final String PARAM_USER_ID = "userid";
    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_OLD_PWD = "oldpwd";
    private static final String PARAM_IS_SHIMING = "isshiming";
    private static final String PARAM_IS_PAY_PWD = "ispaypwd";
    private static final String PARAM_YYBH = "yybh";
    private static final String PARAM_KKBH = "kkbh";
    private static final String PARAM_PAIBAN_ZHUJIE = "paibanzhujian";
    private static final String PARAM_ZHENLIAOFEI = "zhenliaofei";
    private static final String PARAM_HZF = "hzf";
    private static final String PARAM_DOCNO = "docNo";
    private static final String PARAM_HOSPINAME = "hospiname";
    private static final String PARAM_KESHIROM = "keshirom";
    private static final String PARAM_CHOOSEDOCNAME = "choosedocname";
    private static final String PARAM_CHOOSEDOCZHIWEI = "choosedoczhiwei";
    private static final String PARAM_BANKNAME = "bankname";
    private static final String PARAM_BRCHID = "brchid";
    private static final String PARAM_MYINNERNAME = "myinnername";
    private static final String PARAM_MYCERTNO = "mycertno";
    private static final String PARAM_DOCNAME = "docname";
    private static final String PARAM_IS_FIRST_LOGIN = "isfistlogin";
    private static final String PARAM_NOW_ADDRESS = "nowaddress";
    private static final String PARAM_BUS_CAR = "buscar";
    private static final String PARAM_BIND_CARD_TYPE = "bindCardType";
    private static final String PARAM_DEVICE_TOKEN = "deviceToken";
    private static final String PARAM_FLAG_ADV = "FlagAdv";
    private static final String PARAM_IMAGE_VIEW = "ImageView";
    private static final String PARAM_DZSBK_FLAG = "dzsbkFlag";
    private static final String PARAM_DZSBK_FAILED_FLAG = "dzsbkFailedFlag";
    private static final String PARAM_CANTEEN_OPEN_FLAG = "canteenOpenFlag";
    private static final String PARAM_OFFLINE_CODE = "offLineCode";
    private static final String PARAM_BALANCE = "balance";
    private static final String PARAM_ALL_NAME = "allname";
    private static final String PARAM_SYS_SIGN = "sysSign";
    private static final String PARAM_FIRST = "first";
    private static final String PARAM_CODE_COLOR = "code_color";
    private static final String PARAM_PRIVATE_LAW = "private_law";
    private static final String PARAM_CURRENT_DATA = "current_data";
    private static final String PARAM_CURRENT_ICON = "current_icon";
    private static final String PARAM_CURRENT_VERSION = "current_version_new";
    private static final String PARAM_BANNER_DATA = "banner_data";
    private static final String PARAM_POINT = "point";
    private static final String PARAM_ICON_URL = "icon_url";
    private static final String PARAM_LOGIN_OUT = "login_out";
    private static final String PARAM_MEUN = "meun";
    private static final String PARAM_BANNER = "banner";
    private static final String PARAM_NEWS = "news";
    private static final String PARAM_USERINFO = "userinfo";

    /**
     * Stores value under key after passing it through LocalDataDesUtils.encode. If encode throws,
     * the stack trace is printed and the value is stored exactly as it was passed in.
     */
    private static void setParam(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            value = LocalDataDesUtils.encode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread, and its boolean result is ignored,
        // so a failed write is not reported to the caller.
        editor.commit();
    }

    /**
     * Reads key from the same file and passes the text through LocalDataDesUtils.decode. If decode
     * throws, the raw stored text is returned, or "-1" when the key was never written.
     */
    private static String getParam(Context context, String key) {
        String param;
        SharedPreferences sp = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The "-1" default is the marker that getModel and the list getters test for, together
        // with an empty string.
        param = sp.getString(key, "-1");
        try {
            param = LocalDataDesUtils.decode(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Deletes one key. apply() finishes the disk write in the background, unlike the synchronous
     * commit() used by setParam and clear.
     */
    private static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().remove(key).apply();
    }

    /**
     * Removes every key in "userInfo", login values and cached models alike, and commits
     * synchronously before returning.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().clear().commit();
        }
    }

    //泛型存取
    public static <T> void putModel(Context context, String key, T model) {
        // Serializes model to JSON with a new Gson and stores it through setParam, so the JSON is
        // encoded like any other value. A null model becomes the JSON text null.
        Gson gson = new Gson();
        setParam(context, key, gson.toJson(model));
    }

    /**
     * Returns null when the decoded text is empty or equals "-1". Otherwise Gson parses the text
     * into typeOfT; a Class such as MeunResp.class works here because Class implements Type. Text
     * that is not valid JSON for that type makes Gson throw, and nothing here catches it.
     */
    public static <T> T getModel(Context context, String key, Type typeOfT) {
        String data = getParam(context, key);
        if (!TextUtils.isEmpty(data) && !data.equals("-1")) {
            Gson gson = new Gson();
            return gson.fromJson(data, typeOfT);
        }
        return null;
    }

    /**
     * Same path as putModel. The parameter is not limited to List, so any object can be stored
     * this way.
     */
    public static <T> void putList(Context context, String key, T t) {
        Gson gson = new Gson();
        setParam(context, key, gson.toJson(t));
    }

    /**
     * Returns the decoded JSON text, not a parsed list. Callers such as getBusCodeInfoList do the
     * "-1" check and the Gson parse themselves.
     */
    public static String getList(Context context, String key) {
        return getParam(context, key);
    }


    //存储登录账号
    public static void setLoginame(Context context, String value) {
        // Login name, phone, user id and token are plain strings, and they share the
        // encode-and-commit path of setParam.
        setParam(context, PARAM_LOGIN_NAME, value);
    }

    public static String getLoginame(Context context) {
        return getParam(context, PARAM_LOGIN_NAME);
    }

    //存储是否绑银行卡
    public static void setisnopay(Context context, String value) {
        // Flags such as isnopay, uppwd and ispaypwd are stored as strings, not booleans. Callers
        // compare the text themselves, and a flag that was never set comes back from getParam
        // rather than as false.
        setParam(context, PARAM_ISNOPAY, value);
    }

    public static String getisnopay(Context context) {
        return getParam(context, PARAM_ISNOPAY);
    }

    //存储是否有密码
    public static void setuppwd(Context context, String uppwd) {
        setParam(context, PARAM_UPPWD, uppwd);
    }

    public static String getuppwd(Context context) {
        return getParam(context, PARAM_UPPWD);
    }

    //存储明管
    public static void setnoprice(Context context, String uppwd) {
        setParam(context, PARAM_NOPRICE, uppwd);
    }

    public static String getnoprice(Context context) {
        return getParam(context, PARAM_NOPRICE);
    }

    //存储暗管
    public static void setaccprice(Context context, String uppwd) {
        // The matching getaccprice appears further down, after the ErCodeBean helpers, and reads
        // the same "accprice" key.
        setParam(context, PARAM_ACCPRICE, uppwd);
    }

    /**
     * Caches one ErCodeBean under the literal key "ercodebean". removeBusCodeInfo must use the
     * same literal to delete it.
     */
    public static void setBusCodeInfo(Context context, ErCodeBean erCodeBean) {
        putModel(context, "ercodebean", erCodeBean);
    }

    /**
     * Returns null until setBusCodeInfo has stored a bean.
     */
    public static ErCodeBean getBusCodeInfo(Context context) {
        return getModel(context, "ercodebean", ErCodeBean.class);
    }
    /**
     * Stores the whole list as one JSON array string under "ercodebeanlist". It replaces any list
     * saved before; items are not merged.
     */
    public static void setBusCodeInfoList(Context context,List<ErCodeBean> mlist) {
        putList(context, "ercodebeanlist", mlist);
    }

    /**
     * Parses the saved JSON through a TypeToken so that Gson builds ErCodeBean elements rather
     * than generic maps. When the text is empty or "-1", a new empty ArrayList is returned instead
     * of null.
     */
    public static List<ErCodeBean> getBusCodeInfoList(Context context) {
        String data = getList(context, "ercodebeanlist");
        // mlist is only the fallback. On the parse path, Gson returns its own list object instead.
        List<ErCodeBean> mlist = new ArrayList<>();
        if (!TextUtils.isEmpty(data) && !data.equals("-1")) {
            Gson gson = new Gson();
            return gson.fromJson(data, new TypeToken<List<ErCodeBean>>() {
            }.getType());
        }
        return mlist;
    }


    /**
     * Same layout as the bus-code list but under "eatcodebeanlist", so the two lists never
     * overwrite each other.
     */
    public static void setEatCodeInfoList(Context context,List<ErCodeBean> mlist) {
        putList(context, "eatcodebeanlist", mlist);
    }

    /**
     * Parses "eatcodebeanlist" the same way as getBusCodeInfoList, and gives an empty list when
     * the text is empty or "-1".
     */
    public static List<ErCodeBean> getEatCodeInfoList(Context context) {
        String data = getList(context, "eatcodebeanlist");
        List<ErCodeBean> mlist = new ArrayList<>();
        if (!TextUtils.isEmpty(data) && !data.equals("-1")) {
            Gson gson = new Gson();
            return gson.fromJson(data, new TypeToken<List<ErCodeBean>>() {
            }.getType());
        }
        return mlist;
    }


    /**
     * Deletes only the single cached bean. The lists under "ercodebeanlist" and "eatcodebeanlist"
     * stay.
     */
    public static void removeBusCodeInfo(Context context) {
        remove(context, "ercodebean");
    }

    /**
     * Deletes only the bus-code list. The single bean and the eat-code list are kept.
     */
    public static void removeBusCodeList(Context context) {
        remove(context, "ercodebeanlist");
    }

    /**
     * Removes the key that setVersion writes, so the next getVersion reads it as unset.
     */
    public static void removeVersion(Context context) {
        remove(context, PARAM_CURRENT_VERSION);
    }

    public static String getaccprice(Context context) {
        return getParam(context, PARAM_ACCPRICE);
    }

    //存储上一次登录的手机号
    public static void setphone(Context context, String phone) {
        setParam(context, PARAM_PHONE, phone);
    }

    public static String getphone(Context context) {
        return getParam(context, PARAM_PHONE);
    }

    public static void setMyname(Context context, String Myname) {
        setParam(context, PARAM_MY_NAME, Myname);
    }

    public static String getMyname(Context context) {
        return getParam(context, PARAM_MY_NAME);
    }

    public static void setMyLat(Context context, String MyLat) {
        // Latitude and longitude are stored under separate keys, so a caller must set both to keep
        // them in step.
        setParam(context, PARAM_MY_LAT, MyLat);
    }

    /**
     * 获取上一次当前位置Lat
     *
     * @param context
     * @return
     */
    public static String getMyLat(Context context) {
        return getParam(context, PARAM_MY_LAT);
    }

    public static void setMyLng(Context context, String MyLng) {
        setParam(context, PARAM_MY_LNG, MyLng);
    }

    public static String getMyLng(Context context) {
        return getParam(context, PARAM_MY_LNG);
    }

    public static void setLoginflag(Context context, String Loginflag) {
        setParam(context, PARAM_LOGIN_FLAG, Loginflag);
    }

    public static String getLoginflag(Context context) {
        return getParam(context, PARAM_LOGIN_FLAG);
    }

    public static void setJmp(Context context, String Jmp) {
        setParam(context, PARAM_JMP, Jmp);
    }

    public static String getJmp(Context context) {
        return getParam(context, PARAM_JMP);
    }

    public static void setuserid(Context context, String userid) {
        setParam(context, PARAM_USER_ID, userid);
    }

    public static String getuserid(Context context) {
        return getParam(context, PARAM_USER_ID);
    }

    public static void settoken(Context context, String token) {
        setParam(context, PARAM_TOKEN, token);
    }

    /**
     * Returns whatever getParam gives for "token". No expiry or format check is made here.
     */
    public static String gettoken(Context context) {
        return getParam(context, PARAM_TOKEN);
    }

    public static void setoldpwd(Context context, String oldpwd) {
        setParam(context, PARAM_OLD_PWD, oldpwd);
    }

    public static String getoldpwd(Context context) {
        return getParam(context, PARAM_OLD_PWD);
    }

    public static void setisshiming(Context context, String isshiming) {
        setParam(context, PARAM_IS_SHIMING, isshiming);
    }

    public static String getisshiming(Context context) {
        return getParam(context, PARAM_IS_SHIMING);
    }

    public static void setispaypwd(Context context, String ispaypwd) {
        setParam(context, PARAM_IS_PAY_PWD, ispaypwd);
    }

    public static String getispaypwd(Context context) {
        return getParam(context, PARAM_IS_PAY_PWD);
    }

    public static void setyybh(Context context, String yybh) {
        setParam(context, PARAM_YYBH, yybh);
    }

    public static String getyybh(Context context) {
        return getParam(context, PARAM_YYBH);
    }

    public static void setkkbh(Context context, String kkbh) {
        setParam(context, PARAM_KKBH, kkbh);
    }

    public static String getkkbh(Context context) {
        return getParam(context, PARAM_KKBH);
    }

    public static void setpaibanzhujian(Context context, String paibanzhujian) {
        setParam(context, PARAM_PAIBAN_ZHUJIE, paibanzhujian);
    }

    public static String getpaibanzhujian(Context context) {
        return getParam(context, PARAM_PAIBAN_ZHUJIE);
    }

    public static void setzhenliaofei(Context context, String zhenliaofei) {
        setParam(context, PARAM_ZHENLIAOFEI, zhenliaofei);
    }

    public static String getzhenliaofei(Context context) {
        return getParam(context, PARAM_ZHENLIAOFEI);
    }

    public static void sethzf(Context context, String hzf) {
        setParam(context, PARAM_HZF, hzf);
    }

    public static String gethzf(Context context) {
        return getParam(context, PARAM_HZF);
    }

    public static void setdocNo(Context context, String docNo) {
        setParam(context, PARAM_DOCNO, docNo);
    }

    public static String getdocNo(Context context) {
        return getParam(context, PARAM_DOCNO);
    }

    public static void sethospiname(Context context, String hospiname) {
        setParam(context, PARAM_HOSPINAME, hospiname);
    }

    public static String gethospiname(Context context) {
        return getParam(context, PARAM_HOSPINAME);
    }

    /**
     * sethkeshirom writes the "keshirom" key that getkeshirom reads.
     */
    public static void sethkeshirom(Context context, String keshirom) {
        setParam(context, PARAM_KESHIROM, keshirom);
    }

    public static String getkeshirom(Context context) {
        return getParam(context, PARAM_KESHIROM);
    }

    public static void setchoosedocname(Context context, String choosedocname) {
        setParam(context, PARAM_CHOOSEDOCNAME, choosedocname);
    }

    public static String getchoosedocname(Context context) {
        return getParam(context, PARAM_CHOOSEDOCNAME);
    }

    public static void setchoosedoczhiwei(Context context, String choosedoczhiwei) {
        setParam(context, PARAM_CHOOSEDOCZHIWEI, choosedoczhiwei);
    }

    public static String getchoosedoczhiwei(Context context) {
        return getParam(context, PARAM_CHOOSEDOCZHIWEI);
    }

    public static void setbankname(Context context, String bankname) {
        setParam(context, PARAM_BANKNAME, bankname);
    }

    public static String getbankname(Context context) {
        return getParam(context, PARAM_BANKNAME);
    }

    public static void setbrchid(Context context, String brchid) {
        setParam(context, PARAM_BRCHID, brchid);
    }

    public static String getbrchid(Context context) {
        return getParam(context, PARAM_BRCHID);
    }

    public static void setmyinnername(Context context, String myinnername) {
        setParam(context, PARAM_MYINNERNAME, myinnername);
    }

    public static String getmyinnername(Context context) {
        return getParam(context, PARAM_MYINNERNAME);
    }

    public static void setmycertno(Context context, String mycertno) {
        setParam(context, PARAM_MYCERTNO, mycertno);
    }

    public static String getmycertno(Context context) {
        return getParam(context, PARAM_MYCERTNO);
    }

    public static void setdocname(Context context, String docname) {
        setParam(context, PARAM_DOCNAME, docname);
    }

    public static String getdocname(Context context) {
        return getParam(context, PARAM_DOCNAME);
    }

    public static void setisfistlogin(Context context, String isfistlogin) {
        setParam(context, PARAM_IS_FIRST_LOGIN, isfistlogin);
    }

    public static String getisfistlogin(Context context) {
        return getParam(context, PARAM_IS_FIRST_LOGIN);
    }

    public static void setnowaddress(Context context, String nowaddress) {
        setParam(context, PARAM_NOW_ADDRESS, nowaddress);
    }

    public static String getnowaddress(Context context) {
        return getParam(context, PARAM_NOW_ADDRESS);
    }

    public static void setbuscar(Context context, String buscar) {
        setParam(context, PARAM_BUS_CAR, buscar);
    }

    public static String getbuscar(Context context) {
        return getParam(context, PARAM_BUS_CAR);
    }

    public static void setbindCardType(Context context, String bindCardType) {
        setParam(context, PARAM_BIND_CARD_TYPE, bindCardType);
    }

    public static String getbindCardType(Context context) {
        return getParam(context, PARAM_BIND_CARD_TYPE);
    }

    public static void setdeviceToken(Context context, String deviceToken) {
        setParam(context, PARAM_DEVICE_TOKEN, deviceToken);
    }

    public static String getdeviceToken(Context context) {
        return getParam(context, PARAM_DEVICE_TOKEN);
    }

    public static void setFlagAdv(Context context, String FlagAdv) {
        setParam(context, PARAM_FLAG_ADV, FlagAdv);
    }

    public static String getFlagAdv(Context context) {
        return getParam(context, PARAM_FLAG_ADV);
    }

    public static void setImageView(Context context, String ImageView) {
        setParam(context, PARAM_IMAGE_VIEW, ImageView);
    }

    public static String getImageView(Context context) {
        return getParam(context, PARAM_IMAGE_VIEW);
    }

    public static void setdzsbkFlag(Context context, String dzsbkFlag) {
        setParam(context, PARAM_DZSBK_FLAG, dzsbkFlag);
    }

    public static String getdzsbkFlag(Context context) {
        return getParam(context, PARAM_DZSBK_FLAG);
    }

    public static void setdzsbkFailedFlag(Context context, String dzsbkFailedFlag) {
        setParam(context, PARAM_DZSBK_FAILED_FLAG, dzsbkFailedFlag);
    }

    public static String getdzsbkFailedFlag(Context context) {
        return getParam(context, PARAM_DZSBK_FAILED_FLAG);
    }

    public static void setcanteenOpenFlag(Context context, String canteenOpenFlag) {
        setParam(context, PARAM_CANTEEN_OPEN_FLAG, canteenOpenFlag);
    }

    public static String getcanteenOpenFlag(Context context) {
        return getParam(context, PARAM_CANTEEN_OPEN_FLAG);
    }

    public static void setoffLineCode(Context context, String offLineCode) {
        setParam(context, PARAM_OFFLINE_CODE, offLineCode);
    }

    public static String getoffLineCode(Context context) {
        return getParam(context, PARAM_OFFLINE_CODE);
    }

    /**
     * The balance is kept as text; no number parsing or rounding happens here.
     */
    public static void setbalance(Context context, String balance) {
        setParam(context, PARAM_BALANCE, balance);
    }

    public static String getbalance(Context context) {
        return getParam(context, PARAM_BALANCE);
    }

    /**
     * setName and getName use the "allname" key, which is separate from the "Myname" key used by
     * setMyname.
     */
    public static void setName(Context context, String name) {
        setParam(context, PARAM_ALL_NAME, name);
    }

    public static String getName(Context context) {
        return getParam(context, PARAM_ALL_NAME);
    }

    public static void setSysSign(Context context, String sign) {
        setParam(context, PARAM_SYS_SIGN, sign);
    }

    public static String getSysSign(Context context) {
        return getParam(context, PARAM_SYS_SIGN);
    }

    public static void setFirst(Context context, String url) {
        setParam(context, PARAM_FIRST, url);
    }

    public static String getFirst(Context context) {
        return getParam(context, PARAM_FIRST);
    }

    public static void setColor(Context context, String color) {
        setParam(context, PARAM_CODE_COLOR, color);
    }

    public static String getColor(Context context) {
        return getParam(context, PARAM_CODE_COLOR);
    }

    public static void setPrivate(Context context, String url) {
        setParam(context, PARAM_PRIVATE_LAW, url);
    }

    public static String getPrivate(Context context) {
        return getParam(context, PARAM_PRIVATE_LAW);
    }

    /**
     * setDate writes "current_data", and getData below reads the same key.
     */
    public static void setDate(Context context, String data) {
        setParam(context, PARAM_CURRENT_DATA, data);
    }

    public static String getData(Context context) {
        return getParam(context, PARAM_CURRENT_DATA);
    }

    public static void setIcon(Context context, String url) {
        setParam(context, PARAM_CURRENT_ICON, url);
    }

    public static String getIcon(Context context) {
        return getParam(context, PARAM_CURRENT_ICON);
    }

    /**
     * removeVersion deletes this key.
     */
    public static void setVersion(Context context, String version) {
        setParam(context, PARAM_CURRENT_VERSION, version);
    }

    public static String getVersion(Context context) {
        return getParam(context, PARAM_CURRENT_VERSION);
    }

    /**
     * Stored as a JSON array of strings through putList.
     */
    public static void setBannerData(Context context, List<String> bannerData) {
        putList(context, PARAM_BANNER_DATA, bannerData);
    }

    /**
     * Parses the text with a List<String> TypeToken, and returns a new empty list when the text is
     * empty or "-1".
     */
    public static List<String> getBannerData(Context context) {
        String data = getList(context, PARAM_BANNER_DATA);
        List<String> mlist = new ArrayList<>();
        if (!TextUtils.isEmpty(data) && !data.equals("-1")) {
            Gson gson = new Gson();
            return gson.fromJson(data, new TypeToken<List<String>>() {
            }.getType());
        }
        return mlist;
    }

    public static void setPoint(Context context, String url) {
        setParam(context, PARAM_POINT, url);
    }

    public static String getPoint(Context context) {
        return getParam(context, PARAM_POINT);
    }

    public static void setUrl(Context context, String url) {
        setParam(context, PARAM_ICON_URL, url);
    }

    public static String getUrl(Context context) {
        return getParam(context, PARAM_ICON_URL);
    }

    /**
     * setLogin2 and getLogion2 share the "login_out" key.
     */
    public static void setLogin2(Context context, String isLogin) {
        setParam(context, PARAM_LOGIN_OUT, isLogin);
    }

    public static String getLogion2(Context context) {
        return getParam(context, PARAM_LOGIN_OUT);
    }

    /**
     * 菜单
     *
     * @param context
     * @param meunResp
     */
    public static void setHomeMeun(Context context, MeunResp meunResp) {
        // Saved as JSON under "meun" and read back by getHomeMeun as a MeunResp.
        putModel(context, PARAM_MEUN, meunResp);
    }

    public static MeunResp getHomeMeun(Context context) {
        // Returns null until a menu has been saved, so callers must handle null.
        return getModel(context, PARAM_MEUN, MeunResp.class);
    }

    /**
     * 首页banner
     *
     * @param context
     * @param banner
     */
    public static void setHomeBanner(Context context, BannerResp banner) {
        // The "banner" key here is separate from the "banner_data" key used by setBannerData.
        putModel(context, PARAM_BANNER, banner);
    }

    public static BannerResp getHomeBanner(Context context) {
        // Returns null until setHomeBanner has stored a BannerResp.
        return getModel(context, PARAM_BANNER, BannerResp.class);
    }

    /**
     * 新闻通知集合
     *
     * @param context
     * @param newsResp
     */
    public static void setHomeNews(Context context, NewsResp newsResp) {
        // Saved as JSON under "news". getHomeNews returns null until this has run.
        putModel(context, PARAM_NEWS, newsResp);
    }

    public static NewsResp getHomeNews(Context context) {
        return getModel(context, PARAM_NEWS, NewsResp.class);
    }

    /**
     * 图片显示
     *
     * @param context
     * @param isshow
     */
    public static void putIsShowImgTips(Context context, String isshow) {
        // Uses a literal key rather than a constant, so getIsShowImgTips must keep the same
        // spelling.
        setParam(context, "isShowImgTips", isshow);
    }

    public static String getIsShowImgTips(Context context) {
        return getParam(context, "isShowImgTips");
    }

    /**
     * 用户UserInfo
     *
     * @param context
     * @param loginResp
     */
    public static void setUserInfo(Context context, VpersoninfoBean loginResp) {
        // Stores the whole VpersoninfoBean as one JSON string, so changing one field means saving
        // the full bean again.
        putModel(context, PARAM_USERINFO, loginResp);
    }

    public static VpersoninfoBean getUserInfo(Context context) {
        // Returns null until setUserInfo has run, and again after clear().
        return getModel(context, PARAM_USERINFO, VpersoninfoBean.class);
    }

}
