/*
 * Dispatches messages for PushRegisterService by code: 1 passes obj's text as an access token, 2
 * passes it as a text message, 3 stops the service, and other codes are ignored. TokenCallback
 * sends 1 with the token; RegisterCallback and TokenCallback send 3 when they finish.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.push.PushRegisterService;

public final class PushServiceHandler extends WeakMessenger {

    final PushRegisterService service;

    public PushServiceHandler(PushRegisterService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onMessage(Message message) {
        switch(message.what) {
            case 1: {
                PushRegisterService.handleAccessToken(service, message.obj.toString());
                break;
            }
            case 2: {
                PushRegisterService.handleTextMessage(service, message.obj.toString());
                break;
            }
            case 3: {
                this.service.stopSelf();
                break;
            }
        }
    }
}
