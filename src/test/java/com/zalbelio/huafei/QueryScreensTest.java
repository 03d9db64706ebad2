/*
 * Checks the SMS intents and fallback toast of the operator query screen, how the tutorial
 * switches images, and which bullets and action button DetailActivity shows for each page key.
 * query and detail build each activity from the intent shape its callers use, and assertSms clicks
 * confirm and inspects the SENDTO intent that results.
 */
package com.zalbelio.huafei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryScreensTest {
    /**
     * The query type goes in EXTRA_QUERY_TYPE, and no operator option is clicked here, so the
     * screen starts on its default operator.
     */
    private static OperatorQueryActivity query(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperatorQueryActivity.class)
                .putExtra(OperatorQueryActivity.EXTRA_QUERY_TYPE, type);
        return Robolectric.buildActivity(OperatorQueryActivity.class, intent).setup().get();
    }

    /**
     * The number is carried in the smsto: data URI and the command in the sms_body extra.
     */
    private static void assertSms(OperatorQueryActivity activity, String uri, String body) {
        activity.findViewById(R.id.queryConfirmButton).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(uri, sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }

    @Test
    public void feeQueryOnMobileSendsCxhmTo10086() {
        // No option is touched, so the default operator's number and fee command are used.
        assertSms(query("fee"), "smsto:10086", "CXHM");
    }

    @Test
    public void flowQuerySwitchedToUnicomSends1071To10010() {
        OperatorQueryActivity activity = query("flow");
        // Clicking one option and then another checks that the selection moves: the later choice
        // gets the highlight colour and the earlier one goes back to black.
        activity.findViewById(R.id.queryOptionTelecom).performClick();
        activity.findViewById(R.id.queryOptionUnicom).performClick();
        assertEquals(0xFF3F78FF, ((TextView) activity.findViewById(R.id.queryOptionUnicomText)).getCurrentTextColor());
        assertEquals(0xFF000000, ((TextView) activity.findViewById(R.id.queryOptionTelecomText)).getCurrentTextColor());
        assertSms(activity, "smsto:10010", "1071");
    }

    @Test
    public void withoutSmsAppTheCommandShowsInAToast() {
        // checkActivities(true) makes startActivity throw when no activity can handle the intent,
        // as on a device with no SMS app, and the screen then shows the command and number in a
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        query("fee").findViewById(R.id.queryConfirmButton).performClick();
        assertEquals("短信指令：CXHM，发送到 10086", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flowTutorialOnWechatSwitchesToAlipay() {
        Intent intent = TutorialActivity.createIntent(RuntimeEnvironment.getApplication(), "flow", "wechat");
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        // Idling runs work posted after setup before the image and the hotspot size are read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = activity.findViewById(R.id.tutorialFullImage);
        assertEquals(R.drawable.tutorial_flow_wechat_full, shadowOf(image.getDrawable()).getCreatedFromResId());
        View alipay = activity.findViewById(R.id.tutorialAlipayHotspot);
        // The hotspot must have a non-zero width before it is clicked.
        assertNotEquals(0, alipay.getLayoutParams().width);
        alipay.performClick();
        assertEquals(R.drawable.tutorial_flow_alipay_full, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static DetailActivity detail(String pageKey) {
        Intent intent = DetailActivity.createIntent(RuntimeEnvironment.getApplication(), pageKey);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailPagesShowOnlyTheirBulletsAndButton() {
        DetailActivity fee = detail(DetailActivity.PAGE_FEE_QUERY);
        // The fee page has no third bullet, and its action button shows its SMS command in a
        // toast.
        assertEquals(View.GONE, fee.findViewById(R.id.bulletThree).getVisibility());
        assertEquals("2. 如果余额下降过快，优先查自动续费和副卡共享扣费。", ((TextView) fee.findViewById(R.id.bulletTwo)).getText().toString());
        fee.findViewById(R.id.detailActionButton).performClick();
        assertEquals("短信指令：HF", ShadowToast.getTextOfLatestToast());

        DetailActivity agreement = detail(DetailActivity.PAGE_AGREEMENT);
        // The agreement page shows all three bullets and no action button.
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.bulletThree).getVisibility());
        assertEquals(View.GONE, agreement.findViewById(R.id.detailActionButton).getVisibility());
    }
}
