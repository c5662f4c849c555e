// Stand-in for Taobao ACCS AccsClientConfig.
package com.taobao.accs;

public class AccsClientConfig {
    private AccsClientConfig() {
    }

    /**
     * Unlike ACCS, these setters keep no value.
     */
    public static class Builder {
        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig();
        }
    }
}
