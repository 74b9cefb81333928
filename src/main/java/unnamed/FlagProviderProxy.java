/*
 * Wraps an IBinder in RemoteProxyBase under the flag-provider interface descriptor string.
 */
package unnamed;

import android.os.IBinder;

public final class FlagProviderProxy extends RemoteProxyBase implements FlagProvider {

    public FlagProviderProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.flags.IFlagProvider");
    }

}
