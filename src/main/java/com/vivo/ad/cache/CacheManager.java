/*
 * Keeps a bounded directory of cache files, each named by the MD5 of a key, and evicts the file
 * with the oldest modification time once a limit is passed. A lazily created singleton uses the
 * directory from CacheFileUtils and a limit of 100. Building it schedules a sweep of an old
 * directory and a worker-thread recount that trims to the limit. fileCount is an in-memory tally:
 * addToCache raises it and touches the file's timestamp, and evictOldest lowers it. Lookups run on
 * the caller's thread and refresh timestamps, so recently used files survive eviction.
 */
package com.vivo.ad.cache;

import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.util.CacheFileUtils;
import com.vivo.mobilead.net.Md5;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheManager {

    private static CacheManager instance;
    private String cacheDir;
    /**
     * Upper bound on kept files; trimming runs while the tally exceeds it.
     */
    private final int maxCount;
    /**
     * Set from a real directory listing only in countAndTrim; everywhere else it moves by
     * increments, so it tracks the directory only as far as those increments match real writes and
     * deletions.
     */
    private final AtomicInteger fileCount;

    private CacheManager(String cacheDir, int maxCount) {
        this.cacheDir = cacheDir;
        this.maxCount = maxCount;
        // The cleanup and the recount both run on worker threads, so the constructor returns
        // before either finishes.
        cleanExpired();
        CacheFileUtils.ensureCacheDir();
        // Must exist before countAndTrim schedules its task, because that task reads this field.
        fileCount = new AtomicInteger();
        countAndTrim();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(CacheFileUtils.getCacheDir(), 100);
        }
        return instance;
    }

    private void countAndTrim() {
        ThreadUtils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                synchronized (CacheManager.this) {
                    try {
                        // If listFiles returns null, for a missing or unreadable directory, the
                        // previous tally is kept.
                        File[] files = new File(cacheDir).listFiles();
                        if (files != null) {
                            fileCount.set(files.length);
                        }

                        // Each evictOldest call removes at most one file and lowers the tally by
                        // one, so with 130 files and a limit of 100 this loop runs 30 times.
                        // evictOldest re-enters this same monitor, which works because Java locks
                        // are reentrant.
                        while (fileCount.get() > maxCount) {
                            VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "")
                                    + fileCount.get());
                            evictOldest();
                        }

                        VADLog.i(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + fileCount.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                        VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + e);
                    }

                }
            }
        });
    }

    /**
     * Schedules one eviction without waiting for it, so the tally can sit above the limit until
     * the task runs.
     */
    private void trimAsync() {
        ThreadUtils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                evictOldest();
            }
        });
    }

    // deletes the least recently modified file and lowers the count in every case
    private void evictOldest() {
        synchronized (CacheManager.this) {
            try {
                File oldest = null;
                Long oldestTime = null;
                File[] files = (new File(cacheDir)).listFiles();
                if (files != null) {
                    int length = files.length;

                    for (int i = 0; i < length; ++i) {
                        File file = files[i];
                        // The first file seeds the minimum, and later files replace it only when
                        // strictly older, so on a tie the file listed first is chosen.
                        if (oldest == null) {
                            oldestTime = file.lastModified();
                            oldest = file;
                        } else {
                            Long modified = file.lastModified();
                            if (modified < oldestTime) {
                                oldestTime = modified;
                                oldest = file;
                            }
                        }
                    }
                }

                if (oldest != null) {
                    oldest.delete();
                    VADLog.e(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + oldest.getName() + StringDecoder2.decode("", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fileCount.addAndGet(-1);
            }

        }
    }

    private void cleanExpired() {
        ThreadUtils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // Defaults to 0 when no sweep has been recorded, so now - 0 passes the check below
                // and the first run always sweeps.
                long lastClean = PrefsManager.getInstance().getLong(StringDecoder2.decode("", ""), 0L);
                // A stored time in the future is reset to now, but the check below still uses the
                // old value, so now - lastClean is negative and this run skips the sweep.
                if (lastClean > now) {
                    PrefsManager.getInstance().putLong(StringDecoder2.decode("", ""), now);
                }

                // clear the old cache directory at most once every five days
                if (now - lastClean >= 432000000L) {
                    String oldDir = CacheFileUtils.getOldCacheDir();
                    if (!TextUtils.isEmpty(oldDir)) {
                        CacheFileUtils.deleteFile(new File(oldDir));
                    }

                    PrefsManager.getInstance().putLong(StringDecoder2.decode("", ""), now);
                }
            }
        });
    }

    /**
     * evictOldest orders files by modification time, so setting it to now puts this file last in
     * line for eviction. Nothing happens if the file is absent.
     */
    private void touchFile(String key) {
        Long now;
        VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + key + StringDecoder2.decode("", "") + (now = System.currentTimeMillis()));
        File file;
        if ((file = new File(cacheDir, toFileName(key))).isFile() && file.exists()) {
            file.setLastModified(now);
        }

    }

    /**
     * Does not write the file. It counts one more file and touches it if it is present, making
     * room first when the tally is at the limit.
     */
    public void addToCache(final String key) {
        ThreadUtils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                synchronized (CacheManager.this) {
                    // With a tally of 100 and a limit of 100, one eviction is scheduled and the
                    // tally becomes 101 until that eviction runs and brings it back to 100.
                    if (fileCount.get() >= maxCount) {
                        trimAsync();
                    }

                    fileCount.addAndGet(1);
                    touchFile(key);
                }
            }
        });
    }

    /**
     * True when at least one of the ad's URLs has no cached file. A null ad or an empty URL list
     * gives false. The loop never stops early, so every cached URL gets its timestamp refreshed.
     */
    public boolean hasUncached(AdInfo adInfo) {
        if (adInfo != null) {
            if (adInfo.getUrls() == null || adInfo.getUrls().size() == 0) {
                return false;
            }

            boolean uncached = false;

            for (String url : adInfo.getUrls()) {
                if (isCached(url)) {
                    refresh(url);
                } else {
                    uncached = true;
                }
            }
            return uncached;
        }
        return false;
    }

    public boolean isCached(String key) {
        try {
            // Any exception from hashing or file access counts as not cached.
            return (new File(cacheDir, toFileName(key))).exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void refresh(String key) {
        try {
            if ((new File(cacheDir, toFileName(key))).exists()) {
                touchFile(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same key always maps to the same file name, which every lookup, touch and check depends
     * on.
     */
    public String toFileName(String key) {
        return Md5.md5(key);
    }
}
