/*
 * Connects the keyboard to a WebView. The constructor installs callbacks that show or dismiss the
 * keyboard and push text into the page, each posted to the activity's UI thread. getPlaintext
 * hands back only asterisks, while getCipher reads the parent's real text and passes it through
 * the PinEncrypter given to setCrypto, if one is set.
 */
package cn.lanriza.keyboard.view;

import android.app.Activity;
import android.webkit.WebView;

import cn.lanriza.keyboard.security.PinEncrypter;

public class UnionSecurityKeyboardForWeb extends UnionKeyboardForWeb {
    private WebView webView = null;
    private String token = null;
    private PinEncrypter crypto;

    public UnionSecurityKeyboardForWeb(final Activity activity, int appId, boolean singleRow, int keyboardType,
                                       WebView webView, String token, final UnionKeyboardListener listener) {
        super(activity, appId, singleRow, keyboardType, listener);

        this.webView = webView;
        this.token = token;
        // Each callback re-posts its work with runOnUiThread, so the WebView and keyboard views
        // are touched on the UI thread whatever thread calls it.
        setA(new A() {
            @Override
            public void shouwkb() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnionSecurityKeyboardForWeb.this.show();
                    }
                });
            }

            @Override
            public void setWebText(final String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the page's JavaScript function setvalue with the text and the
                        // token as two single-quoted arguments; both go through jsString so no
                        // character can end the literal early.
                        webView.loadUrl("javascript:setvalue('" + jsString(s) + "','" + jsString(token) + "')");
                    }
                });
            }

            @Override
            public void dismisskb() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnionSecurityKeyboardForWeb.this.dismiss();
                    }
                });

            }
        });
    }

    public String getCipher() {
        String pwd = super.getPlaintext();
        // With no PinEncrypter set, the real text is returned as it is.
        if (crypto != null) {
            pwd = crypto.encrypt(pwd);
        }
        return pwd;
    }

    @Override
    public String getPlaintext() {
        String plaintext = super.getPlaintext();
        StringBuilder stars = new StringBuilder();
        // One asterisk per character of the real text, so "1234" gives "****".
        while (stars.length() < plaintext.length())
            stars.append("*");

        return stars.toString();
    }

    public void setCrypto(PinEncrypter crypto) {
        this.crypto = crypto;
    }

    private static String jsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
