// Stand-in for the GDT ad SDK's com.qq.e.comm.constants.LoadAdParams (not served by Maven
// Central): extras a request carries.
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {

    private Map<String, String> devExtra;

    public void setDevExtra(Map<String, String> devExtra) {
        this.devExtra = devExtra;
    }

    public Map<String, String> getDevExtra() {
        return devExtra;
    }
}
