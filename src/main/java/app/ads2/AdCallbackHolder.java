/*
 * Holds the most recent load callback in a protected field for subclasses.
 */
package app.ads2;

import adcore.AdLoadCallback;

public class AdCallbackHolder {

    protected AdLoadCallback callback;

    public void setCallback(AdLoadCallback callback){
        this.callback = callback;
    }

}
