/*
 * Checks, under Robolectric, that the alert dialog built through the builder chain shows its
 * message, runs the listener of whichever button is tapped and then closes, and that a button
 * given no listener is hidden. Both tests start a real activity to host the dialog and fetch the
 * shown dialog with ShadowDialog.getLatestDialog().
 */
package com.jalvotec.healthapp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.healthapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertIOSDialogTest {
    /**
     * Names of the tapped buttons, in tap order. Every listener that record() builds adds to this
     * one list, so it holds the whole sequence, e.g. [ok, cancel].
     */
    private final List<String> clicked = new ArrayList<String>();

    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                clicked.add(name);
            }
        };
    }

    @Test
    public void eachButtonCallsItsListenerAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertIOSDialog alert = new AlertIOSDialog(activity).builder().setTitle("提示").setMsg("是否删除当前图片")
                .setNegativeButton("取消", record("cancel")).setPositiveButton("确定", record("ok"));
        alert.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除当前图片", ((TextView) dialog.findViewById(R.id.textview_alert_msg)).getText().toString());

        dialog.findViewById(R.id.button_alert_positive).performClick();
        assertEquals("[ok]", clicked.toString());
        assertFalse(dialog.isShowing());

        // Showing the same alert again must reopen the same Dialog object, because the assertions
        // below keep using the instance fetched above.
        alert.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_alert_negative).performClick();
        assertEquals("[ok, cancel]", clicked.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aButtonThatWasNotSetIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AlertIOSDialog(activity).builder().setMsg("发现新版本").setPositiveButton("确定", record("ok")).show();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.button_alert_negative).getVisibility());
    }
}
