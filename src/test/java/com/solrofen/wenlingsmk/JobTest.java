package com.solrofen.wenlingsmk;

import com.solrofen.wenlingsmk.basic.AppConsts;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubserver.StubServer;

/**
 * What every job test shares: the stand-in server in-process (one for the class: the app keeps its Retrofit
 * client, and so the address, in a static), the app pointed at it, and the walk from the launcher to the home.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /** The seed's ready user: real-named, pay password "123456" as sent, one card bound and one to bind. */
    protected static final String READY_PHONE = "13800000005", READY_PWD = "abc12345";
    protected static StubServer server;
    protected AppDriver driver;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        AppConsts.url = server.getUrl();
        AppConsts.url1 = server.getUrl().replace("platformServer", "");
        driver = new AppDriver();
    }

    /** A first run: agree to the privacy terms, leave the guide from its last page, put the update off. */
    protected AppDriver home() {
        driver.launch().tap("tv_agree").swipe("myviewpage", 4).tap("myviewpage").settle(2500);
        if (driver.find("以后再说") != null) {
            driver.tap("以后再说");
        }
        return driver;
    }

    /** Logs in by password on the login screen shown. */
    protected AppDriver login(String phone, String pwd) {
        return driver.type("et_user_phone", phone).type("et_user_pwd", pwd).tap("select_img").tap("login_btn_log").settle(1500);
    }

    /**
     * Calls a screen's own method (private ones and its base classes' too) as the step before it would: the
     * pay-password keyboard's callback (whose licence refuses as written), an SDK's callback.
     */
    protected Object call(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    Object out = m.invoke(target, args);
                    driver.settle(1500);
                    return out;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A field of a screen (or its base class). */
    protected static Object field(Object target, String name) throws Exception {
        return declared(target, name).get(target);
    }

    /** Sets such a field: the cipher the keyboard's callback keeps, say. */
    protected static void set(Object target, String name, Object value) throws Exception {
        declared(target, name).set(target, value);
    }

    private static Field declared(Object target, String name) throws NoSuchFieldException {
        for (Class<?> c = target.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }
}
