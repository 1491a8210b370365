// Part of the API server stand-in: the 我的 tab's route.
package apistub;

import com.google.gson.JsonObject;

import java.util.Map;

public class PersonalRoutes {

    /** app/version: the release of app_version.json with the highest version_code. */
    static Object appVersion(Map<String, String> params) {
        JsonObject latest = null;
        for (JsonObject release : ApiData.list("app_version.json")) {
            if (latest == null || release.get("version_code").getAsInt() > latest.get("version_code").getAsInt()) {
                latest = release;
            }
        }
        return ApiData.ok(latest);
    }
}
