package com.rendara.tvservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsStatusAndVersion() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未连接手机9i看点", ((TextView) activity.findViewById(R.id.tv_conn_status_main_ac)).getText().toString());
        assertEquals("版本：1.0", ((TextView) activity.findViewById(R.id.tv_version_activityname)).getText().toString());
    }
}
