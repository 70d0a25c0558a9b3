package com.baidu.mobads.production;

import com.baidu.mobads.dynamic.AdContainerLoader;
import com.baidu.mobads.dynamic.ContainerFactoryLoader;
import com.baidu.mobads.interfaces.IXAdContainerFactory;

public abstract class AdProducer {

    /** The remote plug-in's factory that the container loader holds, or null. */
    public static IXAdContainerFactory getContainerFactory() {
        ContainerFactoryLoader loader = AdContainerLoader.mainContainer;
        if (loader == null) {
            return null;
        }
        try {
            return loader.getFactory();
        } catch (AdContainerLoader.LoadException e) {
            return null;
        }
    }
}
