/*
 * Represents a downloaded dex plugin on disk. When an AdSlotInfo is given, verify hashes the file
 * and compares the result with the entry's name after that name is decrypted with a public key
 * parsed from an X.509 encoding. getPluginClass then loads a class from the file through a
 * DexClassLoader, keeps that loader in a static field, and deletes the file if no class comes
 * back. Callers are expected to call verify before loading, and may rename the file with moveTo.
 */
package com.baidu.mobads.dynamic;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.config.AdConfig;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class DexPluginFile extends File {
    /**
     * Static: holds the loader most recently created by any instance, and is replaced on every
     * loadClass call.
     */
    private static DexClassLoader sharedLoader;
    private AdSlotInfo info;
    private Context context = null;
    /**
     * Null when there is no info or when key parsing failed; decrypt then returns null.
     */
    private PublicKey publicKey = null;
    private Class<?> pluginClass = null;
    private IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();

    public DexPluginFile(String pathname, Context context) {
        this(pathname, context, null);
    }

    /**
     * The key is parsed only when info is present, because only verify uses it; any parse failure
     * is swallowed and leaves the key null.
     */
    public DexPluginFile(String pathname, Context context, AdSlotInfo info) {
        super(pathname);
        this.context = context;
        this.info = info;
        if (info == null) {
            return;
        }
        try {
            StringDecoder.decode("");
            this.publicKey = parsePublicKey(StringDecoder.decode(""));
        } catch (Exception exception) {
            this.publicKey = null;
        }
    }

    /**
     * Without info the file is accepted unchecked. Otherwise, because computeMd5 returns an empty
     * string on a read error, an unreadable file fails the comparison and throws with both hash
     * values in the message.
     */
    protected void verify() throws AdContainerLoader.LoadException {
        if (this.info == null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        String actualMd5 = computeMd5(new File(getAbsolutePath()));
        String hashCode = decrypt(this.info.getName());
        if (!hashCode.equalsIgnoreCase(actualMd5)) {
            throw new AdContainerLoader.LoadException(String.valueOf(StringDecoder.decode("")) + actualMd5 + StringDecoder.decode("") + hashCode);
        }
    }

    /**
     * The result of renameTo is ignored, and this File keeps its original path, so later calls on
     * it still refer to the old location.
     */
    protected void moveTo(String absoluteFile) {
        renameTo(new File(absoluteFile));
    }

    @TargetApi(14)
    private Class<?> loadClass(File file) {
        this.logger.d(StringDecoder.decode(""), StringDecoder.decode("") + Build.VERSION.RELEASE);
        Class<?> pluginContainerClass = null;
        try {
            // Serializes loads across all instances and with any other code that synchronizes on
            // AdContainerLoader.class.
            synchronized (AdContainerLoader.class) {
                String dexPathList = file.getAbsolutePath();
                ClassLoader nativeParentLoader = getClass().getClassLoader();
                String appPrivatePath = this.context.getFilesDir().getAbsolutePath();
                StringDecoder.decode("");
                // timestamps around the creation of the dex class loader
                AdConfig.dexLoadStartTime = System.currentTimeMillis();
                // The file is the dex path, the app's files directory receives optimized output,
                // no native library path is given, and this class's loader is the parent, so
                // classes the plugin shares with the host resolve to the host's copies.
                DexClassLoader loader = new DexClassLoader(dexPathList, appPrivatePath, null, nativeParentLoader);
                AdConfig.dexLoadEndTime = System.currentTimeMillis();
                sharedLoader = loader;
                this.logger.i(StringDecoder.decode(""),
                        StringDecoder.decode("") + dexPathList + StringDecoder.decode("") + nativeParentLoader
                        + StringDecoder.decode("") + appPrivatePath + StringDecoder.decode("") + loader
                        + StringDecoder.decode("") + file.length() + StringDecoder.decode("") + file.list());
                // Passing true runs the plugin class's static initializers at this point.
                pluginContainerClass = Class.forName(StringDecoder.decode(""), true, loader);
            }
        } catch (Exception e) {
            // Exceptions are logged and turn into a null result; Errors are not caught here.
            this.logger.e(StringDecoder.decode(""), e.getMessage());
        }
        this.logger.i(StringDecoder.decode(""), StringDecoder.decode("") + file.getAbsolutePath() + StringDecoder.decode("") + pluginContainerClass);
        return pluginContainerClass;
    }

    /**
     * Returns the digest as lowercase hex, or an empty string if the file cannot be read.
     */
    private String computeMd5(File file) {
        InputStream inputstream = null;
        String str = "";
        try {
            try {
                inputstream = new FileInputStream(file);
                MessageDigest messagedigest = MessageDigest.getInstance(StringDecoder.decode(""));
                DigestInputStream digestinputstream = new DigestInputStream(inputstream, messagedigest);
                byte[] buffer = new byte[4096];
                // DigestInputStream updates the digest as this loop reads the file in 4096-byte
                // chunks, so the loop body has nothing to do.
                do {
                } while (digestinputstream.read(buffer) != -1);
                for (byte byte0 : messagedigest.digest()) {
                    // Adding 256 keeps a leading digit and substring drops it, so each byte gives
                    // two digits: byte 0x0A gives 266, which is "10a" in hex and becomes "0a".
                    str = String.valueOf(str) + Integer.toString((byte0 & 255) + 256, 16).substring(1);
                }
                if (inputstream != null) {
                    try {
                        inputstream.close();
                    } catch (Exception exception) {
                        this.logger.e(StringDecoder.decode(""), exception.getMessage());
                    }
                }
            } catch (Exception exception2) {
                this.logger.e(StringDecoder.decode(""), exception2.getMessage());
                str = "";
                if (inputstream != null) {
                    try {
                        inputstream.close();
                    } catch (Exception exception3) {
                        this.logger.e(StringDecoder.decode(""), exception3.getMessage());
                    }
                }
            }
        } catch (Throwable th) {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception exception4) {
                    this.logger.e(StringDecoder.decode(""), exception4.getMessage());
                }
            }
            throw th;
        }
        return str;
    }

    private String decrypt(String data) {
        if (this.publicKey == null) {
            return null;
        }
        // Flag 0 is Base64.DEFAULT; malformed Base64 throws here, outside the try below, and so
        // reaches the caller.
        byte[] encryptedData = Base64.decode(data, 0);
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            // Mode 2 is Cipher.DECRYPT_MODE; the plaintext is trimmed of surrounding whitespace
            // before it is compared.
            cipher.init(2, this.publicKey);
            return new String(cipher.doFinal(encryptedData), StringDecoder.decode("")).trim();
        } catch (Exception exception) {
            this.logger.e(StringDecoder.decode(""), exception);
            return null;
        }
    }

    /**
     * The three caught exception types are rewrapped as plain Exception; other failures, such as
     * bad Base64, pass through unchanged.
     */
    private static PublicKey parsePublicKey(String pubKey) throws Exception {
        try {
            byte[] buffer = Base64.decode(pubKey, 0);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(StringDecoder.decode(""));
        } catch (InvalidKeySpecException e2) {
            throw new Exception(StringDecoder.decode(""));
        } catch (NullPointerException e3) {
            throw new Exception(StringDecoder.decode(""));
        }
    }

    /**
     * The class is cached once it loads. After a failure the file is deleted and the field stays
     * null, so a later call tries again on the missing file.
     */
    protected Class<?> getPluginClass() {
        if (this.pluginClass == null) {
            File fileSrc = new File(getAbsolutePath());
            try {
                this.pluginClass = loadClass(fileSrc);
                if (this.pluginClass == null) {
                    fileSrc.delete();
                }
            } catch (Exception e) {
                fileSrc.delete();
            }
        }
        return this.pluginClass;
    }

    public static DexClassLoader getSharedLoader() {
        return sharedLoader;
    }

    protected double getScore() {
        if (this.info == null) {
            // An entry without info scores 0.
            return 0.0d;
        }
        return this.info.getScore();
    }
}
