// Stand-in for the e-social-security-card SDK's ESSCCallBack.
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {
    void onESSCResult(String result);
}
