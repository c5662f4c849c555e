package com.solrofen.wenlingsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.solrofen.wenlingsmk.activity.AdvertisementActivity;
import com.solrofen.wenlingsmk.activity.MyAppFirst;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// The launch (guide pages, privacy consent, start-screen choice) and the home, from the launcher.
public class LaunchTest extends JobTest {

    @Test
    public void firstRunAgreesToPrivacyAndOpensHomeFromLastGuidePage() {
        driver.launch();
        assertTrue(driver.current() instanceof MyAppFirst);
        assertTrue(driver.texts().contains("同意"));
        driver.tap("tv_agree");
        assertEquals("1", SharePerenceUntil.getisfistlogin(RuntimeEnvironment.getApplication()));

        assertEquals(5, ((ViewPager) driver.find("myviewpage")).getAdapter().getCount());
        driver.swipe("myviewpage", 4).tap("myviewpage");
        assertTrue(driver.waitFor(NewMainActivity.class, 5000));
        // The home shows the server's menu, notices and banners
        driver.settle(3000);
        String shown = String.join("|", driver.texts());
        assertTrue(shown, shown.contains("乘车码"));
        assertTrue(shown, shown.contains("市民卡App服务时间调整"));
        assertEquals(2, ((Banner) driver.find("banner1")).getRealCount());
        // a tap on the banner opens the page shown's link
        driver.tap("banner1");
        assertTrue(driver.describe(), driver.waitFor(MingTaiActivity.class, 3000));
    }

    @Test
    public void laterRunAsksServerForTheStartScreen() {
        SharePerenceUntil.setisfistlogin(RuntimeEnvironment.getApplication(), "1");
        driver.launch();
        // the seed's launch ad is in date: startupUseType 1, state 0 opens the ad screen
        assertTrue(driver.describe(), driver.waitFor(AdvertisementActivity.class, 8000));
        // back is ignored there; a screen the system closes during its 3-second countdown doesn't open the home later
        driver.settle(1200).back();
        assertTrue(driver.describe(), driver.current() instanceof AdvertisementActivity);
        driver.current().finish();
        driver.settle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(driver.describe(), driver.settle(300).current() instanceof NewMainActivity);
    }
}
