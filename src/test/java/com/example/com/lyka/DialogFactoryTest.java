/*
 * Checks DialogFactory.alertDialog on a started MainActivity: the dialog it shows stays open on
 * back, carries the given title, colours its positive button with colorPrimary, and a tap on that
 * button reports BUTTON_POSITIVE to the listener and dismisses the dialog.
 */
package com.example.com.lyka;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.utils.DialogFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogFactoryTest extends AppTest {
    @Test
    public void showsAStyledTwoButtonDialogThatOnlyItsButtonsClose() {
        Activity activity = device.start(MainActivity.class);
        // A one-element array lets the anonymous listener write to it; starting at 0 rather than
        // BUTTON_POSITIVE (-1) means the later check passes only if the listener ran.
        final int[] chosen = {0};
        DialogFactory.alertDialog(activity, "Logout", "Are you sure?", "Yes", "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        chosen[0] = which;
                    }
                }, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back goes straight to the dialog, so the next assertion shows it refuses to be cancelled
        // that way.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals("Logout", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        Button yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), yes.getCurrentTextColor());
        yes.performClick();
        // The click listener and the dismissal run from the main looper's queue, so they take
        // effect only once it is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, chosen[0]);
        assertFalse(dialog.isShowing());
    }
}
