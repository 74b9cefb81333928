/*
 * Stores the binder and descriptor once. asBinder returns that same binder, and subclasses can
 * read descriptor directly because it is protected.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of a binder proxy: holds the remote binder and the descriptor of the interface it speaks.
 */
public class RemoteProxyBase implements IInterface {

    private final IBinder remote;
    protected final String descriptor;

    public RemoteProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
