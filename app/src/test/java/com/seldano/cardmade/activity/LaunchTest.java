package com.seldano.cardmade.activity;

import android.app.Activity;
import android.content.Intent;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void agreeingToPrivacyOpensTheMainWindowAfterTheSplash() throws Exception {
        Activity splash = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ShanpingActivity.class));
        splash.getWindow().getDecorView().findViewById(R.id.privacy_confirm).performClick();
        Activity front = Host.run(splash, Duration.ofSeconds(5));
        assertEquals(MainActivity.class, front.getClass());
    }
}
