package com.solrofen.wenlingsmk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * The start (README): the stand-in server (unless one already listens on 18080), then the app from the
 * manifest's launcher, walked by an optional script of steps (-Dsteps="tap:X;type:ID=TEXT;sms:ID=PHONE;swipe:ID=PAGE;
 * allow;deny;scan:TEXT;pick:FILE;back;wait:MS" or -DstepsFile=FILE, one step a line; see AppDriver.step and the README). Prints each screen and saves the last one as target/start.png.
 * Not a test: run it with  mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dsteps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = null;
        try (ServerSocket probe = new ServerSocket(18080)) {
            probe.close();
            server = StubServer.start(18080);
        } catch (java.io.IOException alreadyRunning) {
            System.out.println("using the server already on port 18080");
        }
        // the fixed addresses the code names (SettingActivity's servers, H5 hosts) are reached through this machine
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "18080");
        try {
            String steps = System.getProperty("steps", "");
            String file = System.getProperty("stepsFile");
            if (file != null) {
                steps = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            }
            AppDriver driver = new AppDriver().launch().settle(2500);
            for (String step : steps.split("[;\n]")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("step: " + step.trim());
                    driver.step(step).settle(1000);
                }
            }
            System.out.println("last screen: " + driver.describe());
            if (driver.current() == null) {
                System.out.println("no screen: the app closed itself, no screenshot");
            } else {
                System.out.println("screenshot: " + driver.screenshot("target/start.png").getAbsolutePath());
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }
}
