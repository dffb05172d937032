/*
 * Receives the outcome of a config fetch together with its elapsed time.
 */
package com.fenvezo.polyunion;

public interface FetchCallback {

    public void onSuccess(AdParams adParams ,long costTime,int dspCode);

    public void onError(String err ,String searchId,long costTime,int criteriaId);

}
