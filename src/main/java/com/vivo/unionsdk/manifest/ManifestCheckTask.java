/*
 * Checks on a background thread that the running app's manifest agrees with an expected manifest
 * stored as an asset, then reports the outcome on the UI thread. runChecks opens that asset and
 * reads it fully. It passes the bytes to ManifestParser to get the expected ManifestInfo, asks
 * ManifestReader for the installed ManifestData, and then runs six checks in a fixed order. Every
 * check only appends messages to the shared errors list, so the call order decides the order of
 * the report. reportResults joins those messages, logs them and throws if any were collected.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ManifestData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class ManifestCheckTask extends AsyncTask {

    /**
     * One message per mismatch. It is filled in doInBackground and read in onPostExecute, which
     * AsyncTask runs only after doInBackground returns, so the list is never touched by two
     * threads at once.
     */
    private ArrayList errors = new ArrayList();
    private Context appContext;

    ManifestCheckTask(Context context) {
        // Keeps the application context rather than the one passed in, so a task that outlives an
        // Activity does not hold on to it.
        appContext = context.getApplicationContext();
    }

    /**
     * No expected entries means nothing to check, and a null Bundle turns every expected name into
     * an error. Otherwise a name whose installed string is missing or empty is an error, and so is
     * one whose expected value is non-empty and differs. An empty expected value only requires
     * presence. Example: expected (k, "") against installed "x" passes, while expected (k, "y")
     * against installed "x" fails.
     */
    private void checkBundleMetaData(ManifestInfo manifestInfo, ManifestData manifestData) {
        ArrayList metaList = manifestInfo.getMetaData();
        Bundle metaData = manifestData.getMetaData();
        if (metaList.isEmpty()) {
            return;
        }
        if (metaData == null) {
            for (Iterator it = metaList.iterator(); it.hasNext();) {
                MetaDataEntry metaDataEntry = (MetaDataEntry) it.next();
                errors.add(StringDecoder2.decode("", "") + metaDataEntry.getName());
            }
            return;
        }
        for (Iterator it = metaList.iterator(); it.hasNext();) {
            MetaDataEntry metaDataEntry = (MetaDataEntry) it.next();
            String name = metaDataEntry.getName();
            String val = metaDataEntry.getValue();
            // Bundle.getString gives null both for an absent key and for a non-string value, and
            // both are reported as missing.
            String manifestmeta = metaData.getString(name);
            if (TextUtils.isEmpty(manifestmeta)) {
                errors.add(StringDecoder2.decode("", "") + name);
            } else if (!TextUtils.isEmpty(val) && !val.equals(manifestmeta)) {
                errors.add(StringDecoder2.decode("", "") + name);
            }
        }
    }

    /**
     * Reports every listed alias whose name is present in the installed activity map; the parser
     * lists only aliases it read as disabled.
     */
    private void checkAliases(ManifestInfo manifestInfo,
                              ManifestData manifestData) {
        Map manifestActs = manifestData.getActivityMap();
        ArrayList aliases = manifestInfo.getAliases();
        for (Iterator it = aliases.iterator(); it.hasNext();) {
            ActivityEntry act = (ActivityEntry) it.next();
            String actName = act.getName();
            ActivityEntry manifestAct = (ActivityEntry) manifestActs
                    .get(actName);
            if (manifestAct != null) {
                errors.add(StringDecoder2.decode("", "") + actName);
            }
        }
    }

    /**
     * Here presence is the error: a listed receiver found among the installed receivers is
     * reported.
     */
    private void checkReceivers(ManifestInfo manifestInfo,
                                ManifestData manifestData) {
        Map manifestReceivers = manifestData.getReceivers();
        ArrayList receivers = manifestInfo.getReceivers();
        for (Iterator it = receivers.iterator(); it.hasNext();) {
            ComponentEntry receiver = (ComponentEntry) it.next();
            String recName = receiver.getName();
            ComponentEntry manifestReceiver = (ComponentEntry) manifestReceivers
                    .get(recName);
            if (manifestReceiver != null) {
                errors.add(StringDecoder2.decode("", "") + recName);
            }
        }
    }

    /**
     * Unlike the receiver check, a listed service is reported when its name is absent from the
     * installed services.
     */
    private void checkMissingServices(ManifestInfo manifestInfo,
                                      ManifestData manifestData) {
        Map manifestServices = manifestData.getServices();
        ArrayList services = manifestInfo.getServices();
        for (Iterator it = services.iterator(); it.hasNext();) {
            ComponentEntry service = (ComponentEntry) it.next();
            String serviceName = service.getName();
            ComponentEntry manifestService = (ComponentEntry) manifestServices
                    .get(serviceName);
            if (manifestService == null) {
                errors.add(StringDecoder2.decode("", "") + serviceName);
            }
        }
    }

    /**
     * Lists a decoded asset directory and requires exactly one non-empty file name ending with the
     * suffix in assetName. A listing that throws leaves assetList null, which is reported as its
     * own error. Example: two names ending in the suffix give count 2 and one error.
     */
    private void checkSingleApkAsset() {
        String assetName = StringDecoder2.decode("", "");
        String[] assetList = null;
        try {
            assetList = appContext.getAssets().list(StringDecoder2.decode("", ""));
        } catch (IOException ex) {
            LogUtil.error(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), ex);
        }
        if (assetList == null) {
            errors.add(StringDecoder2.decode("", "") + File.separator + StringDecoder2.decode("", ""));
            return;
        }
        int count = 0;
        for (String filename: assetList) {
            if (!TextUtils.isEmpty(filename) && filename.endsWith(assetName)) {
                ++count;
            }
        }
        LogUtil.info(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + count);
        if (count != 1) {
            errors.add(StringDecoder2.decode("", "") + File.separator + StringDecoder2.decode("", ""));
        }
    }

    /**
     * An enabled expected activity must exist in the installed map with the same theme id, and
     * only then are its filters compared, so a theme mismatch hides filter differences for that
     * activity. A disabled expected activity must not exist at all.
     */
    private void checkIntentFilters(ManifestInfo manifestInfo,
                                    ManifestData manifestData) {
        ArrayList enabledList = manifestInfo.getEnabledActivities();
        ArrayList disabledList = manifestInfo.getDisabledActivities();
        Map manifestActs = manifestData.getActivityMap();

        for (Iterator it = enabledList.iterator(); it.hasNext();) {
            ActivityEntry enabledAct = (ActivityEntry) it.next();
            String actName = enabledAct.getName();

            ActivityEntry manifestAct = (ActivityEntry) manifestActs
                    .get(actName);
            if (manifestAct == null) {
                errors.add(StringDecoder2.decode("", "") + actName);
                continue;
            }
            if (enabledAct.getTheme() != manifestAct.getTheme()) {
                errors.add(StringDecoder2.decode("", "") + actName);
            } else {
                compareFilterLists(enabledAct.getIntentFilters(),
                        manifestAct.getIntentFilters(), actName);
            }
        }
        for (Iterator it = disabledList.iterator(); it.hasNext();) {
            ActivityEntry disabledAct = (ActivityEntry) it.next();
            String actName = disabledAct.getName();
            ActivityEntry manifestAct = (ActivityEntry) manifestActs
                    .get(actName);
            if (manifestAct != null) {
                errors.add(StringDecoder2.decode("", "") + actName);
            }
        }
    }

    /**
     * manifestListDiff starts as the expected filters and loses each one that matches some
     * installed filter. actListDiff starts as the installed filters and loses each one matched by
     * some expected filter. Leftovers on either side give one error for actName. Two empty lists
     * pass, and if only one side is empty, the other side's filters all become leftovers. Example:
     * expected [A, B] and installed [A'] where only A matches A' leaves B, so one error.
     */
    private void compareFilterLists(ArrayList intentList, ArrayList manifestList, String actName) {

        ArrayList manifestListDiff = new ArrayList();
        ArrayList actListDiff = new ArrayList();
        int intentListSize = intentList.size();
        int manifestListSize = manifestList.size();
        if (intentListSize == 0) {
            actListDiff.addAll(manifestList);
        } else if (manifestListSize == 0) {
            manifestListDiff.addAll(intentList);
        } else {
            manifestListDiff.addAll(intentList);
            actListDiff.addAll(manifestList);
            IntentFilter intent = null;
            IntentFilter manifestFilter = null;
            boolean match = false;
            for (int i = 0; i < intentListSize; i++) {
                intent = (IntentFilter) intentList.get(i);
                match = false;
                for (int j = 0; j < manifestListSize; j++) {
                    manifestFilter = (IntentFilter) manifestList.get(j);

                    if(filtersMatch(intent, manifestFilter)) {
                        match = true;
                        // When the element is already gone, remove changes nothing, so one
                        // installed filter can satisfy several expected ones.
                        actListDiff.remove(manifestFilter);
                    }
                }
                if (match) {
                    manifestListDiff.remove(intent);
                }
            }
        }
        if (actListDiff.size() > 0 || manifestListDiff.size() > 0) {
            errors.add(StringDecoder2.decode("", "") + actName);
        }
    }
    /**
     * All five parts must agree; checking stops at the first part that differs.
     */
    private boolean filtersMatch(IntentFilter intent, IntentFilter manifestFilter) {

        if (!filterPartMatches(intent, manifestFilter, 0))
            return false;
        if (!filterPartMatches(intent, manifestFilter, 1))
            return false;
        if (!filterPartMatches(intent, manifestFilter, 2))
            return false;
        if (!filterPartMatches(intent, manifestFilter, 3))
            return false;
        if (!filterPartMatches(intent, manifestFilter, 4))
            return false;
        return true;
    }

    // part: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean filterPartMatches(IntentFilter intent, IntentFilter manifestFilter, int part) {
        // Counts for the chosen part must be equal, and then every expected entry must equal some
        // installed entry. A part outside 0..4 leaves both counts zero and matches.
        int intentSectionNum = 0, manifestSectionNum = 0;

        if(part == 0) {
            intentSectionNum = intent.countActions();
            manifestSectionNum =manifestFilter.countActions();
        } else if (part == 1) {
            intentSectionNum = intent.countCategories();
            manifestSectionNum =manifestFilter.countCategories();
        } else if (part == 2) {
            intentSectionNum = intent.countDataSchemes();
            manifestSectionNum =manifestFilter.countDataSchemes();
        } else if (part == 3) {
            intentSectionNum = intent.countDataAuthorities();
            manifestSectionNum =manifestFilter.countDataAuthorities();
        } else if (part == 4) {
            intentSectionNum = intent.countDataPaths();
            manifestSectionNum =manifestFilter.countDataPaths();
        }
        if (intentSectionNum != manifestSectionNum) {
            return false;
        }
        boolean sectionMatch;
        for(int i = 0; i < intentSectionNum; i++) {
            sectionMatch = false;
            for(int j = 0; j < manifestSectionNum; j++) {
                String intentSection = null, manifestSection = null;
                if(part == 0) {
                    intentSection = intent.getAction(i);
                    manifestSection =manifestFilter.getAction(j);
                } else if (part == 1) {
                    intentSection = intent.getCategory(i);
                    manifestSection =manifestFilter.getCategory(j);
                } else if (part == 2) {
                    intentSection = intent.getDataScheme(i);
                    manifestSection =manifestFilter.getDataScheme(j);
                } else if (part == 3) {
                    // Only hosts are compared, so a port difference does not fail the match.
                    intentSection = intent.getDataAuthority(i).getHost();
                    manifestSection =manifestFilter.getDataAuthority(j).getHost();
                } else if (part == 4) {
                    // Only the path text is compared, not its PatternMatcher type.
                    intentSection = intent.getDataPath(i).getPath();
                    manifestSection =manifestFilter.getDataPath(j).getPath();
                }
                if(intentSection.equals(manifestSection)) {
                    sectionMatch = true;
                }
            }
            if(!sectionMatch) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads to end of stream in 4096-byte chunks. It does not close the stream; runChecks does
     * that in its finally block.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (true) {
            int len = inputStream.read(buf);
            if (len == -1) {
                break;
            }
            bo.write(buf, 0, len);
        }
        return bo.toByteArray();
    }

    @Override
    protected Object doInBackground(Object[] param) {
        return runChecks( (Void[]) param );
    }

    @Override
    protected void onPostExecute( Object param ) {
        // Raw AsyncTask callbacks take Object and forward to the typed methods; param is null here
        // because runChecks returns null on every path.
        reportResults( (Void) param );
    }

    /**
     * Each early return adds a message first, except a failed read, which is only logged.
     */
    protected Void runChecks(Void... param) {
        InputStream is = null;
        try {
            // An IOException from open leaves is null, and the null check below reports that.
            try {
                is = appContext.getAssets().open(StringDecoder2.decode("", ""));
            } catch (IOException ex) {
                LogUtil.error(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), ex);
            }
            if (is == null) {
                errors.add(StringDecoder2.decode("", ""));
                return null;
            }
            byte[] manifestBytes = null;
            try {
                manifestBytes = readStream(is);
            } catch (IOException ex) {
                LogUtil.error(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), ex);
            }
            if (manifestBytes == null) {
                LogUtil.error(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
                return null;
            }

            // The bytes are wrapped in a fresh stream because the parser closes whatever it is
            // given, while is is closed in this method's finally.
            InputStream stream = new ByteArrayInputStream(manifestBytes);
            ManifestInfo manifestInfo = ManifestParser.parseManifest( appContext, stream );
            if (manifestInfo == null) {
                errors.add(StringDecoder2.decode("", ""));
                return null;
            }
            ManifestData manifestData = ManifestReader.readManifest(appContext);
            if ( manifestData == null ) {
                errors.add(StringDecoder2.decode("", ""));
                return null;
            } else {
                checkIntentFilters(manifestInfo, manifestData);
                checkReceivers(manifestInfo, manifestData);
                checkAliases(manifestInfo, manifestData);
                checkMissingServices(manifestInfo, manifestData);
                checkBundleMetaData(manifestInfo, manifestData);
                checkSingleApkAsset();
            }
        } finally {
            // Closes the asset stream on every path, including the early returns; a failure to
            // close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    protected void reportResults(Void param) {
        // Runs on the UI thread. Each message is followed by a newline and a tab, and with no
        // messages a decoded fallback text is logged instead.
        super.onPostExecute( param );

        StringBuilder sb = new StringBuilder();

        for (Iterator it = errors.iterator(); it.hasNext();) {
            sb.append( (String) it.next() + "\n\t" );
        }
        if ( TextUtils.isEmpty(sb.toString()) ) {
            sb.append(StringDecoder2.decode("", ""));
        }

        LogUtil.info(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + sb.toString() + StringDecoder2.decode("", "") );

        // 将所有的不兼容项都收集完之后，抛出一个明确的不兼容异常
        if (!errors.isEmpty()) {
            // Thrown from onPostExecute, so it surfaces on the UI thread instead of being returned
            // to a caller.
            throw new IllegalArgumentException(StringDecoder2.decode("", "") + sb.toString() + StringDecoder2.decode("", "") );
        }
    }
}
