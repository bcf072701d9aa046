/*
 * Background task that fetches a remote JSON configuration with HTTP GET and reports progress
 * through a Handler. run posts a start message, sends the request, and on status 200 stores the
 * body through the settings' context and posts it. Any other status posts an error text. An
 * exception is posted as an error object instead. Without a handler nothing is fetched.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

public final class MagnesConfigFetchTask extends WorkerTask {
    public final MagnesConfig callback;
    public final Handler handler;
    public final CommonUtils httpClient;
    public final MagnesSettings config;

    public MagnesConfigFetchTask(MagnesConfig magnesConfig, MagnesSettings settings, Handler handler) {
        this.handler = handler;
        this.callback = magnesConfig;
        this.config = settings;
        settings.getClass();
        this.httpClient = new CommonUtils();
    }

    @Override
    public final void run() {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        MagnesConfig magnesConfig = this.callback;
        // message 50 marks the start, 51 a failure and 52 the fetched config
        try {
            this.httpClient.getClass();
            UploadTarget t = CommonUtils.createRequest("GET");
            magnesConfig.getClass();
            t.setUri(Uri.parse("https://www.paypalobjects.com/digitalassets/c/rda-magnes/magnes_android_rc_v1.json"));
            handler.sendMessage(Message.obtain(handler, 50, magnesConfig));
            // write(null) sends the request with no body, and its result is compared with 200 as
            // the status. The body is read for any status, so a failure text reads like "404 : "
            // followed by the returned body.
            int write = t.write(null);
            String str = new String(t.readBytes(), "UTF-8");
            Message message;
            if (write == 200) {
                MagnesConfig.storeConfig(this.config.context, str);
                message = Message.obtain(handler, 52, str);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(write);
                stringBuilder.append(" : ");
                stringBuilder.append(str);
                message = Message.obtain(handler, 51, stringBuilder.toString());
            }
            handler.sendMessage(message);
        } catch (Exception e) {
            // A failure anywhere in the fetch still ends with a 51 message, which carries the
            // exception itself instead of a status text.
            handler.sendMessage(Message.obtain(handler, 51, e));
        }
    }
}
