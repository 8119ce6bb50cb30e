/*
 * HTTP callback for the access-token request. On success it parses the response as JSON and, if it
 * has "access_token", posts message 1 with the token to the service's handler, which
 * PushServiceHandler passes to handleAccessToken. A failed request sends message 3 so the service
 * stops.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;
import com.baidu.video.push.PushRegisterService;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenCallback implements HttpCallBack {

    final PushRegisterService service;

    public TokenCallback(PushRegisterService service) {
        this.service = service;
    }

    @Override
    public final void onStart() {
        PushRegisterService.getTag();
    }

    @Override
    public final void onSuccess(HttpTask task, HttpResponse response) {
        try {
            PushRegisterService.getTag();
            String responseText = DensityUtil.readResponseText(response);
            JSONObject json = new JSONObject(responseText);
            // A reply without the key sends no message at all, so neither a token nor a stop
            // follows.
            if (json.has("access_token")) {
                String token = json.getString("access_token");
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = token;
                PushRegisterService.getHandler(this.service).sendMessage(msg);
            }

        }
        catch (IOException e) {
            // IO and JSON errors are only printed; unlike onFailure, no stop message is sent.
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE exType, Exception e) {
        PushRegisterService.getTag();
        PushRegisterService.getHandler(this.service).sendEmptyMessage(3);
    }
}
