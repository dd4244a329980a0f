// Stand-in for the GroMore mediation's manager of a loaded feed ad (not served by Maven Central):
// self-rendered unless csj.express lists the code id (then a template, "express").
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Arrays;

public class MediationNativeManager extends MediationBaseManager {

    private final boolean express;

    public MediationNativeManager(String codeId, double price) {
        super(codeId, price);
        express = Arrays.asList(System.getProperty("csj.express", "").split(",")).contains(codeId);
    }

    public boolean isExpress() {
        return express;
    }
}
