/*
 * Opens the device's SMS composer with a carrier service number as recipient and a query command
 * as the prefilled text. launch picks a built-in command from the query type and carrier. It then
 * passes only the command body on, and launchWithCommand looks up the number again from the
 * carrier. If no app can handle the intent, a long toast shows the command and the number instead.
 */
package com.zalbelio.huafei;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class SmsQueryHelper {
    private SmsQueryHelper() {
    }

    public static void launch(Context context, String queryType, String carrier) {
        // The number in this config is discarded; launchWithCommand derives the same number again
        // from the same carrier.
        SmsConfig config = getConfig(queryType, carrier);
        launchWithCommand(context, carrier, config.body());
    }

    public static void launchWithCommand(Context context, String carrier, String smsCommand) {
        SmsConfig config = getConfigByCommand(carrier, smsCommand);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The smsto: URI sets the recipient, and the sms_body extra prefills the message text.
        intent.setData(Uri.parse("smsto:" + config.target()));
        intent.putExtra("sms_body", config.body());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(context, "短信指令：" + config.body() + "，发送到 " + config.target(), Toast.LENGTH_LONG).show();
        }
    }

    private static SmsConfig getConfigByCommand(String carrier, String smsCommand) {
        // A switch on a String throws NullPointerException for a null carrier. Any other unmatched
        // carrier falls to the default 10086 branch.
        switch (carrier) {
            case "中国电信":
                return new SmsConfig("10001", smsCommand);
            case "中国联通":
                return new SmsConfig("10010", smsCommand);
            case "中国移动":
            default:
                return new SmsConfig("10086", smsCommand);
        }
    }

    private static SmsConfig getConfig(String queryType, String carrier) {
        // Only the exact string "flow" selects the first command of each pair; every other query
        // type, including null, selects the second.
        boolean flow = "flow".equals(queryType);
        switch (carrier) {
            case "中国电信":
                return new SmsConfig("10001", flow ? "CXLL" : "101");
            case "中国联通":
                return new SmsConfig("10010", flow ? "1071" : "HF");
            case "中国移动":
            default:
                return new SmsConfig("10086", flow ? "CXLL" : "CXHM");
        }
    }

    private static record SmsConfig(String target, String body) {
    }
}
