// Stand-in for com.facebook.GraphRequest (Facebook Login SDK: sign-in services are not rebuilt):
// the "me" request. executeAsync posts to the main thread a JSONObject with the token's "id" and
// the asked "fields" ("name", "email"; "id,name" when none are asked), or null JSON without a token.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject json = accessToken == null ? null : me();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(json, new GraphResponse(json));
            }
        });
    }

    private JSONObject me() {
        try {
            JSONObject json = new JSONObject().put("id", accessToken.getUserId());
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (field.trim().equals("name")) {
                    json.putOpt("name", accessToken.name);
                } else if (field.trim().equals("email")) {
                    json.putOpt("email", accessToken.email);
                }
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
