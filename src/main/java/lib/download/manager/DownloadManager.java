package lib.download.manager;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.download.manager.task.DownloadTask;
import okhttp3.OkHttpClient;

/**
 * Downloads files with OkHttp. Each task is kept under its id (the URL it downloads) while the
 * process lives.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadTask getTask(String taskId) {
        return tasks.get(taskId);
    }

    /** Starts downloading url into file; extra1 is kept in the task's info for its caller. */
    public DownloadTask download(String url, File file, Serializable extra1) {
        DownloadTask task = new DownloadTask(url, file, extra1);
        tasks.put(task.info.taskId, task);
        task.start(client);
        return task;
    }
}
