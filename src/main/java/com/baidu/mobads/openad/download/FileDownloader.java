/*
 * Downloads one remote file over HTTP into local storage, optionally split into several byte-range
 * chunks that run on their own threads and write into one pre-sized working file. A caller's start
 * or resume spawns a thread that runs run(), which probes the server, fixes the size, name and
 * range support, and hands the live connection to downloadChunks. downloadChunks builds or reloads
 * ChunkDownloaders, starts them, joins them, and then decides the final status. Chunk threads
 * share the status field, the progress counter and abort(). Observers are notified on each status
 * change and each whole-percent rise in progress, and unfinished progress is saved through
 * DownloadDbHelper so a later run can continue.
 */
package com.baidu.mobads.openad.download;

import android.content.Context;
import android.os.Environment;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.report.TrackingReporter;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.utils.StorageUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;

public class FileDownloader extends Observable implements IOAdDownloader, Runnable {

   
	protected Context context;

    /** 资源地址 */
    protected URL url;

    /** 转换后的地址 */
    protected URL targetUrl;

    /** 资源大小 */
    protected int fileSize;

    /** 已下载大小 */
    protected volatile int downloadedBytes;

    /** 是否支持断点续传 */
    protected Boolean rangeSupported = true;

    /** 目录路径 */
    protected String dir;

    /** 文件名 */
    protected String fileName;

    /** 下载状态(正在下载，完成，暂停) */
    protected DownloadStatus status;

    /** 线程数 */
    protected int threadCount;

    /** 子线程管理 */
    protected ArrayList<ChunkDownloader> chunks;

    /**
     * Last whole percentage pushed to observers; addDownloadedBytes notifies only when the
     * computed percentage rises above it.
     */
    protected int reportedProgress;
    /**
     * Created lazily, either when saved chunk records are read or when unfinished progress is
     * written after the chunks stop.
     */
    DownloadDbHelper recordStore = null;

    private String title;
    private String packageName;

    /**
     * Set to true by both start() and resume() before the worker thread is spawned, and read back
     * through isPausedManually().
     */
    private boolean pausedManually = false;

    /**
     * 构造
     * 
     * @param uri 下载资源地址
     * @param outputPath 本地文件存放目录
     * @param threadCount 最大线程数
     * @param packageName 包名
     */
    public FileDownloader(Context context, URL uri, String outputPath, String filename,
            int threadCount, String title, String packageName) {
        // dir and fileName set here are provisional, because run() replaces both once the server
        // answers.
        this.context = context;
        url = uri;
        dir = outputPath;
        this.threadCount = threadCount;

        // Falls back to the last segment of the URL path, so "/a/b/app.apk" gives "app.apk".
        if (filename == null || filename.trim().length() <= 0) {
            String urlpath = uri.getFile();
            this.fileName = urlpath.substring(urlpath.lastIndexOf('/') + 1);
        } else {
            this.fileName = filename;
        }

        // -1 marks the size as unknown; run() copies the content length in only while it is still
        // -1, so a resumed run keeps the first size.
        fileSize = -1;
        status = DownloadStatus.NONE;
        downloadedBytes = 0;
        reportedProgress = 0;
        this.title = title;
        this.packageName = packageName;
        this.chunks = new ArrayList<ChunkDownloader>();
    }

    public FileDownloader(Context context, URL uri, String outputPath, String filename, boolean multiThread) {
        // A multi-thread request means three chunks, but run() still drops to one thread for small
        // files or servers without range support.
        this(context, uri, outputPath, filename, multiThread ? 3 : 1, null, null);
    }

