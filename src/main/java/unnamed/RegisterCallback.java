/*
 * HTTP callback for a device report to the push service. On success it reads the response text,
 * parses it into a ValueHolder, and when the value is 0 and the task is a DeviceReportRequest it
 * stores the current time, token and notify flag in the service's settings. Success, parse failure
 * and network failure all end by sending message 3, which PushServiceHandler handles by stopping
 * the service.
 */
package unnamed;

import com.baidu.net.HttpCallBack;
import com.baidu.video.push.PushRegisterService;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.apache.http.HttpResponse;

public final class RegisterCallback implements HttpCallBack {

    final PushRegisterService service;

    public RegisterCallback(PushRegisterService service) {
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
            int result = ((ValueHolder) new JsonConverter().parse(responseText, ValueHolder.class)).getValue();
            // The instanceof test guards the cast below; a non-zero value or another task type
            // leaves the settings unchanged.
            if(result == 0 && task instanceof DeviceReportRequest) {
                PushRegisterService.getSettings(this.service).setLastUpdate(System.currentTimeMillis());
                DeviceReportRequest req = (DeviceReportRequest)task;
                PushRegisterService.getSettings(this.service).setToken(req.token);
                PushRegisterService.getSettings(this.service).setNotify(req.notify);
            }
        }
        catch (JsonSyntaxException j) {
            j.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (NoSuchFieldError n) {
        }
        catch (Throwable t) {
            // The last catch takes any other Throwable, so the stop message below is still sent
            // after any failure in parsing.
            t.printStackTrace();
        }
        // Placed after the try so it runs on every success path, whether or not parsing worked.
        PushRegisterService.getHandler(this.service).sendEmptyMessage(3);
    }

    @Override
    public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE exType, Exception e) {
        PushRegisterService.getTag();
        // A failed request stops the service at once, without touching the settings.
        PushRegisterService.getHandler(this.service).sendEmptyMessage(3);
    }
}
