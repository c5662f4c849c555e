// Stand-in for the gateway-auth PhoneNumberAuthHelper (carrier one-click login). There is no carrier
// gateway here: no login page opens and no token is ever issued, so getLoginToken calls neither callback
// and the password login stays. (A failure code other than 600000/600001/700000 would make LoginActivity
// start itself again, and that again, without end.)
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }

    private final Reporter reporter = new Reporter();
    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void getLoginToken(Context context, int timeout) {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
