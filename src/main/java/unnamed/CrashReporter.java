package unnamed;

import com.ralrelio.dp_statistic.crash.CrashDetails;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Sends error reports to the statistics service: the stack, its type and name and a crash level,
 * with the device's details (CrashDetails) and the common statistics fields. Reports are dropped
 * while reporting is off (the login screens turn it off).
 */
public class CrashReporter {

    private static volatile boolean enabled = true;
    private static volatile boolean showPopUp = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** Whether a report may show the error to the user; the home screens turn it off around a call. */
    public static void setShowPopUp(boolean show) {
        showPopUp = show;
    }

    public static boolean isShowPopUp() {
        return showPopUp;
    }

    /** Reports a caught error of the given level with a note on where it happened. */
    public static void report(Throwable error, ErrorType type, String message) {
        StringWriter stack = new StringWriter();
        error.printStackTrace(new PrintWriter(stack));
        report(stack.toString(), error.getClass().getName(), message, type.getValue());
    }

    /** Reports a stack text under a type, e.g. ("...", "killProcess_zzxytcpsetting"). */
    public static void report(String stack, String type) {
        report(stack, type, "", ErrorType.CRITICAL.getValue());
    }

    public static void report(String versionName, String platform, String classification, String detail) {
        if (!enabled) {
            return;
        }
        // TreeMap keeps keys sorted, so the form fields are posted in name order.
        Map<String, Object> params = new TreeMap<>();
        params.put("content", CrashDetails.generateCrashData(versionName, platform, classification, detail));
        StatisticParams.addCommonParams(params);
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            // Values go through String.valueOf, so a null value is sent as the text "null".
            formBuilder.add(key, String.valueOf(params.get(key)));
        }
        FormBody formBody = formBuilder.build();
        StatisticClient.send(new Request.Builder().url(StatisticClient.getUploadUrl()).post(formBody).build());
    }
}
