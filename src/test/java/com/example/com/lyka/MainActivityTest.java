package com.example.com.lyka;

import android.widget.TextView;

import com.example.com.lyka.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithItsTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Home", ((TextView) main.findViewById(R.id.tabHome)).getText().toString());
        assertEquals("More", ((TextView) main.findViewById(R.id.tabMore)).getText().toString());
    }
}
