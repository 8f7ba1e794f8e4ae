package unnamed;

import com.ralrelio.dp_statistic.crash.CrashDetails;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;

public class CrashReporter {
    public static void report(String versionName, String platform, String classification, String detail) {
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
