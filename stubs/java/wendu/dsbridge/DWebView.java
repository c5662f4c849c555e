// Stand-in for DSBridge DWebView: a WebView that exposes Java objects to the page and calls page handlers.
// Page side (this stand-in's own protocol): _dsbridge.call("namespace.method", arg, id) runs the object's
// @JavascriptInterface method (Object arg, CompletionHandler) on the main thread, and its answer comes back
// as window.dsCallback(id, value); callHandler(name, args) runs window.dsHandlers[name](args...).
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public void callHandler(String method, Object[] args) {
        String js = "window.dsHandlers&&window.dsHandlers[" + JSONObject.quote(method) + "]&&window.dsHandlers["
                + JSONObject.quote(method) + "].apply(null," + new JSONArray(Arrays.asList(args)) + ")";
        evaluateJavascript(js, null);
    }

    public final class Bridge {
        // Returns false when no exposed method of that name takes (Object, CompletionHandler).
        @JavascriptInterface
        public boolean call(String name, final String arg, final int callbackId) {
            int dot = name.lastIndexOf('.');
            final Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : name.substring(0, dot));
            if (target == null) {
                return false;
            }
            final Method method;
            try {
                // Only the asynchronous form (Object, CompletionHandler) is found here. DSBridge
                // also runs synchronous methods that take one Object and returns their value to
                // the page.
                method = target.getClass().getMethod(name.substring(dot + 1), Object.class, CompletionHandler.class);
            } catch (NoSuchMethodException e) {
                return false;
            }
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                return false;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(target, arg, new CompletionHandler<Object>() {
                            @Override
                            public void complete(final Object retValue) {
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Every answer reaches the page as a string, because it
                                        // goes through String.valueOf. DSBridge passes numbers,
                                        // booleans and objects on as JSON values.
                                        evaluateJavascript("window.dsCallback&&window.dsCallback(" + callbackId + ","
                                                + JSONObject.quote(String.valueOf(retValue)) + ")", null);
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
    }
}
