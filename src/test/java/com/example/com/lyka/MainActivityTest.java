/*
 * Checks that the main screen starts with its Home and More tab labels.
 */
package com.example.com.lyka;

import android.widget.TextView;

import com.example.com.lyka.Activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {
    @Test
    public void startsWithItsTabs() {
        MainActivity main = device.start(MainActivity.class);
        assertEquals("Home", ((TextView) main.findViewById(R.id.tabHome)).getText().toString());
        assertEquals("More", ((TextView) main.findViewById(R.id.tabMore)).getText().toString());
    }
}