    /**
     * 若存在重定向，跟进重定向，获得重定向后的HttpURLConnection
     * 
     * @param conn 如果不存在重定向，那么直接返回conn，否则返回重定向后新的对象
     */
    private HttpURLConnection followRedirects(HttpURLConnection conn) {
        // Follows 301 and 302 hops by hand: each hop reads the target from the header named by the
        // decoded string, replaces the url field, opens a new connection with a 10-second connect
        // timeout and automatic redirects off, and retries. Any exception ends the loop and
        // returns the connection last reached.
        while (true) {
            try {
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_MOVED_TEMP
                        || code == HttpURLConnection.HTTP_MOVED_PERM) {
                    String redirectUrl = conn.getHeaderField(StringDecoder.decode(""));
                    url = new URL(redirectUrl);
                    conn.disconnect();
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(1000 * 10);
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                } else
                    break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return conn;
    }

    /**
     * 将数据通知给观察者。
     * 
     */
    protected void notifyListeners() {
        // Observable.notifyObservers does nothing unless setChanged was called first, so the two
        // calls must stay in this order.
        setChanged();
        notifyObservers();
    }

    /**
     * 累加已下载的数据量。
     * 
     */
    protected synchronized void addDownloadedBytes(int byteCount) {
        // Called by every chunk thread after each write; synchronized so the sum and the
        // reportedProgress check stay consistent. With 6,000,000 bytes, progress goes from 24 to
        // 25 at 1,500,000 bytes, and only that step notifies.
        downloadedBytes += byteCount;

        int progress = (int) getProgress();
        if (reportedProgress < progress) {
            reportedProgress = progress;
            notifyListeners();
        }
    }

    /**
     * 设置下载的状态。
     * 
     */
    protected void setStatus(DownloadStatus status) {
        // Every status change is broadcast to observers, including repeats of the same status.
        this.status = status;
        notifyListeners();
    }

    /**
     * 执行下载
     * 
     * @param httpConn 已经准备就绪的httpconn链接
     */
    protected void downloadChunks(HttpURLConnection httpConn) throws InterruptedException {
        // On the first call the working file is dir + fileName plus a decoded suffix, and chunk
        // plans are keyed by the final URL and that path. With an empty chunk list the plan comes
        // from saved records or is built fresh. On a resume the existing ChunkDownloaders are
        // reused as they stand.
        String urlpath = targetUrl.toString();
        String filepath = dir + fileName;
        String infopath = filepath + StringDecoder.decode("");

        if (chunks.size() == 0) {
            // 创建文件夹
            File dirfile = new File(dir);
            if (!dirfile.exists()) {
                dirfile.mkdirs();
            }

            // 检查是否已经存在同样的下载过，如果有，调整配置载入
            List<ChunkRecord> reclist = null;
            File target = new File(infopath);
            // 存在且支持断点续传
            if (rangeSupported && target.exists()) {
                if (target.length() == fileSize) {
                    // 读取已保存的进度记录
                    try {
                    	recordStore = new DownloadDbHelper(context);
                        List<ChunkRecord> recs = recordStore.getRecords(urlpath,
                                infopath);
                        if (recs != null && recs.size() > 0) {
                            reclist = new ArrayList<ChunkRecord>();
                            // When the store returns several records with the same chunk index,
                            // only the first one is kept.
                            HashSet<Integer> chunkIds = new HashSet<Integer>();
                            for (ChunkRecord rec : recs) {
                                if (!chunkIds.contains(rec.getIndex())) {
                                    chunkIds.add(rec.getIndex());
                                    reclist.add(rec);
                                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                                            StringDecoder.decode("") + rec.getStart() + StringDecoder.decode("") + rec.getEnd() + StringDecoder.decode("") + rec.getDownloaded());
                                }
                            }
                        }
                    } catch (Exception e) {
                    	XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), e);
                    }
                }
            }

