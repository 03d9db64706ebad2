/*
 * Robolectric tests that drive the unit conversion screen only through its views: they type an
 * amount, click convert, pick a source unit from a dialog and read the result rows back as one
 * string. Each test builds its own activity with setup(), so no state carries over between tests.
 */
package com.zalbelio.huafei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnitConvertActivityTest {
    /**
     * Each row is written as child 1 then child 0, value before unit, ended by ';'. No rows gives
     * an empty string.
     */
    private static String results(UnitConvertActivity activity) {
        ViewGroup rows = activity.findViewById(R.id.unitResultRows);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            text.append(((TextView) row.getChildAt(1)).getText()).append(' ')
                    .append(((TextView) row.getChildAt(0)).getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void convertsAtTheChosenUnit() {
        UnitConvertActivity activity = Robolectric.buildActivity(UnitConvertActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.unitAmountHint)).setText("1.5");
        activity.findViewById(R.id.unitConvertButton).performClick();
        // With the starting unit as GB, 1.5 GB gives 1.5 × 1024 × 1024 = 1572864 KB, 1.5 × 1024 =
        // 1536 MB and 1.5 / 1024 = 0.00146484375 TB.
        assertEquals("1572864 KB;1536 MB;1.5 GB;0.00146484375 TB;", results(activity));

        activity.findViewById(R.id.unitTypeRow).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the unit the assertions below expect, MB.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main thread by the dialog click before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MB", ((TextView) activity.findViewById(R.id.unitTypeValue)).getText().toString());
        assertEquals("MB", ((TextView) activity.findViewById(R.id.unitAmountBadge)).getText().toString());
        // No second convert click: choosing the unit recomputes 1.5 MB on its own, e.g. 1.5 × 1024
        // = 1536 KB.
        assertEquals("1536 KB;1.5 MB;0.00146484375 GB;0.000001430511474609375 TB;", results(activity));
    }

    @Test
    public void emptyOrNonNumericAmountLeavesNoRows() {
        UnitConvertActivity activity = Robolectric.buildActivity(UnitConvertActivity.class).setup().get();
        activity.findViewById(R.id.unitConvertButton).performClick();
        assertEquals("", results(activity));
        assertEquals("请输入有效的数值", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.unitAmountHint)).setText("12");
        activity.findViewById(R.id.unitConvertButton).performClick();
        ((EditText) activity.findViewById(R.id.unitAmountHint)).setText(".");
        activity.findViewById(R.id.unitConvertButton).performClick();
        assertEquals("", results(activity));
    }
}
