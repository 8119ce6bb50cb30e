/*
 * Downloads the player package built for this device's processor type and unpacks it into the
 * app's files directory. The constructor wraps the caller's callback in a DownloadCallback. A
 * response reaches the caller as a success only after saveAndExtract has written, unzipped and
 * deleted the archive, while save and unzip errors are reported through the listener.
 */
package unnamed;

import com.baidu.net.HttpCallBack;
import com.baidu.video.VideoApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Downloads the player package matching the device type and unpacks it into the files directory.
 */
public final class PlayerDownloadRequest extends HttpTask {
    public PlayerDownloadRequest(HttpCallBack callback) {
        this.callback = new DownloadCallback(this, callback);
    }

    @Override
    public final HttpUriRequest createRequest() {
        String url = "";
        String type = DeviceInfo.getDeviceType();
        // The more specific variants are tested first, each VFP variant before the plain
        // architecture of the same level, and any unmatched type gets the v5 TE package.
        if (DeviceInfo.isV5TeVfp(type)) {
            url = "http://app.video.example/adapp_static/0.9.1.1/v5_te_vfp.zip";
        } else if (DeviceInfo.isV5Te(type)) {
            url = "http://app.video.example/adapp_static/0.9.1.1/v5_te.zip";
        } else if (DeviceInfo.isV6Vfp(type)) {
            url = "http://app.video.example/adapp_static/0.9.1.1/v6_vfp.zip";
        } else if (DeviceInfo.isV6(type)) {
            url = "http://app.video.example/adapp_static/0.9.1.1/v6.zip";
        } else if (DeviceInfo.isV7Vfp(type)) {
            url = "http://app.video.example/adapp_static/0.9.1.1/v7_vfp.zip";
        } else { // other arch
            url = "http://app.video.example/adapp_static/0.9.1.1/v5_te.zip";
        }
        request = new HttpGet(url);
        request.addHeader("Accept-Encoding", "gzip");
        return request;
    }

    public final boolean saveAndExtract(HttpResponse httpResponse) {
        boolean ret = false;
        String dir = VideoApplication.getInstance().getFilesDir().getAbsolutePath() + "/";
        try {
            HttpEntity entity = httpResponse.getEntity();

            // The archive is always written to the same file name, so each download replaces the
            // previous file before extraction.
            FileOutputStream output = new FileOutputStream(dir + "cyber_player.zip");
            try {
                entity.writeTo(output);
                entity.consumeContent();
            } finally {
                output.close();
            }

            // 执行解压操作
            FileUtils.unzip(dir + "cyber_player.zip", dir);

            // 解压完成后删除zip包
            new File(dir + "cyber_player.zip").delete();
            ret = true;
        } catch (FileNotFoundException e) {
            getListener().onFailure(this, HttpCallBack.EXCEPTION_TYPE.FILE_NOT_FOUND_EXCEPITON, e);
            e.printStackTrace();
            ret = false;
        } catch (IOException e) {
            getListener().onFailure(this, HttpCallBack.EXCEPTION_TYPE.IO_EXCEPTION, e);
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
}