            // With no usable records, any old working file is discarded and a new one is created
            // at fileSize bytes, so every chunk can seek to its own offset. A failure here ends
            // the download as ERROR before any chunk starts.
            if (reclist == null || reclist.size() <= 0) {
                // 如果文件存在，删除。
                if (target.exists()) {
                    target.delete();
                }
                // 预创建文件
                try {
                    target.createNewFile();
                    try (RandomAccessFile raf = new RandomAccessFile(target, StringDecoder.decode(""))) {
                        raf.setLength(fileSize);
                    }
                    XAdSDKFoundationFacade.getInstance().getAdLogger()
                            .d(StringDecoder.decode("") + System.currentTimeMillis());
                } catch (Exception e) {
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
                    setStatus(DownloadStatus.ERROR);
                    return;
                }

                reclist = new ArrayList<ChunkRecord>();
                if (threadCount <= 1) {
                    reclist.add(new ChunkRecord(1, urlpath, infopath, 0, fileSize, 0));
                } else {
                    // 分块，块大小取 100KB 的整数倍
                    int chunksize = Math.round(((float) fileSize) / threadCount / 102400.0F)
                            * 100 * 1024;
                    // Worked example for chunking: with fileSize 6,000,000 and 3 threads,
                    // 6,000,000/3/102,400 rounds to 20, giving a chunk size of 2,048,000. This
                    // yields [0, 2,047,999], [2,048,000, 4,095,999] and [4,096,000, 6,000,000],
                    // because the last end is clamped to fileSize.
                    int chunkIndex = 0;
                    int startPos = -1;
                    while (startPos < fileSize) {
                        int startpos = startPos + 1;
                        startPos += chunksize;
                        if (startPos >= fileSize) {
                            startPos = fileSize;
                        }
                        reclist.add(new ChunkRecord(++chunkIndex, urlpath, infopath, startpos,
                                startPos, 0));
                    }
                }
            }

