/*
 * Holds the endpoint and HTTP client for posting logs, and parses the server's JSON reply. send
 * does not post: it throws IllegalStateException for any input. PostResponse wraps either a
 * failure exception or a JSON reply, reducing the reply's "action" to a string and a retry delay
 * that the controller reads.
 */
package com.selvedex.alternativeremote.util.idexi;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class LogSender {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient mClient;
    private String mEndpointUrl;

    public LogSender(String endpointUrl) {
        mEndpointUrl = endpointUrl;
        initClient();
    }

    private void initClient() {
        mClient = new OkHttpClient.Builder().build();
    }

    public PostResponse send(String requestData) {
        throw new IllegalStateException("iDEXi is not supported");
    }

    public static class PostResponse {
        public final String result;
        public final String data;
        public final String action;
        public final int retryTime;
        public final String rawData;
        public final Exception exception;


        /**
         * Failure response: all reply fields are null or 0, so isSucessful, shouldDiscard and
         * shouldRetry all return false.
         */
        public PostResponse(Exception e) {
            exception = e;
            result = null;
            data = null;
            action = null;
            retryTime = 0;
            rawData = null;
        }

        public PostResponse(JSONObject json) {
            exception = null;
            rawData = json.toString();
            // optString returns an empty string rather than null for a missing key, so result and
            // data are never null on this path.
            result = json.optString("result");
            data = json.optString("data");
            Object actionNode = json.opt("action");
            // "action" may be a plain string such as "discard", or an object such as {"retry":
            // 30}. The object form becomes action "retry" with retryTime 30.
            if (actionNode instanceof String) {
                action = (String) actionNode;
                retryTime = 0;
            } else if (actionNode instanceof JSONObject) {
                JSONObject actionObj = (JSONObject) actionNode;
                if (actionObj.has("retry")) {
                    action = "retry";
                    // optInt gives 0 when the retry value is missing or not numeric, so a retry
                    // can be scheduled for the current time.
                    retryTime = actionObj.optInt("retry");
                } else {
                    // An object without a "retry" key, or a missing or other-typed action, leaves
                    // no action, so the controller neither deletes nor reschedules on it.
                    action = null;
                    retryTime = 0;
                }
            } else {
                action = null;
                retryTime = 0;
            }
        }

        public boolean isSucessful() {
            return "success".equals(result);
        }

        public boolean shouldDiscard() {
            return "discard".equals(action);
        }

        public boolean shouldRetry() {
            return "retry".equals(action);
        }

        @Override
        public String toString() {
            return "{" +
                    "result=" + result +
                    ", data=" + data +
                    ", action=" + action +
                    ", retryTime=" + retryTime +
                    ", rawData=" + rawData +
                    ", exception=" + exception +
                    '}';
        }
    }
}
