package com.telnenex.shoppingguide.model.response;

/**
 * The latest release of the app: its version code and name, and the path of its apk.
 */
public class ResponseAppVersion {
    private int status;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int version_code;
        private String version_name;
        private String apk;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getApk() {
            return apk;
        }
    }
}