            for (ChunkRecord rec : reclist) {
                ChunkDownloader down = new ChunkDownloader(rec.getIndex(), targetUrl, rec.getFilePath(),
                        rec.getStart(), rec.getEnd(), rec.getDownloaded());
                // Only a chunk starting at byte 0 with nothing downloaded may reuse the connection
                // run() already opened and checked. The other chunks open their own ranged
                // requests.
                if (rec.getStart() == 0 && rec.getDownloaded() == 0) {
                    down.setConnection(httpConn);
                }
                chunks.add(down);
            }
        }

        // Without range support every chunk restarts from zero (see ChunkDownloader.run), so
        // previous bytes are not counted.
        int downloadedsize = 0;
        if (rangeSupported) {
            for (int i = 0; i < chunks.size(); i++) {
                downloadedsize += chunks.get(i).downloaded;
            }
        }

        // Progress is reset to the total already on disk, so observers are not flooded with
        // notifications for old bytes.
        downloadedBytes = downloadedsize;
        reportedProgress = (int) getProgress();
        setStatus(DownloadStatus.DOWNLOADING);
        XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Starts every unfinished chunk first and only then joins them, so the chunks run in
        // parallel. This call blocks until all of them return.
        for (int i = 0; i < chunks.size(); i++) {
            if (!chunks.get(i).isFinished()) {
                chunks.get(i).start2();
            }
        }

        for (int i = 0; i < chunks.size(); i++) {
            if (!chunks.get(i).isFinished()) {
                chunks.get(i).waitForFinish();
            }
        }

        // Still DOWNLOADING after the joins means no pause, cancel or abort happened, so any
        // unfinished chunk here counts as an error. The working file is renamed only when every
        // chunk finished.
        if (status == DownloadStatus.DOWNLOADING) {
            boolean allchunks = true;
            for (int i = 0; i < chunks.size(); i++) {
                if (!chunks.get(i).isFinished()) {
                    allchunks = false;
                    break;
                }
            }

            if (allchunks) {
                finalizeFile(chunks);
            }
            setStatus(allchunks ? DownloadStatus.COMPLETED : DownloadStatus.ERROR);
        } else if (status != DownloadStatus.ERROR) {
            if (status == DownloadStatus.CANCELLED) {
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (status == DownloadStatus.PAUSED) {
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            // abort() sets ERROR without notifying, so this re-set is what tells observers about a
            // chunk failure.
            setStatus(DownloadStatus.ERROR);
        }

        // On any outcome other than COMPLETED, each chunk's offsets and byte count are saved.
        // hasRecords decides between an update and an insert, so a second pause rewrites the
        // existing rows.
        if (status != DownloadStatus.COMPLETED) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
            if (rangeSupported) {
                try {
                    if (recordStore == null) {
                    	recordStore = new DownloadDbHelper(context);
                    }
                    List<ChunkRecord> reclist = new ArrayList<ChunkRecord>();
                    for (ChunkDownloader down : chunks) {
                        reclist.add(new ChunkRecord(down.index, urlpath, infopath, down.start,
                                down.end, down.downloaded));
                        XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                                StringDecoder.decode("") + down.start + StringDecoder.decode("")
                                        + down.end + StringDecoder.decode("") + down.downloaded);
                    }

                    if (recordStore.hasRecords(urlpath, infopath)) {
                        recordStore.updateRecords(reclist);
                    } else {
                        recordStore.insertRecords(reclist);
                    }
                } catch (Exception e) {
                	XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), e);
                }
            }
        }
    }

    /**
     * Renames dir + fileName plus a decoded suffix to dir + fileName. The chunks list argument is
     * not used.
     */
    protected void finalizeFile(ArrayList<ChunkDownloader> chunks) {
        XAdSDKFoundationFacade.getInstance().getIoUtils().renameFile(dir + fileName + StringDecoder.decode(""), dir + fileName);
    }

    /**
     * 出错时中断下载。
     * 
     */
    protected void abort() {
        // Called from chunk threads. It sets the status field directly, which makes the read loops
        // of the other chunks exit. It also stops every unfinished chunk, so downloadChunks's join
        // completes and reports ERROR.
        synchronized (this) {
            status = DownloadStatus.ERROR;
            for (int i = 0; i < chunks.size(); i++) {
                if (!chunks.get(i).isFinished()) {
                    chunks.get(i).pause2();
                }
            }
        }
    }

    /**
     * 取消下载任务。
     * 
     */
    @Override
    public void cancel() {
        try {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                    StringDecoder.decode("") + status);
            // Cancelling has effect only while downloading or paused. In any other state the call
            // only logs. Exceptions are logged and reported rather than thrown.
            if (status == DownloadStatus.PAUSED || status == DownloadStatus.DOWNLOADING) {
                if (chunks != null) {
                    for (int i = 0; i < chunks.size(); i++) {
                        if (!chunks.get(i).isFinished()) {
                            chunks.get(i).pause2();
                        }

                    }
                }
                setStatus(DownloadStatus.CANCELLED);
            }
        } catch (Exception e) {
        	XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
            TrackingReporter.getInstance().reportStartOnce(StringDecoder.decode("") + e.toString());
        }

    }

    /**
     * 获取文件大小。
     * 
     */
    @Override
    public int getFileSize() {
        return fileSize;
    }

    /**
     * 获取文件路径。
     * 
     */
    @Override
    public String getOutputPath() {
        return dir + fileName;
    }

    /**
     * 获取包名。
     * 
     */
    @Override
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取下载进度。
     * 
     */
    @Override
    public float getProgress() {
        // Math.abs keeps the value non-negative while fileSize is still -1. For example, 1,500,000
        // of 6,000,000 bytes gives 25.0.
        return Math.abs(((float) downloadedBytes / (float) fileSize) * 100);
    }

    /**
     * 获取下载状态。
     * 
     */
    @Override
    public DownloadStatus getState() {
        return status;
    }

    /**
     * 获取转换后的下载URL。
     * 
     */
    @Override
    public String getTargetURL() {
        if (targetUrl == null) {
            return null;
        } else {
            return targetUrl.toString();
        }
    }

    /**
     * 获取标题。
     * 
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * 获取下载url。
     * 
     */
    @Override
    public String getURL() {
        // Returns the url field, which followRedirects overwrites with each redirect target.
        return url.toString();
    }

    @Override
    public boolean isPausedManually() {
        return pausedManually;
    }

    /**
     * 暂停下载。
     * 
     */
    @Override
    public void pause() {
        try {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                    StringDecoder.decode("") + status);
            // Pausing is accepted while downloading, after an error, or before start. It stops
            // unfinished chunks, whose loops also end because the status leaves DOWNLOADING.
            if (status == DownloadStatus.DOWNLOADING || status == DownloadStatus.ERROR
                    || status == DownloadStatus.NONE) {
                if (chunks != null) {
                    for (int i = 0; i < chunks.size(); i++) {
                        if (!chunks.get(i).isFinished()) {
                            chunks.get(i).pause2();
                        }
                    }
                }
                setStatus(DownloadStatus.PAUSED);
            }
        } catch (Exception e) {
        	XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
            TrackingReporter.getInstance().reportStartOnce(StringDecoder.decode("") + e.toString());
        }

    }

    @Override
    public void removeObservers() {
        deleteObservers();
    }

    /**
     * 继续下载。
     * 
     */
    @Override
    public void resume() {
        try {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                    StringDecoder.decode("") + status);
            // Resuming runs run() again on a new thread. Because targetUrl and fileSize are
            // already set, that run skips the probe and reuses the existing chunks.
            if (status == DownloadStatus.PAUSED || status == DownloadStatus.ERROR
                    || status == DownloadStatus.CANCELLED) {
                setStatus(DownloadStatus.INITING);
                setPausedManually(true);
                new Thread(this).start();
            }
        } catch (Exception e) {
        	XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode(""));
            TrackingReporter.getInstance().reportStartOnce(StringDecoder.decode("") + e.toString());
        }
    }

    /**
     * 下载调度
     * 
     */
    @Override
    public void run() {
        // A resumed run goes straight to downloadChunks with no shared connection. Each chunk then
        // opens its own connection.
        if (targetUrl != null && fileSize > 0) {
            try {
                downloadChunks(null);
            } catch (Exception e) {
                setStatus(DownloadStatus.ERROR);
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), e);
            }
            return;
        }

        HttpURLConnection conn = null;
        try {
            // The first probe lets the platform follow redirects itself. If a 301 or 302 still
            // comes back, followRedirects walks the chain by hand.
            conn = XAdSDKFoundationFacade.getInstance().getURIUitls()
                    .getHttpURLConnection(url);
            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            conn.setConnectTimeout(1000 * 10);
            conn.setInstanceFollowRedirects(true);
            conn.connect();

            int response = conn.getResponseCode();
            if (response == HttpURLConnection.HTTP_MOVED_TEMP
                    || response == HttpURLConnection.HTTP_MOVED_PERM) {
                conn.setInstanceFollowRedirects(false);
                conn = followRedirects(conn);
                response = conn.getResponseCode();
            }
            // Any status outside 2xx fails the download. So does a content type equal to the
            // decoded value checked below.
            if (response / 100 != 2) {
                setStatus(DownloadStatus.ERROR);
                return;
            }

            String contentType = conn.getContentType();
            if (StringDecoder.decode("").equals(contentType)) {
                setStatus(DownloadStatus.ERROR);
                return;
            }

            // A length of zero or less, which includes an unknown length (-1), fails the download,
            // since chunk planning and pre-allocation need an exact size.
            int contentLength = conn.getContentLength();

            if (contentLength <= 0) {

                setStatus(DownloadStatus.ERROR);

                return;
            }

            // Files under 5,120,000 bytes always use one thread, whatever the constructor
            // requested.
            if (contentLength < 5120000) {

                threadCount = 1;
            }

            // targetUrl records where the data actually comes from after redirects. Its MD5 plus a
            // decoded suffix becomes the local file name.
            targetUrl = conn.getURL();
            // When the external storage state is not the expected value, the download fails before
            // any file is touched.
            if (!StringDecoder.decode("").equals(Environment.getExternalStorageState())) {
                setStatus(DownloadStatus.ERROR);
                return;
            } else {
                String parentPath = StorageUtils.getDownloadPath(context);
                String fileNameByUrl = XAdSDKFoundationFacade.getInstance().getCommonUtils().getMD5(targetUrl.toString()) + StringDecoder.decode("");
                dir = parentPath;
                fileName = fileNameByUrl;
                String fullpath = parentPath + fileNameByUrl;
                // A finished file already at that path is reported as COMPLETED without any
                // network transfer.
                if (new File(fullpath).exists()) {
                    setStatus(DownloadStatus.COMPLETED);
                    return;
                }
            }

            // Range support is assumed unless the first decoded header is absent and the second is
            // absent or matches the decoded value. In that case resuming is disabled and a single
            // thread is forced.
            if (conn.getHeaderField(StringDecoder.decode("")) == null
                    && (conn.getHeaderField(StringDecoder.decode("")) == null
                    || conn.getHeaderField(StringDecoder.decode("")).equalsIgnoreCase(StringDecoder.decode("")))) {
                rangeSupported = false;
                threadCount = 1;
            }

            if (fileSize == -1) {
                fileSize = contentLength;
            }

            downloadChunks(conn);

        } catch (Exception e) {
            setStatus(DownloadStatus.ERROR);
        } finally {
            // Because downloadChunks blocks until every chunk has joined, this disconnect runs
            // after the chunk that borrowed conn has finished with it.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                	XAdSDKFoundationFacade.getInstance().getAdLogger().w(StringDecoder.decode(""), e.getMessage());
                }
            }
        }
    }

    @Override
    public void setPausedManually(boolean pausedManually) {
        this.pausedManually = pausedManually;
    }

    /**
     * 开始下载。
     * 
     */
    @Override
    public void start() {
    	XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode("") + status);
        // Only the first start takes effect; later downloads go through resume().
        if (status == DownloadStatus.NONE) {
            setStatus(DownloadStatus.INITING);
            setPausedManually(true);
            new Thread(this).start();
        }
    }

    /**
     * 分块下载线程
     */
    public class ChunkDownloader implements Runnable {
        /**
         * thread is replaced on each start2, so waitForFinish always joins the most recent run.
         * start and end are file offsets, and downloaded counts bytes already written from start.
         */
        protected Thread thread;
        protected int start;
        protected int end;
        protected int downloaded;
        protected boolean finished;
        protected URL url;
        protected int index;
        protected String filePath;

        private HttpURLConnection conn;

        /**
         * Checked under the chunk's lock after each write, so a pause takes effect within one
         * buffer.
         */
        private volatile boolean stopped = false;

        /**
         * Each run captures this counter. A pause bumps it, so a run that was interrupted
         * mid-connect or mid-read drops out quietly instead of calling abort().
         */
        private volatile int generation = 0;

        /**
         * Constructor for ChunkDownloader.
         * 
         */
        public ChunkDownloader(int index, URL url, String filePath, int start, int end,
                int downloaded) {
            this.index = index;
            this.url = url;
            this.filePath = filePath;
            this.start = start;
            this.end = end;
            this.downloaded = downloaded;

            finished = false;
        }

        /**
         * The connection handed over here is used once. run() clears it, so a later restart of the
         * same chunk opens a ranged request instead.
         */
        public void setConnection(HttpURLConnection conn) {
            this.conn = conn;
        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * Start the downloader in a new thread.
         * 
         */
        public synchronized void start2() {
            // Clears the stop flag and spawns a new thread each time, which allows a paused chunk
            // to be restarted.
            stopped = false;
            thread = new Thread(this);
            thread.start();
        }

        public synchronized void pause2() {
            stopped = true;
            generation++;
        }

        public void waitForFinish() throws InterruptedException {
            // With no thread ever started, the join is skipped and only a warning is logged.
            if (thread != null) {
                thread.join();
            } else {
            	XAdSDKFoundationFacade.getInstance().getAdLogger().w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        public void run() {
            int gen = generation;

            RandomAccessFile outfile = null;
            BufferedInputStream in = null;
            HttpURLConnection httpconn = null;

            try {
                // A chunk whose resume point has reached end is marked finished without opening
                // any connection.
                if (start + downloaded >= end) {
                    finished = true;
                    return;
                }

                // The range value starts at start + downloaded, so a resumed chunk asks only for
                // the bytes it lacks.
                if (this.conn == null) {
                    httpconn = (HttpURLConnection) url.openConnection();

                    if (rangeSupported) {
                        String byterange = (start + downloaded) + StringDecoder.decode("") + end;

                        httpconn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode("") + byterange);

                    } else {
                        // Without ranges the server sends the whole body again, so the chunk
                        // writes from start once more.
                        downloaded = 0;
                    }

                    httpconn.connect();

                    int response = httpconn.getResponseCode();
                    // If the chunk was paused while waiting for the response, it exits without
                    // touching the file or the shared status.
                    if (gen != generation) {
                        return;
                    }

                    if (response / 100 != 2) {
                        abort();
                        return;
                    }

                    String contentType = httpconn.getContentType();
                    if (StringDecoder.decode("").equals(contentType)) {
                        abort();
                        return;
                    }
                } else {
                    // 传入的连接已经连接并校验过，直接读取
                    httpconn = conn;
                    // The borrowed connection is cleared so that it is read only once.
                    conn = null;
                }

                in = new BufferedInputStream(httpconn.getInputStream());

                // The write position tracks the read position. For a chunk starting at 2,048,000
                // with 100,000 bytes done, both begin at 2,148,000.
                int startpos = start + downloaded;
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), StringDecoder.decode("") + startpos);
                outfile = new RandomAccessFile(filePath, StringDecoder.decode(""));
                outfile.seek(startpos);

                int length = 0;
                byte[] data = new byte[1024 * 100];
                // The loop also stops as soon as the shared status leaves DOWNLOADING, which is
                // how abort() and pause() reach chunks that are blocked only between reads.
                while (status == DownloadStatus.DOWNLOADING) {
                    length = in.read(data, 0, data.length);
                    // A body that ends early leaves finished false, so downloadChunks reports
                    // ERROR or, after a pause, saves the partial count.
                    if (length == -1 || startpos >= end) {
                        break;
                    }

                    if (gen != generation) {
                        break;
                    }

                    // the first chunk may reuse the first, unranged answer: write nothing past its range
                    length = Math.min(length, end + 1 - startpos);
                    outfile.write(data, 0, length);
                    downloaded += length;
                    startpos += length;

                    // Reports to the outer downloader after each write, so shared progress grows
                    // by exactly the bytes written to disk.
                    addDownloadedBytes(length);

                    synchronized (this) {
                        if (stopped) {
                            break;
                        }
                    }
                }

                // finished is set only when the write position has reached end. A pause or a stale
                // generation leaves it false, so the chunk is restarted later.
                if (startpos >= end) {
                    finished = true;
                }
            } catch (Exception e) {

                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), e.getMessage());
                // Failures of a run that is stale or paused are only logged, so a pause is not
                // turned into an ERROR.
                if (gen == generation) {
                    abort();
                }
            } finally {
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                        StringDecoder.decode("") + index + StringDecoder.decode("") + gen
                                + StringDecoder.decode("") + finished);

                // All three resources are closed even when the run returned early, and each close
                // failure is only logged.
                if (outfile != null) {
                    try {
                        outfile.close();
                    } catch (Exception e) {
                    	XAdSDKFoundationFacade.getInstance().getAdLogger().w(StringDecoder.decode(""), e.getMessage());
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    	XAdSDKFoundationFacade.getInstance().getAdLogger().w(StringDecoder.decode(""), e.getMessage());
                    }
                }
                if (httpconn != null) {
                    try {
                        httpconn.disconnect();
                    } catch (Exception e) {
                    	XAdSDKFoundationFacade.getInstance().getAdLogger().w(StringDecoder.decode(""), e.getMessage());
                    }
                }
            }
        }
    }

}
