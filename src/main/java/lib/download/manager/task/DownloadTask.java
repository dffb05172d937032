/*
 * start queues the request on OkHttp's threads and returns at once. The callback then writes the
 * body to filePath and sets info.status, which callers may read from another thread, hence
 * volatile. Status is 0 before start, LOADING after it, then ERROR or FINISH.
 */
package lib.download.manager.task;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * One download: its URL is fetched into its file, and info.status tells how far it got.
 */
public class DownloadTask {
    public final DownloadInfo info = new DownloadInfo();

    public static class DownloadInfo {
        public static final int LOADING = 2;
        public static final int ERROR = 4;
        public static final int FINISH = 5;

        public String taskId;
        public String url;
        public String filePath;
        public volatile int status;
        public Serializable extra1;
    }

    public DownloadTask(String url, File file, Serializable extra1) {
        // The URL also serves as the id, so two tasks for one URL share an id.
        info.taskId = url;
        info.url = url;
        info.filePath = file.getAbsolutePath();
        info.extra1 = extra1;
    }

    public void start(OkHttpClient client) {
        info.status = DownloadInfo.LOADING;
        client.newCall(new Request.Builder().url(info.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.status = DownloadInfo.ERROR;
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed on every path out of this block, including the unsuccessful
                // ones.
                try (ResponseBody body = response.body()) {
                    // A code outside 200–299, such as 404, ends in ERROR without touching the
                    // file.
                    if (!response.isSuccessful()) {
                        info.status = DownloadInfo.ERROR;
                        return;
                    }
                    File file = new File(info.filePath);
                    // Creates missing parent directories. The sink then overwrites any existing
                    // file from its start rather than appending.
                    file.getParentFile().mkdirs();
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(body.source());
                    }
                    info.status = DownloadInfo.FINISH;
                } catch (IOException e) {
                    info.status = DownloadInfo.ERROR;
                }
            }
        });
    }
}
