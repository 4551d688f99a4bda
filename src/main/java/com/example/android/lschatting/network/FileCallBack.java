/*
 * Streams a response body into a file at a fixed directory and name instead of parsing JSON, then
 * hands the file to the listener. parseNetworkResponse is overridden to call saveFile, so the
 * parent's JSON parsing never runs. As a result, getCode and getMessage passed in onResponse
 * return only what setCode and setMessage stored, which is 0 and null by default.
 */
package com.example.android.lschatting.network;

import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class FileCallBack extends CommonCallback<File> {
    private String destFileDir;  //下载地址目录
    private String destFileName;//下载文件名

    public FileCallBack(String destFileDir, String destFileName, RequestCallBack requestCallBack) {
        super(requestCallBack);
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onResponse(File response, int id) {
        // With no listener, the saved file is not reported anywhere.
        if (getRequestCallBack() != null) {
            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
        }
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws IOException {
        return saveFile(response, id);
    }


    public File saveFile(final Response response, final int id) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        FileOutputStream fos = null;
        File file = null;
        try {
            is = response.body().byteStream();
            // contentLength is -1 when the length is unknown, and then no progress is posted.
            final long total = response.body().contentLength();
            long sum = 0;

            File dir = new File(destFileDir);
            // Missing parent directories are created, and an existing file with the same name is
            // overwritten from the start.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                // This final copy is needed by the Runnable. Progress is posted once per 2048-byte
                // chunk when the content length is known; for example, 6144 of 10240 bytes gives 0.6.
                final long finalSum = sum;
                fos.write(buf, 0, len);
                if (total > 0) {
                    RequestUtils.getInstance().getDelivery().execute(new Runnable() {
                        @Override
                        public void run() {
                            inProgressSaveFile(finalSum * 1.0f / total, total, id);
                        }
                    });
                }
            }
            fos.flush();
        } finally {
            // Close failures are ignored here, so an IOException from reading or writing still
            // reaches the caller.
            try {
                response.body().close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }

        // The file is returned only when copying finished; an exception skips this return.
        return file;

    }

}
