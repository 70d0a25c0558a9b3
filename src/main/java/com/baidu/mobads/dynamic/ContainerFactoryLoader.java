/*
 * Builds, by reflection, a single container factory from a given class through its Context
 * constructor, then gives it this loader's debug mode and shake version and records the factory's
 * remote version. The factory sits in a static field, so the first loader that succeeds fixes it
 * for every loader until reset clears it.
 */
package com.baidu.mobads.dynamic;

import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

public class ContainerFactoryLoader {
    /**
     * Static and shared by all instances; once it is set, later loaders reuse it even if they were
     * given a different class.
     */
    private static IXAdContainerFactory factory = null;
    private Context context;
    private Class<?> factoryClass = null;
    private Boolean debugMode;
    /**
     * Stays at 0.1 until getFactory returns successfully; each call then refreshes it from the
     * shared factory.
     */
    public double remoteVersion = 0.1d;
    private double shakeVersion;
    private IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();

    public ContainerFactoryLoader(Class<?> cls, Context context, double shakeVersion, Boolean debugMode) {
        this.factoryClass = cls;
        this.context = context;
        this.shakeVersion = shakeVersion;
        this.debugMode = debugMode;
    }

    /**
     * Any failure, whether a missing constructor, a failed cast or an exception during setup,
     * clears the factory so the next call tries again, and is rethrown as a LoadException with the
     * cause's message appended.
     */
    public IXAdContainerFactory getFactory() throws AdContainerLoader.LoadException {
        if (factory == null) {
            try {
                Class<?>[] parameterTypes = {Context.class};
                factory = (IXAdContainerFactory) this.factoryClass.getDeclaredConstructor(parameterTypes).newInstance(this.context);
                this.remoteVersion = factory.getRemoteVersion();
                factory.setDebugMode(this.debugMode);
                factory.handleShakeVersion(this.shakeVersion, StringDecoder.decode(""));
            } catch (Throwable throwable) {
                factory = null;
                this.logger.w(StringDecoder.decode(""), throwable.getMessage());
                throw new AdContainerLoader.LoadException(StringDecoder.decode("")
                        + throwable.getMessage());
            }
        } else {
            // On later calls only the version is refreshed; this loader's debug mode and shake
            // version are not applied to the existing factory.
            this.remoteVersion = factory.getRemoteVersion();
        }
        return factory;
    }

    /**
     * Clears the static factory, which affects every loader instance.
     */
    public void reset() {
        factory = null;
    }
}
