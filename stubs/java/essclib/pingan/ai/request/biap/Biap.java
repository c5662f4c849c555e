// Stand-in for the e-social-security-card SDK's Biap: the service address given to EsscSDK.init. The SDK's
// per-function pages are not known here, so every entry point is that address.
package essclib.pingan.ai.request.biap;

public class Biap {
    private static final Biap INSTANCE = new Biap();
    private String config = "";

    public static Biap getInstance() {
        return INSTANCE;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getConfig() {
        return config;
    }

    public String getMainUrl() {
        return config;
    }

    public String getFaceValidate() {
        return config;
    }

    public String getPayCode() {
        return config;
    }

    public String getPwdValidate() {
        return config;
    }

    public String getQrCode() {
        return config;
    }

    public String getScanCodeLogin() {
        return config;
    }

    public String getSmsValidate() {
        return config;
    }

    public String getWorkerValidate() {
        return config;
    }
}
