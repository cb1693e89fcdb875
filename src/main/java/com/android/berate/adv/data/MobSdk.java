/*
 * Holds three SDK id strings with getters only, and nothing in this class sets them.
 */
package com.android.berate.adv.data;

/** Ad SDK ids that replace AdSourceConfig's. */
public class MobSdk {
    private String ks_id;
    private String tt_id;
    private String tx_id;

    public String getKs_id() {
        return ks_id;
    }

    public String getTt_id() {
        return tt_id;
    }

    public String getTx_id() {
        return tx_id;
    }
}
